/*
 * View contract that receives the first page of live entries together with the total page count.
 */
package com.bigdata.doctor.face;

import com.bigdata.doctor.bean.LiveInfoJson;

import java.util.ArrayList;

/**
 * Live列表
 */
public interface LiveListView extends MvpView{
	void showFirstPage(ArrayList<LiveInfoJson> lives,int totcalpage);
}
