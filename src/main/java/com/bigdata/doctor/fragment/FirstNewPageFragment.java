/*
 * Builds the home tab: a list whose header holds a picture banner, a row of shortcut buttons and
 * one recommended live-room card, followed by a paged list of interview videos. onActivityCreated
 * wires the views, then sends xUtils HTTP posts whose callbacks fill the banner from the layer
 * list and, in initInterData, both the room card and a page of videos. A shared page counter is
 * advanced by pull-to-load, reset by pull-to-refresh and rolled back when a page request fails or
 * comes back empty. Taps open other activities, and tapping the room card either opens a host
 * profile, deletes the user's own room, prompts a top-up or joins the room.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.fpage.HotAvPeoActivity;
import com.bigdata.doctor.activity.fpage.InterViewMoreActivity;
import com.bigdata.doctor.activity.fpage.NewsActivity;
import com.bigdata.doctor.activity.fpage.RealAvListActivity;
import com.bigdata.doctor.activity.fpage.ShopActivity;
import com.bigdata.doctor.activity.fpage.StarRoomActivity;
import com.bigdata.doctor.activity.interview.InterViewWebActivity;
import com.bigdata.doctor.activity.main.BannerWebActivity;
import com.bigdata.doctor.activity.main.MessageActivity;
import com.bigdata.doctor.activity.main.SearchActivity;
import com.bigdata.doctor.activity.main.TopUpActivity;
import com.bigdata.doctor.activity.mine.BaoClassActivity;
import com.bigdata.doctor.activity.player.WatchMoveActivity;
import com.bigdata.doctor.activity.room.MyHuiYiRoomActivity;
import com.bigdata.doctor.adapter.fpage.InterWebViewAdapter;
import com.bigdata.doctor.app.BaseFragment;
import com.bigdata.doctor.bean.LayerBean;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.SingleRoom;
import com.bigdata.doctor.bean.fpage.AvRoomBean;
import com.bigdata.doctor.bean.fpage.HotInterViewBean;
import com.bigdata.doctor.bean.main.DakajianBean;
import com.bigdata.doctor.bean.twpage.InterViewWebBean;
import com.bigdata.doctor.face.AvRoomFace;
import com.bigdata.doctor.helper.room.RoomNetHelper;
import com.bigdata.doctor.utils.log.SxbLog;
import com.bigdata.doctor.utils.view.ListViewUtil;
import com.bigdata.doctor.view.banner.SmallBannerView;
import com.bigdata.doctor.view.banner.TextBannerView;
import com.bigdata.doctor.view.dialog.AlertDialog;
import com.bigdata.doctor.view.listview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as the click listener for the header shortcuts and the top-bar icons, and as an XListView
 * listener, though the listener actually registered on the list is the anonymous one in initView.
 */
public class FirstNewPageFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener{

    /**
     * Header shortcut labels, each routed by its view id in onClick.
     */
    private TextView dakajian_tv, dahuibo_tv, huiyishi_tv, baoStore_tv, kandiany_tv, interView_more_tv;

    private ImageView system_msg_img, search_img, dakajianPic ;
    /**
     * The card's views are filled only after room_recommend answers with code 1; until then they
     * show the layout defaults.
     */
    private RelativeLayout dakajianRl;
    private TextView dakajianTitle, dakajianName, dakajianType, dakajianPrice, dakajianWatchCount;

    private XListView frag_ask_listview;
    private SmallBannerView frag_new_bannerView;
    private InterWebViewAdapter interWebViewAdapter  ;


