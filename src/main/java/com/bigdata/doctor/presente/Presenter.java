package com.bigdata.doctor.presente;

/**
 * 控制器基类
 */
public abstract class Presenter {

    /**
     * 销毁对象
     */
    public abstract void onDestory();
}
