/*
 * Builds the home tab: a pull-to-refresh list of rooms under a clickable picture banner, plus
 * title and shortcut buttons leading to search, messages, news, a real-time video list and a video
 * dialog. When the activity is created, the views are wired first and then the banner and the
 * first room page are fetched over HTTP with xUtils and parsed with fastjson. The list's refresh
 * and load-more callbacks reset or advance one shared page counter and refetch. Tapping a room
 * routes it, by its data flag, status, owner and the user's balance, to a player, an offline
 * profile, a top-up prompt or a join request.
 */
package com.bigdata.doctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.fpage.HotAvPeoActivity;
import com.bigdata.doctor.activity.fpage.HotInterViewActivity;
import com.bigdata.doctor.activity.fpage.NewsActivity;
import com.bigdata.doctor.activity.fpage.OfflineRegistActivity;
import com.bigdata.doctor.activity.fpage.RealAvListActivity;
import com.bigdata.doctor.activity.main.MessageActivity;
import com.bigdata.doctor.activity.main.SearchActivity;
import com.bigdata.doctor.activity.main.TopUpActivity;
import com.bigdata.doctor.activity.room.MyHuiYiRoomActivity;
import com.bigdata.doctor.adapter.fpage.HotAvAdapter;
import com.bigdata.doctor.app.BaseFragment;
import com.bigdata.doctor.bean.LayerBean;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.SingleRoom;
import com.bigdata.doctor.bean.fpage.AvRoomBean;
import com.bigdata.doctor.bean.fpage.HotInterViewBean;
import com.bigdata.doctor.face.AvRoomFace;
import com.bigdata.doctor.helper.room.RoomNetHelper;
import com.bigdata.doctor.utils.log.SxbLog;
import com.bigdata.doctor.utils.view.ListViewUtil;
import com.bigdata.doctor.view.banner.TextBannerView;
import com.bigdata.doctor.view.dialog.AlertDialog;
import com.bigdata.doctor.view.dialog.AvDialogView;
import com.bigdata.doctor.view.listview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FirstPageFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener
{

    private TextView proNews_Tv;
    private TextView proMyVideo_Tv;
    private TextView proYunVideo_Tv;
    private TextView tv_title_center;

    private ImageView search;
    private ImageView message;

    private XListView mainVideo_ListView;
    private TextBannerView bannerView;
    /**
     * One-based page number sent to the room list endpoint; a value of 1 also tells the response
     * handler to clear roomInfos before adding results.
     */
    private int page = 1;
    private HotAvAdapter avAdapter;
    /**
     * Backing list handed to the adapter at construction and again on every setData call; the
     * network callbacks clear or append to this same list.
     */
    List<AvRoomBean> roomInfos = new ArrayList<AvRoomBean>();
    /**
     * Last tapped room, kept so it can be passed to JoinRoom.
     */
    AvRoomBean backBeanD = null;
    private AvDialogView avDialogView;

    /**
     * Owner and room ids of the last tapped room, stored as strings for intent extras and equality
     * checks.
     */
    String user_id;
    String room_id;

    /**
     * Banner entries in display order; replaced wholesale when the banner response arrives, and
     * indexed by the banner click position.
     */
    List<LayerBean> layers = new ArrayList<LayerBean>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root is returned unattached and the fragment framework
        // adds it to its container.
        return inflater.inflate(R.layout.frag_first_layout,null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initClick uses the list and adapter created in initView, and the requests
        // come last so their callbacks find bannerView and avAdapter already set.
        initView();
        initClick();
        getLayerPic();
        initVideoData();
    }

    public void initView() {
        proNews_Tv = (TextView) getView().findViewById(R.id.proNews_Tv);
        proMyVideo_Tv = (TextView) getView().findViewById(R.id.proMyVideo_Tv);
        proYunVideo_Tv = (TextView) getView().findViewById(R.id.proYunVideo_Tv);

        //主布局控件
        mainVideo_ListView = (XListView) getView().findViewById(R.id.mainVideo_ListView);

        search = (ImageView) getView().findViewById(R.id.iv_title_left_image);
        message = (ImageView) getView().findViewById(R.id.iv_title_right);
        search.setImageResource(R.drawable.sousuo);
        message.setImageResource(R.drawable.iconfont_xiaoxi);
        tv_title_center = (TextView) getView().findViewById(R.id.tv_title_center);

        proNews_Tv.setOnClickListener(this);
        proMyVideo_Tv.setOnClickListener(this);
        proYunVideo_Tv.setOnClickListener(this);

        search.setOnClickListener(this);
        message.setOnClickListener(this);


        // The banner is a list header, so it scrolls with the rooms; the adapter is built on
        // roomInfos, the same list later mutated by the network callbacks.
        bannerView = new TextBannerView(getActivity());
        mainVideo_ListView.addHeader(bannerView);
        avAdapter = new HotAvAdapter(roomInfos, getActivity());
        mainVideo_ListView.setAdapter(avAdapter);

        tv_title_center.setText(getResources().getString(R.string.app_name));
        search.setVisibility(View.VISIBLE);
        message.setVisibility(View.VISIBLE);
        tv_title_center.setVisibility(View.VISIBLE);

        // Created once and reused each time proMyVideo_Tv is tapped.
        avDialogView =new AvDialogView(getActivity(),R.style.Dialog_Fullscreen);

        // 轮播图片点击监听
        bannerView.setBannerClickListener(new TextBannerView.onBannerClick() {

            @Override
            public void onClick(int po) {
                // Guards the index because the banner can report a position the current layers
                // list does not cover, for example position 3 when only three layers have loaded;
                // such clicks do nothing.
                if(layers!=null && po>=0 && po<layers.size())
                {
                    Intent intent = new Intent(getActivity(), OfflineRegistActivity.class);
                    intent.putExtra("layer_id",layers.get(po).getLayer_id());
                    startActivity(intent);
                }

            }
        });
    }

    private void initClick() {
        // 启用上拉加载和下拉刷新
        mainVideo_ListView.setPullLoadEnable(true);
        mainVideo_ListView.setPullRefreshEnable(true);
        mainVideo_ListView.setXListViewListener(this);

        //点击进入直播间
        avAdapter.setOnItemLayout(new HotAvAdapter.onItemHotLayoutClick() {

            @Override
            public void onItemVideoClick(AvRoomBean backBean) {
                // Remembered before branching so the join request further down can send the full
                // bean.
                backBeanD = backBean;
                // Flag 200 marks entries that getMovieData builds from the video list rather than
                // live rooms; they open the player with the Youku_id and title and skip every
                // balance and ownership check.
                if(backBean.getDataFlag()==200)
                {

                    String Youku_id = backBean.getYouku_id();
                    if(Youku_id!=null && !Youku_id.isEmpty())
                    {
                        Intent intent = new Intent(getActivity(), HotInterViewActivity.class);

                        intent.putExtra("SharePlayId",Youku_id);
                        intent.putExtra("Title",backBean.getRoom_name());

                        startActivity(intent);
                    }else
                    {
                        ShowToast("地址错误");
                    }
                }else {
                    // Concatenating with an empty string turns the getter values into text for the
                    // equality checks and intent extras below.
                    user_id = backBean.getRoom_userId() + "";
                    room_id = backBean.getRoom_id() + "";
                    if (backBean.getRoom_status().equals("0"))//离线状态
                    {
                        //点击进入离线房间
                        Intent intent = new Intent(getActivity(), HotAvPeoActivity.class);
                        intent.putExtra("userId", user_id);
                        startActivity(intent);
                    } else if (room_id.equals(MySelfInfo.getInstance().getUser_id())) {
                        ShowToast("网络故障，请重试");
                        RoomNetHelper netHelper = new RoomNetHelper();
                        // avRoom is passed as the result callback; if the helper reports through
                        // exitAvRoom, the list reloads.
                        netHelper.del_Usua_AvRoom(room_id + "", false, avRoom);
                    } else if (user_id.equals(MySelfInfo.getInstance().getUser_id())) {
                        Toast.makeText(getActivity(), "直播已结束", Toast.LENGTH_SHORT).show();
                        RoomNetHelper netHelper = new RoomNetHelper();
                        netHelper.del_Error_AvRoom(room_id, avRoom);
                    } else {
                        // Both amounts are parsed with Integer.valueOf, so each must be a decimal
                        // integer string or a NumberFormatException is thrown. Worked example:
                        // price 50 and balance 30 shows the top-up prompt; price 30 and balance 30
                        // joins, because an equal balance counts as enough. money is final so the
                        // dialog listener can capture it.
                        final int money = Integer.valueOf(backBean.getRoomHaved_money());
                        int uMoney = Integer.valueOf(MySelfInfo.getInstance().getUser_money());
                        if (money > uMoney) {
                            //跳转到充值页面
                            new AlertDialog(getActivity()).builder()
                                    .setTitle("提示").setMsg("余额不足，是否充值")
                                    .setNegativeButton("取消", new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                        }
                                    })
                                    .setPositiveButton("确定", new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), TopUpActivity.class);
                                            // Sends the room price, not the shortfall: with price
                                            // 50 and balance 30 the extra is 50.
                                            intent.putExtra("payMoney", money);
                                            startActivity(intent);
                                        }
                                    }).show();
                        } else {
                            //点击进入直播间
                            RoomNetHelper netHelper = new RoomNetHelper();
                            // Only a successful join opens the room activity, with id_status 0; a
                            // failure shows the helper's message as a toast.
                            netHelper.JoinRoom(MySelfInfo.getInstance().getUser_identifier(), room_id, user_id, backBeanD, new AvRoomFace.onRoomResult(){

                                @Override
                                public void onSuccess() {
                                    Intent intent = new Intent(getActivity(), MyHuiYiRoomActivity.class);
                                    intent.putExtra("id_status", 0);
                                    startActivity(intent);

                                    SxbLog.i("进入直播间HotAvFragment", "PerformanceTest  join Live     " + SxbLog.getTime());
                                }

                                @Override
                                public void onFailed(String content) {
                                    ShowToast(content);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the ids registered in initView; the proMyVideo_Tv shortcut shows the
        // prebuilt dialog instead of starting an activity.
        switch (view.getId()) {
            case R.id.iv_title_left_image://跳转到搜索页面
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_title_right://跳转到信息页面
                Intent intent1 = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent1);
                break;
            case R.id.proNews_Tv:
                Intent intent2 = new Intent(getActivity(), NewsActivity.class);
                startActivity(intent2);
                break;
            case R.id.proMyVideo_Tv:
                if(avDialogView!=null) avDialogView.show();
                break;
            case R.id.proYunVideo_Tv:
                Intent intent3 = new Intent(getActivity(), RealAvListActivity.class);
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    /*
     *轮播图
     */
    private void getLayerPic() {
        // Posts with no parameters; on a "1" code it parses the layer array and prefixes each
        // picture path with the server's application base, keeping the order of layers so a banner
        // position maps to the same layer index. Any other code leaves the banner unchanged.
        String webpath1 = "http://203.0.113.10/video/application/app/layer.php?";
        RequestParams params = new RequestParams(webpath1);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Here the code is compared as the string "1", while the room list handler
                    // reads it with getInt.
                    if (jsonObject.getString("code").equals("1")) {
                        String jsonData = new JSONObject(result).getString("layer");
                        // The field is reassigned to a new list, and the banner click listener
                        // reads the field, so clicks always index the latest list.
                        layers = JSON.parseArray(jsonData, LayerBean.class);
                        List<String> pics = new ArrayList<String>();
                        for (int i = 0; i < layers.size(); i++) {
                            String s = "http://203.0.113.10/video/application/" + layers.get(i).getLayer_pic();
                            pics.add(s);
                        }
                        bannerView.loadPic(pics);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged; the user sees no message and the banner stays
                    // as it was.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ShowToast("访问出错" + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * 获取服务器的视频数据
     */
    private void initVideoData() {
        // Sends the current page; refresh replaces and load-more appends. Example: page 1 returns
        // 10 rooms, giving 10 rows; load-more requests page 2, which returns 10 more, giving 20;
        // refresh clears the list and shows 10 again.
        String webpath3 = "http://203.0.113.10/video/application/app/room_newlist.php?";
        RequestParams params = new RequestParams(webpath3);
        params.addBodyParameter("page", page + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int cord = jsonObject.getInt("code");

                    // The clear runs before the code check, so a page-1 response with a failure
                    // code still empties the list.
                    if (page == 1&&roomInfos.size()>0) roomInfos.clear();
                    if (cord == 1)//成功
                    {
                        String jsonData = jsonObject.getString("room_list");
                        List<AvRoomBean> roomInfo = JSON.parseArray(jsonData, AvRoomBean.class);
                        roomInfos.addAll(roomInfo);
                        // The whole accumulated list goes to the adapter together with the page
                        // number.
                        avAdapter.setData(roomInfos, page);
                    } else {
                        // On later pages an empty result keeps the existing rows and only shows
                        // the toast; on page 1 the adapter gets null.
                        if(page==1)
                            avAdapter.setData(null, page);
                        ShowToast("暂无数据");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                ShowToast("请求出错" + ex.getMessage());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancellation, so the pull and
                // load indicators are always ended here.
                ListViewUtil.enLoad(mainVideo_ListView);
            }

        });
    }

    /**
     * 获取服务器的优酷电影数据
     */
    private void getMovieData() {
        // Converts each video entry into an AvRoomBean with data flag 200 and way "0", the flag
        // the item click uses to open the player. The beans are appended to roomInfos without
        // clearing, whatever the page number.
        String webpath5 = "http://203.0.113.10/video/application/app/youku_list.php?";
        RequestParams params = new RequestParams(webpath5);
        params.addBodyParameter("page", page + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (new JSONObject(result).getInt("code") == 1) {
                        String jsonData = new JSONObject(result).getString("youku_list");
                        List<HotInterViewBean> list = JSON.parseArray(jsonData, HotInterViewBean.class);
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                AvRoomBean bean= new AvRoomBean();
                                bean.setDataFlag(200);
                                bean.setRoomHaved_way("0");
                                bean.setRoom_background(list.get(i).getYouku_pic());
                                bean.setRoom_name(list.get(i).getYouku_title());
                                bean.setUser_username("示例频道");
                                bean.setYouku_id(list.get(i).getYouku_id());
                                roomInfos.add(bean);
                            }
                        }
                    }
                    // Runs even when the code is not 1, so the adapter redraws with whatever the
                    // list holds.
                    avAdapter.setData(roomInfos, page);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Ends the list's loading indicators on every outcome, as in initVideoData.
                ListViewUtil.enLoad(mainVideo_ListView);
            }

        });
    }
    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response handler clear the old rows before adding the new ones.
        page = 1;
        initVideoData();
    }

    @Override
    public void onLoadMore() {
        // Advances before the request, so after a refresh at page 1 the first load-more asks for
        // page 2.
        page += 1;
        initVideoData();
    }

    /**
     * Result callback handed to the RoomNetHelper delete calls; only exitAvRoom acts. It logs and
     * reloads with the current page, so when page is above 1 the reloaded rows are appended rather
     * than replacing the list.
     */
    AvRoomFace.outAvRoom avRoom = new AvRoomFace.outAvRoom(){

        @Override
        public void yes_Video(int cord) {
            
        }

        @Override
        public void no_Video(int cord) {
            
        }

        @Override
        public void getSingleRoom(SingleRoom room) {
            
        }

        @Override
        public void exitAvRoom(int cord) {
            Log.e("ROOM","删除异常房间");
            initVideoData();
        }

        @Override
        public void cancleAttention(int cord) {
            
        }

        @Override
        public void addAttention(int cord) {
            
        }
    };
}