    /**
     * Collects video rows across pages: it is created lazily on the first successful response,
     * cleared when page 1 arrives, and passed whole to the adapter on every successful load.
     */
    private List<InterViewWebBean> datas;
    /**
     * The 1-based page number sent to youku2_list, shared by the refresh, load-more and rollback
     * paths.
     */
    private int page = 1;
    /**
     * Rows are appended by initAnnounced and getMovieData, and nothing in this class clears it, so
     * repeated calls keep adding.
     */
    List<AvRoomBean> roomInfos = new ArrayList<>();
    /**
     * Banner entries, replaced wholesale by getLayerPic and indexed by banner position on click,
     * so their order must match the order of the pictures.
     */
    List<LayerBean> layers = new ArrayList<>();



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; this root is what getView() returns later in initView.
        View view = inflater.inflate(R.layout.frag_new_first_layout, null);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order matters: initView creates the adapter that initClick attaches to, and the
        // views that the network callbacks write into must exist before any request is sent.
        super.onActivityCreated(savedInstanceState);
        initView();
        initClick();
        getLayerPic();
        initVideoData();
        initInterData();
    }


    public void initView(){
        // The header layout is inflated on its own and attached at addHeader below, so its
        // children are found through headView, while the list and the top-bar icons come from the
        // fragment's root view.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_firstfrag, null);
        dakajianRl = (RelativeLayout) headView.findViewById(R.id.frag_new_dakajian) ;
        dakajianPic = (ImageView) headView.findViewById(R.id.frag_new_dakajian_pic) ;
        dakajianTitle = (TextView) headView.findViewById(R.id.frag_new_dakajian_title) ;
        dakajianName = (TextView) headView.findViewById(R.id.frag_new_dakajian_name) ;
        dakajianType = (TextView) headView.findViewById(R.id.frag_new_dakajian_type) ;
        dakajianPrice = (TextView) headView.findViewById(R.id.frag_new_dakajian_price) ;
        dakajianWatchCount = (TextView) headView.findViewById(R.id.frag_new_dakajian_watchcount) ;
        dakajian_tv = (TextView) headView.findViewById(R.id.dakajian_tv);
        dahuibo_tv = (TextView) headView.findViewById(R.id.dahuibo_tv);
        huiyishi_tv = (TextView) headView.findViewById(R.id.huiyishi_tv);
        baoStore_tv = (TextView) headView.findViewById(R.id.baoStore_tv);
        kandiany_tv = (TextView) headView.findViewById(R.id.kandiany_tv);
        interView_more_tv = (TextView) headView.findViewById(R.id.interView_more_tv) ;
        interView_more_tv.setOnClickListener(this);
        // getView() is non-null here only because this runs from onActivityCreated, after
        // onCreateView has returned the root.
        frag_ask_listview = (XListView) getView().findViewById(R.id.frag_ask_listview) ;
        frag_new_bannerView = (SmallBannerView) headView.findViewById(R.id.frag_new_bannerView) ;
        search_img = (ImageView) getView().findViewById(R.id.search_img) ;
        system_msg_img = (ImageView) getView().findViewById(R.id.system_msg_img) ;
        dakajian_tv.setOnClickListener(this);
        dahuibo_tv.setOnClickListener(this);
        huiyishi_tv.setOnClickListener(this);
        baoStore_tv.setOnClickListener(this);
        kandiany_tv.setOnClickListener(this);
        search_img.setOnClickListener(this);
        system_msg_img.setOnClickListener(this);
        // Starts with no data; rows appear once initInterData calls setData.
        interWebViewAdapter = new InterWebViewAdapter(null, getActivity()) ;
        frag_ask_listview.setAdapter(interWebViewAdapter);
        frag_ask_listview.setPullLoadEnable(true);
        frag_ask_listview.setPullRefreshEnable(true);
        // Refresh resets to page 1 so the next success clears datas. Load more bumps the page
        // first, and the callbacks in initInterData undo the bump if the load fails.
        frag_ask_listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1 ;
                initInterData();
            }

            @Override
            public void onLoadMore() {
                page++ ;
                initInterData();
            }
        });
        frag_ask_listview.addHeader(headView);
        frag_new_bannerView.setBannerClickListener(new TextBannerView.onBannerClick() {
            @Override
            public void onClick(int position) {
                // The bounds check covers a click that arrives before the layer list has loaded,
                // or after a shorter list has replaced it.
                if(layers != null && layers.size() > position){
                    Intent intent = new Intent(getActivity(), BannerWebActivity.class) ;
                    intent.putExtra("layer_id", layers.get(position).getLayer_id()) ;
                    startActivity(intent);
                }

            }
        });
    }

    private void initClick(){
        // Has to run after initView, because the adapter field is null until then; each video row
        // opens the web player with its id and title.
        interWebViewAdapter.setOnItemVideoClick(new InterWebViewAdapter.onVideoClick() {
            @Override
            public void onClick(InterViewWebBean viewBean) {
                Intent intent = new Intent(getActivity(), InterViewWebActivity.class) ;
                intent.putExtra("YouKuId", viewBean.getYouku2_id()) ;
                intent.putExtra("Title", viewBean.getYouku2_title()) ;
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.proNews_Tv:
                Intent proNewsintent = new Intent(getActivity(), NewsActivity.class);
                startActivity(proNewsintent);
                break;
            case R.id.system_msg_img:
                Intent msgintent = new Intent(getActivity(), MessageActivity.class);
                startActivity(msgintent);
                break ;
            case R.id.search_img:
                Intent searchintent = new Intent(getActivity(), SearchActivity.class) ;
                startActivity(searchintent);
                break ;
            case R.id.dakajian_tv:
                Intent dakajianintent = new Intent(getActivity(), StarRoomActivity.class);
                startActivity(dakajianintent);
                break;
            case R.id.dahuibo_tv:
                Intent dahuiboIntent = new Intent(getActivity(), RealAvListActivity.class);
                startActivity(dahuiboIntent);
                break;
            case R.id.huiyishi_tv:
                Intent huiyishiIntent = new Intent(getActivity(), BaoClassActivity.class);
                startActivity(huiyishiIntent);
                break;
            case R.id.baoStore_tv:
                Intent baoStoreIntent = new Intent(getActivity(), ShopActivity.class);
                startActivity(baoStoreIntent);
                break;
            case R.id.kandiany_tv:
                // A fixed id is passed to WatchMoveActivity as a string extra.
                String roomBigId = "106";
                Intent kandianyiIntent = new Intent(getActivity(), WatchMoveActivity.class);
                kandianyiIntent.putExtra("roomBigId", roomBigId);
                startActivity(kandianyiIntent);
                break;
            case R.id.interView_more_tv:
                Intent intent = new Intent(getActivity(), InterViewMoreActivity.class) ;
                startActivity(intent);
                break ;
        }
    }


    private void initInterData(){
        // The first of two independent requests fetches the single recommended room for the header
        // card. It is sent again on every refresh and every load-more, because both paths call
        // this method.
        RequestParams dakajianParams = new RequestParams("http://203.0.113.10/video/application/app/room_recommend.php?") ;
        x.http().post(dakajianParams, new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s) ;
                    int code = jsonObject.getInt("code") ;
                    // Any code other than 1 leaves the card unchanged and shows no message.
                    if(code == 1){
                        JSONObject data = jsonObject.getJSONObject("room_recommend") ;
                        // fastjson maps the room_recommend object onto DakajianBean by field name.
                        final DakajianBean bean = JSON.parseObject(data.toString(), DakajianBean.class) ;
                        if(bean != null) {
                            dakajianTitle.setText(bean.getRoom_name());
                            dakajianName.setText(bean.getRoom_username());
                            // Concatenating with an empty string turns the number into text;
                            // passing an int to setText would instead be looked up as a string
                            // resource id.
                            dakajianWatchCount.setText(bean.getRoom_num() + "");
                            String picUrl = bean.getRoom_background();
                            // One leading slash is stripped so that joining with the base path,
                            // which already ends in a slash, gives a single slash: "/pic/a.jpg"
                            // becomes "pic/a.jpg".
                            if (picUrl.startsWith("/")) {
                                picUrl = picUrl.substring(1, picUrl.length());
                            }
                            ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/" + picUrl, dakajianPic);

                            // Status 0 hides both the price and the type label, and any other
                            // status writes the room's price as text.
                            if (bean.getRoom_status() == 0) {
                                dakajianPrice.setVisibility(View.INVISIBLE);
                                dakajianType.setVisibility(View.INVISIBLE);
                            } else {
                                dakajianPrice.setText(bean.getRoomHaved_money() + "");
                            }

                            // The listener captures this response's bean, and each successful load
                            // replaces the listener, so a tap always acts on the latest
                            // recommended room.
                            dakajianRl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Both ids become strings so the owner check can compare them
                                    // with equals against the signed-in user's id.
                                    String roomId = bean.getRoom_id() + "";
                                    String userId = bean.getUser_id() + "";
                                    // There are three branches. Status 0 opens the host page by
                                    // user id. A room owned by the signed-in user is deleted
                                    // through RoomNetHelper, with avRoom as the callback, after a
                                    // toast. Otherwise the viewer pays to join.
                                    if (bean.getRoom_status() == 0) {
                                        Intent detailsIntent = new Intent(mContext, HotAvPeoActivity.class);
                                        detailsIntent.putExtra("userId", userId);
                                        startActivity(detailsIntent);
                                    } else if (userId.equals(MySelfInfo.getInstance().getUser_id())) {
                                        ShowToast("网络故障，请重试");
                                        RoomNetHelper helper = new RoomNetHelper();
                                        helper.del_Usua_AvRoom(roomId, false, avRoom);
                                    } else {
                                        // Both the price and the balance must parse as integers,
                                        // and money is final so the dialog button can use it. A
                                        // price of 30 against a balance of 20 shows the top-up
                                        // dialog, which passes 30 as payMoney. A price of 20
                                        // against a balance of 30, or equal amounts, goes on to
                                        // JoinRoom.
                                        final int money = Integer.valueOf(bean.getRoomHaved_money());
                                        int uMoney = Integer.valueOf(MySelfInfo.getInstance().getUser_money());
                                        if (money > uMoney) {
                                            new AlertDialog(getActivity()).builder().setTitle("提示").setMsg("余额不足，是否充值")
                                                    .setNegativeButton("取消", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                        }
                                                    }).setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(getActivity(), TopUpActivity.class);
                                                    intent.putExtra("payMoney", money);
                                                    startActivity(intent);
                                                }
                                            }).show();
                                        } else {
                                            //购买房间
                                            RoomNetHelper netHelper = new RoomNetHelper();
                                            // JoinRoom reports back through onRoomResult: success
                                            // opens the meeting-room screen with id_status 0 and
                                            // logs a timing line, and failure shows the server's
                                            // message as a toast.
                                            netHelper.JoinRoom(MySelfInfo.getInstance().getUser_identifier(), roomId, userId, bean, new AvRoomFace.onRoomResult() {
                                                @Override
                                                public void onSuccess() {
                                                    Intent intent = new Intent(getActivity(), MyHuiYiRoomActivity.class);
                                                    intent.putExtra("id_status", 0);
                                                    startActivity(intent);
                                                    SxbLog.i("进入直播间HotAvFragment", "PerformanceTest  join Live     " + SxbLog.getTime());
                                                }

                                                @Override
                                                public void onFailed(String msg) {
                                                    ShowToast(msg);
                                                }
                                            });
                                        }
                                    }
                                }
                            });
                        }

                    }
                }catch (JSONException e){
                    // Malformed JSON only prints a stack trace, and the card keeps its previous
                    // contents.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {
                ShowToast("请求错误" + e.getMessage());
            }

            @Override
            public void onFinished() {

            }
        });

        // The second request fetches one page of interview videos, posted with the current page
        // number.
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/youku2_list.php?") ;
        // Keeps the request from sending page 0, which happens when a page-1 request fails and the
        // rollback decrements it. For example, refresh sets 1, an error makes it 0, and the next
        // call sends 1 again.
        if(page < 1){
            page = 1 ;
        }
        params.addBodyParameter("page", page + "") ;
        x.http().post(params, new Callback.CommonCallback<String>(){
            @Override
            public void onError(Throwable throwable, boolean b) {
                // Undoes the increment from load-more so the same page is requested next time. For
                // example, page 2, then load-more makes 3, then an error brings it back to 2.
                page-- ;
                ShowToast("请求错误" + throwable.getMessage());
            }

            @Override
            public void onFinished() {
                // onFinished follows success, error and cancellation alike, so ListViewUtil.enLoad
                // is applied to the list whatever the outcome.
                ListViewUtil.enLoad(frag_ask_listview);
            }

            @Override
            public void onCancelled(CancelledException e) {
                // Cancellation rolls the page back in the same way as an error, but shows no
                // toast.
                page-- ;
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s) ;
                    int code = jsonObject.getInt("code") ;
                    if(code == 1){
                        String data = new JSONObject(s).getString("youku2_list") ;
                        if(datas == null){
                            datas = new ArrayList<InterViewWebBean>() ;
                        }
                        // Page 1 means a refresh, so earlier rows are dropped before the new ones
                        // are appended.
                        if(page == 1){
                            datas.clear();
                        }
                        List<InterViewWebBean> Beans = JSON.parseArray(data, InterViewWebBean.class) ;
                        // A missing or empty array is treated as the end of the list: nothing is
                        // added and the counter goes back, so the next load-more asks for the same
                        // page again.
                        if(!(Beans == null || Beans.size() == 0)){
                            datas.addAll(Beans) ;
                            interWebViewAdapter.setData(datas);
                        }
                        else{
                            page-- ;
                        }
                    }
                    else{
                        // A code other than 1 shows a toast but leaves page where it is, unlike
                        // the empty-array case.
                        ShowToast("暂无数据");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure also rolls the page back, matching the error and empty
                    // cases.
                    page-- ;
                }
            }
        });
    }


    private void getLayerPic(){
        // Fetches the banner entries; here code is compared as the string "1", whereas the other
        // endpoints read it with getInt.
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/layer.php?") ;
        x.http().post(params, new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s) ;
                    if(object.getString("code").equals("1")){
                        String data = new JSONObject(s).getString("layer") ;
                        // Replaces the whole list, and pics is built from it in the same order,
                        // which keeps banner positions and indices into layers in step.
                        layers = JSON.parseArray(data, LayerBean.class) ;
                        List<String> pics = new ArrayList<>() ;
                        for(int i = 0 ; i < layers.size() ; i++){
                            String url = layers.get(i).getLayer_pic() ;
                            pics.add(url) ;
                        }
                        // Only the picture URLs reach the banner; the layer ids stay in layers for
                        // the click handler.
                        frag_new_bannerView.loadPic(pics) ;
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ShowToast("访问出错" + throwable.getMessage());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    private void initVideoData(){
    }



    private void initAnnounced(){
        // Turns each announced entry into an AvRoomBean with status "0" and data flag 200,
        // appended to roomInfos. A JSONException on an entry with a missing field stops the loop,
        // and entries already added stay.
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/room_list20170512.php?") ;
        x.http().post(params, new Callback.CommonCallback<String>(){

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    JSONArray roomData = jsonObject.getJSONArray("announced_list");
                    for(int i = 0 ; i < roomData.length() ; i++){
                        JSONObject announced = roomData.getJSONObject(i);
                        AvRoomBean avRoomBean = new AvRoomBean();
                        avRoomBean.setRoom_background(announced.getString("announced_pic"));
                        avRoomBean.setYouku_id(announced.getString("announced_id"));
                        avRoomBean.setRoom_name(announced.getString("announced_title"));
                        avRoomBean.setRoom_status("0");
                        avRoomBean.setDataFlag(200);
                        roomInfos.add(avRoomBean);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ShowToast("请求出错" + throwable.getMessage());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                // Once the request ends, by any route, focus moves to the banner.
                frag_new_bannerView.setFocusable(true);
                frag_new_bannerView.setFocusableInTouchMode(true);
                frag_new_bannerView.requestFocus();
            }
        });
    }

    private void getMovieData(){
        // Loads a page of youku_list using the shared page counter. Each HotInterViewBean becomes
        // an AvRoomBean with data flag 200, way "0" and a fixed user name, appended to roomInfos.
        RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/youku_list.php?") ;
        params.addBodyParameter("page", page + "") ;
        x.http().post(params,new Callback.CommonCallback<String>(){


            @Override
            public void onSuccess(String s) {
                try {
                    int code = new JSONObject(s).getInt("code") ;
                    if(code == 1){
                        String result = new JSONObject(s).getString("youku_list");
                        List<HotInterViewBean> viewBeans = JSON.parseArray(result, HotInterViewBean.class) ;
                        // A null array adds nothing, and neither this case nor a code other than 1
                        // changes page.
                        if(viewBeans != null){
                            for(int i = 0 ; i < viewBeans.size() ; i++){
                                AvRoomBean bean = new AvRoomBean() ;
                                bean.setDataFlag(200);
                                bean.setRoomHaved_way("0");
                                bean.setRoom_background(viewBeans.get(i).getYouku_pic());
                                bean.setRoom_name(viewBeans.get(i).getYouku_title());
                                bean.setUser_username("示例频道");
                                bean.setYouku_id(viewBeans.get(i).getYouku_id());
                                roomInfos.add(bean) ;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onRefresh() {
            // Uses the same page arithmetic as the list's own listener, but follows it with
            // initVideoData rather than initInterData.
            page = 1;
            initVideoData();

    }

    @Override
    public void onLoadMore() {
            page++;
            initVideoData();

    }


    /**
     * 进入房间需要全局的数据,用于判断用户状态
     */
    String room_id;
    String user_id;
    private AvRoomBean backBeanD;
    // 房间操作回调
    AvRoomFace.outAvRoom avRoom = new AvRoomFace.outAvRoom() {
        @Override
        public void yes_Video(int code) {

        }

        @Override
        public void no_Video(int code) {

        }

        @Override
        public void getSingleRoom(SingleRoom room) {

        }

        @Override
        public void addAttention(int code) {

        }

        @Override
        public void cancleAttention(int code) {

        }

        @Override
        public void exitAvRoom(int code) {
            Log.e("ROOM","删除异常房间");
            initVideoData();
        }
    };
}
