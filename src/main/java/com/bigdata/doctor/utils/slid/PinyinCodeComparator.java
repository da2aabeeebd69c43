/*
 * Orders beans by their sort letters with plain String.compareTo, except that "#" always sorts
 * after every other value; both beans must have non-null sort letters.
 */
package com.bigdata.doctor.utils.slid;

import com.bigdata.doctor.bean.mine.MobileCodeBean;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"#"排在最后
 */
public class PinyinCodeComparator implements Comparator<MobileCodeBean> {

	@Override
	public int compare(MobileCodeBean o1, MobileCodeBean o2) {
		// The equality check runs first, so two "#" entries compare as 0 before the "#" rules are
		// reached.
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("#")) {
			return 1;
		} else if (o2.getSortLetters().equals("#")) {
			return -1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}
}
