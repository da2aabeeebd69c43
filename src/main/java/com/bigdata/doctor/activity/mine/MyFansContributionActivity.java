/*
 * Builds a fans' contribution ranking, with the top three fans in a header above a list of the
 * rest. initView inflates a separate header layout, keeps hidden references to its three slots,
 * and attaches it to the list before setting the adapter. initData posts the user id, parses the
 * "fans" array into FansContriBean objects and makes the header visible. initHeadView then fills
 * each of the first three slots, or hides any slot that has no entry. If there are more than three
 * entries, the first three are removed and the remaining ones go to the list adapter.
 */
package com.bigdata.doctor.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.adapter.mine.MyFansContriAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.mine.FansContriBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 粉丝贡献榜界面
 */
public class MyFansContributionActivity extends BaseActivity implements
        View.OnClickListener {
    @ViewInject(R.id.my_fans_listview)
    private ListView my_fans_listview;
    private MyFansContriAdapter fansAdapter;
    /**
     * Header view inflated from activity_fans_contribution_title; the slot fields below are looked
     * up inside it, not in the activity layout.
     */
    private View view;

    /**
     * One container per podium slot; a container is hidden when the ranking has fewer entries than
     * its place.
     */
    LinearLayout fan_layout1, fan_layout2, fan_layout3;
    /**
     * Avatar views for first place (user_head), second (_tw) and third (_th), matching the order
     * used in initHeadView.
     */
    private ImageView user_head, user_head_th, user_head_tw;
    private TextView user_name_item, user_name_th, user_name_tw, user_contri,
            user_contri_th, user_contri_tw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        initData();
    }

    @Override
    public int getView() {
        return R.layout.activity_fans_contribution;
    }

    private void initView() {
        // Inflated without a parent, so it is detached until addHeaderView places it in the list.
        view = LayoutInflater.from(this).inflate(
                R.layout.activity_fans_contribution_title, null);
        fan_layout1 = (LinearLayout) view.findViewById(R.id.fan_layout1);
        fan_layout2 = (LinearLayout) view.findViewById(R.id.fan_layout2);
        fan_layout3 = (LinearLayout) view.findViewById(R.id.fan_layout3);

        user_head = (ImageView) view.findViewById(R.id.user_head);
        user_name_item = (TextView) view.findViewById(R.id.user_name);
        user_contri = (TextView) view.findViewById(R.id.user_contri);

        user_head_tw = (ImageView) view.findViewById(R.id.user_head_tw);
        user_name_tw = (TextView) view.findViewById(R.id.user_name_tw);
        user_contri_tw = (TextView) view.findViewById(R.id.user_contri_tw);

        user_head_th = (ImageView) view.findViewById(R.id.user_head_th);
        user_name_th = (TextView) view.findViewById(R.id.user_name_th);
        user_contri_th = (TextView) view.findViewById(R.id.user_contri_th);
        // Stays hidden until a successful response arrives, so an empty or failed load shows no
        // podium.
        view.setVisibility(View.GONE);
        setLeftBack();
        setTitle("粉丝贡献榜");
        // The header is added before setAdapter, which older ListView versions require.
        my_fans_listview.addHeaderView(view);
        fansAdapter = new MyFansContriAdapter(null, MyFansContributionActivity.this);
        my_fans_listview.setAdapter(fansAdapter);

    }

    /**
     * Opens MyExchangeActivity for the go_give view; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_give:
                Intent intent = new Intent(MyFansContributionActivity.this,
                        MyExchangeActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void initData() {
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/user_fans.php?");
        params.addBodyParameter("user_id",MySelfInfo.getInstance().getUser_id());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    if (code == 1) {
                        // The header is shown as soon as the code is 1, before the list is parsed.
                        view.setVisibility(View.VISIBLE);
                        String data = new JSONObject(result).getString("fans");
                        List<FansContriBean> contriBeans = JSON.parseArray(data, FansContriBean.class);
                        // Receives the full list first, so the top three are read before they are
                        // removed below.
                        initHeadView(contriBeans);
                        // With 5 fans, the header shows indexes 0 to 2, three remove(0) calls
                        // leave the 4th and 5th, and those 2 go to the adapter. With 3 or fewer
                        // fans, the adapter is never given data.
                        if (contriBeans.size() > 3) {
                            // 前三名已显示在头部，从列表中移除
                            for (int i = 0; i < 3; i++) {
                                // Always removes index 0, because each removal shifts the rest of
                                // the list forward one place.
                                contriBeans.remove(0);
                            }

                            fansAdapter.setData(contriBeans);

                        }
                    }else {
                        ShowToast("暂无数据");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast("请求错误"+ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {}
        });
    }

    /**
     * Fills one podium slot per available entry, in list order, so the server's order decides who
     * is first, second and third.
     */
    private void initHeadView(List<FansContriBean> data) {
        if (data.size() > 0) {
            // The avatar field holds a path relative to the server's application folder, so the
            // base address is put in front of it before ImageLoader loads it.
            ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/"+data.get(0).getUser_head(),user_head);
            user_name_item.setText(data.get(0).getUser_username());
            // Contribution text puts the bean's total between the fixed prefix and the unit label.
            user_contri.setText("贡献"+data.get(0).getTotal()+"金箔");
        } else {
            fan_layout1.setVisibility(View.GONE);
        }
        if (data.size() > 1) {
            ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/"+data.get(1).getUser_head(),user_head_tw);
            user_name_tw.setText(data.get(1).getUser_username());
            user_contri_tw.setText("贡献"+data.get(1).getTotal()+"金箔");
        } else {
            fan_layout2.setVisibility(View.GONE);
        }
        if (data.size() > 2) {
            ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/"+data.get(2).getUser_head(),user_head_th);
            user_name_th.setText(data.get(2).getUser_username());
            user_contri_th.setText("贡献"+data.get(2).getTotal()+"金箔");
        } else {
            fan_layout3.setVisibility(View.GONE);
        }

    }

}
