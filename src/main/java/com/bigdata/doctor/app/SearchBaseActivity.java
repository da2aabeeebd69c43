package com.bigdata.doctor.app;

/**
 * 搜索页基类：内容布局由 getView() 给出，布局里带搜索栏（search_edit、cancle_tv）而不是标题栏
 */
public abstract class SearchBaseActivity extends BaseActivity {
}
