package com.bigdata.doctor.face;

/**
 * Marker interface with no methods; view interfaces extend it and add their own.
 */
public interface MvpView {
	//无 公共操作,让其他操作继承自它
}
