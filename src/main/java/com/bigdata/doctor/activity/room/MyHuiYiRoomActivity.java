/*
 * Runs the live video room screen for both the host (id status 1) and audience members. It ties an
 * audio-video SDK wrapper, IM helpers and HTTP helpers to the on-screen controls. onCreate builds
 * the views and helpers, registers a broadcast receiver for SDK video events, and starts entering
 * the room. The helpers then answer through the callbacks implemented here, such as
 * enterRoomComplete, memberJoin and refreshText. Chat lines are buffered and flushed to the list
 * at most every 500 ms through mHandler on the main thread, while heartbeat, duration and
 * quality-tip timers run on timer threads. Leaving starts with perpareQuitRoom, readyToQuit hands
 * off to quiteLive, and quiteRoomComplete finishes the activity.
 */
package com.bigdata.doctor.activity.room;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bigdata.doctor.R;
import com.bigdata.doctor.adapter.AvGroupMemberAdapter;
import com.bigdata.doctor.adapter.ChatMsgListAdapter;
import com.bigdata.doctor.bean.ChatEntity;
import com.bigdata.doctor.bean.CurLiveInfo;
import com.bigdata.doctor.bean.GiftBean;
import com.bigdata.doctor.bean.GiftsBean;
import com.bigdata.doctor.bean.LiveInfoJson;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.SGiftBean;
import com.bigdata.doctor.bean.SinglePersionBean;
import com.bigdata.doctor.bean.SingleRoom;
import com.bigdata.doctor.bean.msg.Conversation;
import com.bigdata.doctor.face.AvChatFace;
import com.bigdata.doctor.face.AvRoomFace;
import com.bigdata.doctor.face.EnterQuiteRoomView;
import com.bigdata.doctor.face.LiveView;
import com.bigdata.doctor.face.ProfileView;
import com.bigdata.doctor.helper.room.EnterLiveHelper;
import com.bigdata.doctor.helper.room.GroupHelper;
import com.bigdata.doctor.helper.room.IMHelper;
import com.bigdata.doctor.helper.room.LiveHelper;
import com.bigdata.doctor.helper.room.MySelfInfoHelper;
import com.bigdata.doctor.helper.room.OKhttpHelper;
import com.bigdata.doctor.helper.room.ProfileInfoHelper;
import com.bigdata.doctor.helper.room.RoomNetHelper;
import com.bigdata.doctor.utils.AvImUtil.AvUtil.QavsdkControl;
import com.bigdata.doctor.utils.image.UIUtils;
import com.bigdata.doctor.utils.log.SxbLog;
import com.bigdata.doctor.utils.share.SharedUtils;
import com.bigdata.doctor.utils.system.SystemUtil;
import com.bigdata.doctor.utils.time.TimeUtil;
import com.bigdata.doctor.view.GiftsView;
import com.bigdata.doctor.view.GlideCircleTransform;
import com.bigdata.doctor.view.HeartLayout;
import com.bigdata.doctor.view.HorizonTalListView;
import com.bigdata.doctor.view.dialog.AlertDialog;
import com.bigdata.doctor.view.dialog.ChatDialog;
import com.bigdata.doctor.view.dialog.ExitDialogView;
import com.bigdata.doctor.view.dialog.GiftViewDialog;
import com.bigdata.doctor.view.dialog.InputTextMsgDialog;
import com.bigdata.doctor.view.dialog.SaveVideoDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.tencent.TIMUserProfile;
import com.tencent.av.TIMAvManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 房间主要逻辑
 */
public class MyHuiYiRoomActivity extends Activity implements EnterQuiteRoomView, LiveView, View.OnClickListener, ProfileView, GestureDetector.OnGestureListener, View.OnTouchListener, AvRoomFace.inAvRoom {

    private static final String TAG = MyHuiYiRoomActivity.class.getSimpleName();
    /**
     * Request code matched in updateUserInfo; only profiles returned under this code are turned
     * into join lines in the chat list.
     */
    private static final int GETPROFILE_JOIN = 0x200;
    /**
     * Posted by each refresh timer tick so that doRefreshListView runs on the main thread rather
     * than on mTimer's thread.
     */
    private static final int REFRESH_LISTVIEW = 5;                   //刷新直播聊天列表
    private static final int UPDAT_WALL_TIME_TIMER_TASK = 1;
    /**
     * Delayed message carrying the invited id in obj; showInviteView posts it 30 s ahead, and
     * handling it withdraws that invitation.
     */
    private static final int TIMEOUT_INVITE = 2;
    private static final int MINFRESHINTERVAL = 500;
    private TextView BtnBack;
    private Dialog mPushDialog;
    private View avView;
    private LinearLayout host_bottom_control;
    private ImageView mHeadIcon;
    private TextView tvMembers;                                    //显示当前人数
    private PopupWindow popupWindow;
    private HeartLayout mHeartLayout;                               // 点赞爱心动画效果布局
    /**
     * Identifier compared in refreshUI. It is set to the host id in onCreate, replaced by
     * ACTION_SWITCH_VIDEO broadcasts, and set back to the host id by backToNormalCtrlView.
     */
    private String backGroundId;
    private EnterLiveHelper mEnterRoomHelper;
    private LiveHelper mLiveHelper;
    private IMHelper imHelper;
    private ProfileInfoHelper mUserInfoHelper;
    private GroupHelper groupHelper;
    /**
     * Plain handler used only to delay runnRecordAble after a host enters the room.
     */
    private Handler handler;
    /**
     * Created only in showVideoView for a host's local video, and cancelled and nulled in
     * onDestroy.
     */
    private Timer mHearBeatTimer, mVideoTimer;
    private HeartBeatTask mHeartBeatTask;               // 心跳定时器
    /**
     * Incremented once a second on mVideoTimer's thread and read by the UPDAT_WALL_TIME_TIMER_TASK
     * case of mHandler.
     */
    private long mSecond = 0;                           // 直播时长，单位秒
    private VideoTimerTask mVideoTimerTask;
    private ExitDialogView exitDialogView;           // 退出房间页面
    private SaveVideoDialog saveVideoDialog;
    /**
     * Last formatted live duration, written on the main thread by mHandler and shown in the exit
     * dialogs; it stays null until the first video timer tick.
     */
    private String formatTime;
    @ViewInject(R.id.beauti_tv)
    private TextView beauti_tv;
    @ViewInject(R.id.user_name)
    private TextView user_name;
    @ViewInject(R.id.user_gold_num)
    private TextView user_gold_num;
    @ViewInject(R.id.user_gz)
    private TextView user_gz;
    @ViewInject(R.id.chat_tv)
    private TextView chat_tv;
    @ViewInject(R.id.input_msg_tv)
    private TextView input_msg_tv;
    @ViewInject(R.id.more_tv)
    private TextView more_tv;
    @ViewInject(R.id.invite_view1)
    private TextView invite_view1;
    private ListView mListViewMsgItems;
    private ArrayList<ChatEntity> mArrayListChatEntity;
    private ChatMsgListAdapter mChatMsgListAdapter;
    private TextView tvTipsMsg;
    private TextView mBeautyConfirm;
    private LinearLayout mBeautySettings;
    private FrameLayout mFullControllerUi;
    @ViewInject(R.id.frame_anim)
    private FrameLayout frame_anim;

    /**
     * True while a refresh tick is pending, so new chat entries are only buffered until that tick
     * runs doRefreshListView.
     */
    private boolean mBoolRefreshLock = false;
    /**
     * Set whenever entries are buffered or a dialog closes; doRefreshListView flushes only when it
     * is true.
     */
    private boolean mBoolNeedRefresh = false;
    /**
     * Single timer that carries every chat refresh tick; onDestroy cancels it.
     */
    private final Timer mTimer = new Timer();
    /**
     * Buffer of chat entries not yet copied into mArrayListChatEntity, which backs the list
     * adapter.
     */
    private ArrayList<ChatEntity> mTmpChatList = new ArrayList<>();
    /**
     * The one pending refresh tick; doRefreshListView cancels it before scheduling a new one.
     */
    private TimerTask mTimerTask = null;

    /**
     * Only reset to zero in onDestroy; likes are counted in CurLiveInfo admires instead.
     */
    private int thumbUp = 0;              // 点赞数
    private long admireTime = 0;
    /**
     * Incremented for each memberJoin and reset in onDestroy.
     */
    private int watchCount = 0;	          // 观看人总数
    /**
     * When true, refreshThumbUp still counts the like but skips the heart animation.
     */
    private boolean bCleanMode = false;

    private RoomNetHelper roomNetHelper;
    private int screen_width;//获取屏幕宽度
    private GestureDetector detector;		//触摸监听

    private AvGroupMemberAdapter groupMemberAdapter = null;
    @ViewInject(R.id.group_listview)
    private HorizonTalListView group_listview;
    @ViewInject(R.id.qav_beauty_progress)
    private SeekBar qav_beauty_progress;
    private ChatDialog chatDialog;
    private GiftViewDialog giftViewDialog;
    @ViewInject(R.id.gifts)
    private GiftsView gifts;
    /**
     * Delay in milliseconds between a host entering the room and runnRecordAble starting the
     * recording.
     */
    private int startLen = 3000;
    private boolean isLine = false;
    /**
     * Added to the free view index in showInviteView. It rises by one per sent invitation and
     * returns to 0 when the invite view is hidden.
     */
    private int inviteViewCount = 0;
    /**
     * Field initialisers run while the activity is constructed on the main thread, so this handler
     * posts to the main looper. Timer threads send messages here to touch the UI safely. Returning
     * false lets the Handler's own handleMessage also run.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case UPDAT_WALL_TIME_TIMER_TASK:
                    // Converts the running second count into display text for the exit dialogs.
                    formatTime = TimeUtil.updateWallTime(mSecond);
                    break;
                case REFRESH_LISTVIEW:
                    doRefreshListView();
                    break;
                case TIMEOUT_INVITE:
                    // Appending "" turns the id object into a String; a null obj would become the
                    // text "null".
                    String id = msg.obj + "";
                    cancelInviteView(id);
                    // After hiding the view, tells the group with command 2057 that the invitation
                    // to this id has ended.
                    mLiveHelper.sendGroupMessage(2057, id);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each action string is tested separately, so an intent matches at most one of these
            // branches.
            String action = intent.getAction();
            if (action.equals("com.tencent.qcloud.suixinbo.ACTION_SURFACE_CREATED")) {
                // Only the host opens camera and microphone once the video surface exists;
                // audience members stay receive-only.
                if (MySelfInfo.getInstance().getIdStatus() == 1) {
                    mLiveHelper.openCameraAndMic();
                }
            }

            if (action.equals("com.tencent.qcloud.suixinbo.ACTION_CAMERA_OPEN_IN_LIVE")) {
                ArrayList<String> ids = intent.getStringArrayListExtra("ids");
                // If the caller's own id is in the list, only the local video is shown and the
                // method returns, so no remote views are requested for that broadcast.
                for(String id : ids){
                    if(id.equals(MySelfInfo.getInstance().getUser_identifier())){
                        showVideoView(true, id);
                        return;
                    }
                }
                // Otherwise every id is requested and the pending request count grows by the list
                // size. Example: a count of 1 and two ids gives 3.
                int requestCount = CurLiveInfo.getCurrentRequestCount();
                mLiveHelper.requestViewList(ids);
                CurLiveInfo.setCurrentRequestCount(requestCount + ids.size());
            }

            if (action.equals("com.tencent.qcloud.suixinbo.ACTION_SWITCH_VIDEO")) {
                // Only records the identifier; the branches below take no further action.
                backGroundId = intent.getStringExtra("identifier");
                if (MySelfInfo.getInstance().getIdStatus() == 1) {
                    if (backGroundId.equals(MySelfInfo.getInstance().getUser_identifier())) {
                    }

                } else {
                    if (backGroundId.equals(MySelfInfo.getInstance().getUser_identifier())) {
                    } else if (backGroundId.equals(CurLiveInfo.getHostID())) {
                    }
                }
            }
            if (action.equals("com.tencent.qcloud.suixinbo.ACTION_HOST_LEAVE")) {
                // The host has left, so audience members leave without a confirmation dialog.
                quiteLivePassively();
            }
        }
    };

    /**
     * Posted by enterRoomComplete for the host only, after startLen milliseconds.
     */
    Runnable runnRecordAble = new Runnable() {
        @Override
        public void run() {
            //视频录制
            mLiveHelper.startVideoRecored();
        }
    };

    /**
     * Receives results of the del_Y_VIDEO_AvRooms calls made by saveFace; each callback here does
     * nothing.
     */
    AvRoomFace.outAvRoom avRoom = new AvRoomFace.outAvRoom() {
        @Override
        public void yes_Video(int code) {
        }

        @Override
        public void no_Video(int code) {
        }

        @Override
        public void getSingleRoom(SingleRoom singleRoom) {
        }

        @Override
        public void exitAvRoom(int code) {
        }

        @Override
        public void cancleAttention(int code) {
        }

        @Override
        public void addAttention(int code) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android accepts window features only before setContentView, so this must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_createroom);
        // Fills the @ViewInject fields; initView and initClick use them, so both must run after
        // this.
        x.view().inject(this);
        screen_width = SystemUtil.getScreenWidth(this);
        // Built before initClick and initIMData, which attach listeners and data to it.
        chatDialog = new ChatDialog(this, R.style.MyChatList);
        chatDialog.setCanceledOnTouchOutside(true);
        chatDialog.getWindow().setGravity(Gravity.BOTTOM);
        imHelper = new IMHelper();
        handler = new Handler();
        // initView also creates saveVideoDialog and exitDialogView, which initClick attaches
        // listeners to, so initClick must stay after it.
        initView(); //实例化view
        initPopuptWindow();
        // The helpers are created after initView; the listeners set there only reach mLiveHelper
        // when tapped, by which time it exists.
        mEnterRoomHelper = new EnterLiveHelper(this, this);
        mLiveHelper = new LiveHelper(this, this);
        mUserInfoHelper = new ProfileInfoHelper(this);
        groupHelper = new GroupHelper(this);
        // Registered after mLiveHelper is created, because the receiver's branches call it.
        registerReceiver();
        backGroundId = CurLiveInfo.getHostID();
        // Starts joining the room; the outcome comes back through enterRoomComplete.
        mEnterRoomHelper.startEnterRoom();
        //默认群消息
        mLiveHelper.sendSystemMsg("系统消息", "欢迎来到示例直播平台");
        // Also set again in enterRoomComplete once the room is entered.
        mLiveHelper.setCameraPreviewChangeCallback();
        getGroupMember();
        initIMData();
        initClick();
    }

    private void initClick() {
        // Runs for each gift message. Every member sees the gift animation, but only the host's
        // balance changes.
        mLiveHelper.setOnSendGiftIM(new LiveHelper.onSendGift() {
            @Override
            public void onGiftClick(SGiftBean sGiftBean) {
                GiftsBean giftsBean = new GiftsBean();
                giftsBean.setName(sGiftBean.getNikeName());
                giftsBean.setFace_url(sGiftBean.getHead_img());
                giftsBean.setGift_url(sGiftBean.getGift_img());
                // Integer.valueOf throws on a non-numeric amount or balance. The gift value is
                // added to the host's stored balance. Example: "100" plus a gift of 20 gives "120".
                giftsBean.setGiftMoney(Integer.valueOf(sGiftBean.getGiftMoney()));
                gifts.setData(giftsBean);
                // Audience members stop after the animation, so their stored balance is left
                // alone.
                if (MySelfInfo.getInstance().getIdStatus() != 1) return;
                int money = Integer.valueOf(MySelfInfo.getInstance().getUser_money2());
                money += giftsBean.getGiftMoney();
                MySelfInfo.getInstance().setUser_money2(money + "");
                user_gold_num.setText(money + "");
            }
        });

        //视频list聊天界面跳转
        group_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (chatDialog.isShowing()) {
                    chatDialog.dismiss();
                } else {
                    TIMUserProfile profile = (TIMUserProfile) groupMemberAdapter.getItem(position);
                    chatDialog.difShow(ChatDialog.SHOWUSER, profile);
                }
            }
        });
        // Opens the tapped member's info through getGroupItem; a null profile at that position is
        // ignored.
        group_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TIMUserProfile profile = (TIMUserProfile) groupMemberAdapter.getItem(position);
                if (profile != null)
                    getGroupItem(profile);
            }
        });
        //美颜seekbar监听
        qav_beauty_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Feeds the SDK a beauty level scaled from the 0–100 bar by getBeautyProgress on
                // every change, including changes made in code.
                QavsdkControl.getInstance().getAVContext().getVideoCtrl().inputBeautyParam(getBeautyProgress(progress));
            }
        });

        // Runs on every dismissal, including those triggered by the saveFace buttons. It shows the
        // exit dialog with the member count and the last duration text.
        saveVideoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                exitDialogView.setData(CurLiveInfo.getMembers() + "", formatTime);
                exitDialogView.show();
            }
        });

        // Closing the chat dialog forces a flush: it marks a refresh as needed and calls
        // doRefreshListView at once, even if a tick is pending.
        chatDialog.setOnDialogD(new ChatDialog.onDialogD() {

            @Override
            public void dismiss() {
                mBoolNeedRefresh = true;
                doRefreshListView();
            }
        });
    }

    /**
     * Fetches members of the group whose id is the room number. It replaces the adapter data and
     * sets the shared member count to the list size, overriding the +1 and −1 adjustments in
     * memberJoin and memberQuit.
     */
    private void getGroupMember() {
        int group_id = CurLiveInfo.getRoomNum();
        groupHelper.getGroupMembers(group_id + "", new AvChatFace.Groupface() {

            @Override
            public void getGroupMembers(List<TIMUserProfile> list) {
                groupMemberAdapter.setData(list);
                CurLiveInfo.setMembers(list.size());
                tvMembers.setText(CurLiveInfo.getMembers() + "");
            }
        });
    }

    /**
     * Loads the user's IM conversations into chatDialog for the conversation view opened by
     * chat_tv.
     */
    private void initIMData() {
        imHelper.getConversationCounts(new AvChatFace.getUserConverTion() {

            @Override
            public void getConverRoomMsg(List<Conversation> conversations) {
                chatDialog.setData(conversations);
            }
        });
    }


    /**
     * Five actions are registered; the receiver must be unregistered in onDestroy with the same
     * instance.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.qcloud.suixinbo.ACTION_SURFACE_CREATED");
        intentFilter.addAction("com.tencent.qcloud.suixinbo.ACTION_HOST_ENTER");
        intentFilter.addAction("com.tencent.qcloud.suixinbo.ACTION_CAMERA_OPEN_IN_LIVE");
        intentFilter.addAction("com.tencent.qcloud.suixinbo.ACTION_SWITCH_VIDEO");
        intentFilter.addAction("com.tencent.qcloud.suixinbo.ACTION_HOST_LEAVE");
        registerReceiver(mBroadcastReceiver, intentFilter);

    }

    /**
     * Called once from onDestroy; it pairs with registerReceiver in onCreate.
     */
    private void unregisterReceiver() {
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * An empty avatar falls back to the bundled default image, cropped to a circle; otherwise
     * Glide loads the URL with a circular transform.
     */
    private void showHeadIcon(ImageView view, String avatar) {
        if (TextUtils.isEmpty(avatar)) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_avatar);
            Bitmap cirBitMap = UIUtils.createCircleImage(bitmap, 0);
            view.setImageBitmap(cirBitMap);
        } else {
            SxbLog.d(TAG, "load icon: " + avatar);
            RequestManager req = Glide.with(this);
            req.load(avatar).transform(new GlideCircleTransform(this)).into(view);
        }
    }

    private void initView() {
        mHeartLayout = (HeartLayout) findViewById(R.id.heart_layout);
        mHeadIcon = (ImageView) findViewById(R.id.head_icon);
        tvMembers = (TextView) findViewById(R.id.member_counts);
        host_bottom_control = (LinearLayout) findViewById(R.id.host_bottom_control);
        // Uses the username when present and falls back to the user identifier when it is null or
        // empty.
        String displayName = MySelfInfo.getInstance().getUser_username();
        if (displayName == null || displayName.isEmpty()) {
            displayName = MySelfInfo.getInstance().getUser_identifier();
        }
        user_name.setText(displayName);
        user_gz.setOnClickListener(this);
        user_gz.setVisibility(View.GONE);
        detector = new GestureDetector(this);
        detector.setIsLongpressEnabled(true);
        input_msg_tv.setOnClickListener(this);
        chat_tv.setOnClickListener(this);
        more_tv.setOnClickListener(this);
        beauti_tv.setOnClickListener(this);
        // Runs the quality-tips task every second after a one-second delay; paramTimer is a field
        // initialised before onCreate, so it already exists here.
        paramTimer.schedule(task, 1000, 1000);
        initPushDialog();

        exitDialogView = new ExitDialogView(this, R.style.Dialog_Fullscreen);
        saveVideoDialog = new SaveVideoDialog(this, R.style.FreeDialog);

        // The avatar URL is a fixed server prefix plus the stored head path.
        showHeadIcon(mHeadIcon, "http://203.0.113.10/video/application/" + MySelfInfo.getInstance().getUser_head());

        mBeautySettings = (LinearLayout) findViewById(R.id.qav_beauty_setting);
        mBeautyConfirm = (TextView) findViewById(R.id.qav_beauty_setting_finish);
        mBeautyConfirm.setOnClickListener(this);
        mFullControllerUi = (FrameLayout) findViewById(R.id.controll_ui);
        avView = findViewById(R.id.av_video_layer_ui);

        BtnBack = (TextView) findViewById(R.id.btn_back);
        BtnBack.setOnClickListener(this);

        mListViewMsgItems = (ListView) findViewById(R.id.im_msg_listview);
        mArrayListChatEntity = new ArrayList<ChatEntity>();
        mChatMsgListAdapter = new ChatMsgListAdapter(this, mListViewMsgItems,
                mArrayListChatEntity);
        mListViewMsgItems.setAdapter(mChatMsgListAdapter);

        tvMembers.setText(CurLiveInfo.getMembers() + "");
        user_gold_num.setText(MySelfInfo.getInstance().getUser_money2());
        // Starts with no data; getGroupMember fills it once the group member list arrives.
        groupMemberAdapter = new AvGroupMemberAdapter(this, null);
        group_listview.setAdapter(groupMemberAdapter);
        roomNetHelper = new RoomNetHelper();
        //观众送礼物、点赞
        giftViewDialog = new GiftViewDialog(this, R.style.MyChatList, new AvChatFace.giftClick() {
            @Override
            public void onGiftItemClick(final GiftBean gift) {
                roomNetHelper.sendGift(MySelfInfo.getInstance().getUser_id(), CurLiveInfo.getUserId(), gift, new AvRoomFace.onRoomResult() {
                    @Override
                    public void onSuccess() {
                        mLiveHelper.sendGift(gift);
                        giftViewDialog.dismiss();
                    }

                    @Override
                    public void onFailed(String s) {
                        Toast.makeText(MyHuiYiRoomActivity.this, s, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        // Loads the available gifts into the gift dialog.
        roomNetHelper.getGiftList(giftViewDialog);
        // Gift and like buttons are hidden for the host (id status 1) and shown for everyone else.
        int audience = MySelfInfo.getInstance().getIdStatus() == 1 ? View.GONE : View.VISIBLE;
        findViewById(R.id.gift_tv).setVisibility(audience);
        findViewById(R.id.heart_tv).setVisibility(audience);
        findViewById(R.id.gift_tv).setOnClickListener(this);
        findViewById(R.id.heart_tv).setOnClickListener(this);
    }

    /**
     * Requests the tapped member's details from the server, passing this activity as the result
     * callback.
     */
    private void getGroupItem(TIMUserProfile profile) {
        roomNetHelper.getRoomPeopleInfo(MySelfInfo.getInstance().getUser_id(), profile.getIdentifier(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the activity lifecycle to the SDK wrapper so video rendering follows the
        // screen.
        QavsdkControl.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QavsdkControl.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the counters and the shared CurLiveInfo values so the next room opened starts
        // from zero.
        watchCount = 0;
        super.onDestroy();

        if (mHearBeatTimer != null) {
            mHearBeatTimer.cancel();
            mHearBeatTimer = null;
        }

        if (mVideoTimer != null) {
            mVideoTimer.cancel();
            mVideoTimer = null;
        }

        if (paramTimer != null) {
            paramTimer.cancel();
            paramTimer = null;
        }
        // Stops any pending chat refresh tick.
        mTimer.cancel();
        gifts.onDestroy();

        inviteViewCount = 0;

        thumbUp = 0;
        CurLiveInfo.setMembers(0);
        CurLiveInfo.setAdmires(0);
        CurLiveInfo.setCurrentRequestCount(0);

        // The receiver goes first, so no SDK broadcast can reach mLiveHelper after it is
        // destroyed.
        unregisterReceiver();
        mLiveHelper.onDestory();
        mEnterRoomHelper.onDestory();
        QavsdkControl.getInstance().clearVideoMembers();

        QavsdkControl.getInstance().onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back press takes the same path as the back button.
        quiteLiveByPurpose();
    }

    private void quiteLiveByPurpose() {
        // A host must confirm before leaving; audience members leave at once.
        if (MySelfInfo.getInstance().getIdStatus() == 1) {
            new AlertDialog(this).builder()
                    .setTitle("提示").setMsg("是否退出")
                    .setCancelable(false)
                    .setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mLiveHelper != null) {
                                // Passes true here, while the passive host-leave path passes
                                // false.
                                mLiveHelper.perpareQuitRoom(true);
                                // Stops an active stream push before leaving; isPushed is static,
                                // so it reflects the last push or stop in the process.
                                if (isPushed)
                                    mLiveHelper.stopPushAction();
                            }
                            // Tells the server this room's listing has ended for the current user
                            // id.
                            mEnterRoomHelper.notifyHuiYiListEnd(CurLiveInfo.room_id, MySelfInfo.getInstance().getUser_id());
                            // The host's exit dialog shows the like count and duration; the
                            // saveVideoDialog path shows the member count instead.
                            exitDialogView.setData(CurLiveInfo.getAdmires() + "", formatTime);
                            exitDialogView.show();
                        }
                    })
                    .setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    })
                    .show();
        } else {
            // Audience members quit without a dialog or exit summary.
            mLiveHelper.perpareQuitRoom(true);
        }
    }

    private void quiteLivePassively() {
        mLiveHelper.perpareQuitRoom(false);
    }

    @Override
    public void readyToQuit() {
        // Called once the room is prepared for quitting; the helper then leaves, and the result
        // comes back through quiteRoomComplete.
        mEnterRoomHelper.quiteLive();
    }

    @Override
    public void enterRoomComplete(int id_status, boolean isSucc) {
        // The video layer is set up whether or not entry succeeded; IM listeners and announcements
        // only follow on success.
        mEnterRoomHelper.initAvUILayer(avView);
        mLiveHelper.setCameraPreviewChangeCallback();
        if (isSucc) {
            mLiveHelper.initTIMListener(CurLiveInfo.getRoomNum() + "");
            // The host starts recording startLen (3000 ms) after entering. Other members announce
            // themselves with CMD_MEMBER_ENTER instead.
            if (id_status == 1) {
                handler.postDelayed(runnRecordAble, startLen);
                SxbLog.i(TAG, "createlive enterRoomComplete isSucc" + isSucc);
            } else {
                mLiveHelper.sendGroupMessage(LiveHelper.CMD_MEMBER_ENTER, "");
            }
            // Reports the room id, the member count and the caller's identifier to the server
            // after entry.
            MySelfInfoHelper.getInstance(MyHuiYiRoomActivity.this).uploadRoomNum(CurLiveInfo.getS_room_id(), CurLiveInfo.getMembers() + "", MySelfInfo.getInstance().getUser_identifier());
        }
    }

    @Override
    public void quiteRoomComplete(int id_status, boolean succ, LiveInfoJson liveinfo) {
        // The host finishes only when EnterLiveHelper.IS_FINISH is set, and clears it so a later
        // quit starts unset; audience members always finish.
        if (MySelfInfo.getInstance().getIdStatus() == 1) {
            if (EnterLiveHelper.IS_FINISH) {
                EnterLiveHelper.IS_FINISH = false;
                finish();
            }
        } else {
            finish();
        }
        // Reports the room with an empty identifier after leaving.
        MySelfInfoHelper.getInstance(MyHuiYiRoomActivity.this).uploadRoomNum(CurLiveInfo.getRoom_id(), CurLiveInfo.getMembers() + "", "");
    }

    @Override
    public void memberJoin(String id, String name,String face_url) {
        // Adds a chat line showing the name, or the id when the name is empty, with entry type 1.
        watchCount++;
        refreshTextListView(TextUtils.isEmpty(name) ? id : name, "加入房间", 1,face_url);

        // Bumps the count for an immediate display; getGroupMember then replaces it with the
        // fetched list size.
        CurLiveInfo.setMembers(CurLiveInfo.getMembers() + 1);
        tvMembers.setText(CurLiveInfo.getMembers() + "");
        //群组人数处理
        getGroupMember();
        // Sends the new member count to the server; the reply arrives through subMitMembers.
        roomNetHelper.submitNumPer(CurLiveInfo.getRoom_id() + "", CurLiveInfo.getMembers() + "", id, this);
    }

    @Override
    public void memberQuit(String id, String name,String face_url) {
        // The count is only lowered while above 1, so this path never takes it below 1.
        if (CurLiveInfo.getMembers() > 1) {
            CurLiveInfo.setMembers(CurLiveInfo.getMembers() - 1);
            tvMembers.setText(CurLiveInfo.getMembers() + "");
        }

        // The departing member's video view is closed even when the count was not lowered.
        QavsdkControl.getInstance().closeMemberView(id);
    }

    @Override
    public void memberQuiteLive(String[] list) {
        if (list != null)
            for (String id : list) {
                SxbLog.i(TAG, "memberQuiteLive id " + id);
                // Only an audience member (id status 0) leaves automatically, and only when the
                // host's id is in the departed list.
                if (CurLiveInfo.getHostID().equals(id) && MySelfInfo.getInstance().getIdStatus() == 0) {
                    quiteLivePassively();
                }
            }
    }

    @Override
    public void memberJoinLive(String[] list) {
    }

    @Override
    public void alreadyInLive(String[] list) {
        // Marks the caller's own id as having local video and every other id as having remote
        // video.
        for (String id : list) {
            if (id.equals(MySelfInfo.getInstance().getUser_identifier())) {
                QavsdkControl.getInstance().setSelfId(MySelfInfo.getInstance().getUser_identifier());
                QavsdkControl.getInstance().setLocalHasVideo(true, MySelfInfo.getInstance().getUser_identifier());
            } else {
                QavsdkControl.getInstance().setRemoteHasVideo(true, id, 1);
            }
        }
    }

    @Override
    public void showVideoView(boolean isLocal, String id) {
        SxbLog.i(TAG, "showVideoView " + id);
        // For local video, the SDK learns the caller's id and that local video is on.
        if (isLocal) {
            SxbLog.i(TAG, "showVideoView host :" + MySelfInfo.getInstance().getUser_identifier());
            QavsdkControl.getInstance().setSelfId(MySelfInfo.getInstance().getUser_identifier());
            QavsdkControl.getInstance().setLocalHasVideo(true, MySelfInfo.getInstance().getUser_identifier());
            if (MySelfInfo.getInstance().getIdStatus() == 1) {
                // A host's heartbeat runs every 3 s after 1 s, and the duration counter ticks
                // every second after 1 s; both use daemon timers.
                mHearBeatTimer = new Timer(true);
                mHeartBeatTask = new HeartBeatTask();
                mHearBeatTimer.schedule(mHeartBeatTask, 1000, 3000);

                mVideoTimer = new Timer(true);
                mVideoTimerTask = new VideoTimerTask();
                mVideoTimer.schedule(mVideoTimerTask, 1000, 1000);
            }
        } else {
            QavsdkControl.getInstance().setRemoteHasVideo(true, id, 1);
        }
    }

    /**
     * Maps the 0–100 seek bar linearly onto 0–9. Example: progress 50 gives 9 × 50 / 100 = 4.5.
     */
    private float getBeautyProgress(int progress) {
        SxbLog.d("shixu", "progress: " + progress);
        int max = 100;
        return 9f * progress / max;
    }


    @Override
    public void showInviteDialog() {
    }

    @Override
    public void hideInviteDialog() {
    }

    @Override
    public void refreshText(String text, String name, String face_url) {
        // Null text adds nothing. A face_url equal to the string "76000" gives the entry type
        // 76000; any other face_url gives type 0.
        if (text != null) {
            if (face_url != null && face_url.equals("76000"))
                refreshTextListView(name, text, 76000, face_url);
            else {
                refreshTextListView(name, text, 0, face_url);
            }
        }
    }

    @Override
    public void refreshThumbUp() {
        // Every like adds one to the shared admire count; the heart animation is skipped in clean
        // mode.
        CurLiveInfo.setAdmires(CurLiveInfo.getAdmires() + 1);
        if (!bCleanMode)
            mHeartLayout.addFavor();
    }

    @Override
    public void refreshUI(String id) {
        // Only for the host, and only when the tracked id is not the host and matches the given
        // id, is the tracked id reset to the host.
        if (MySelfInfo.getInstance().getIdStatus() == 1 &&
                !backGroundId.equals(CurLiveInfo.getHostID())
                && backGroundId.equals(id)) {
            backToNormalCtrlView();
        }
    }

    @Override
    public boolean showInviteView(String id) {
        // Returns true only when an invitation was sent.
        boolean flag = false;
        int index = QavsdkControl.getInstance().getAvailableViewIndex(1);
        // An index of -1 means the SDK has no free view, so the limit toast is shown and nothing
        // is sent.
        if (index == -1) {
            Toast.makeText(this, "the invitation's upper limit is 3", Toast.LENGTH_SHORT).show();
        } else {
            // The free index is raised by invitations already outstanding. Example: free index 1
            // with none outstanding gives 1 and fills invite_view1; with one outstanding it gives
            // 2.
            index = index + inviteViewCount;
            if (index > 3) {
                Toast.makeText(this, "the invitation's upper limit is 3", Toast.LENGTH_SHORT).show();
            } else {
                // Only index 1 has an on-screen invite view; indexes 2 and 3 still send the
                // invitation but show nothing.
                switch (index) {
                    case 1:
                        invite_view1.setText(id);
                        invite_view1.setVisibility(View.VISIBLE);
                        invite_view1.setTag(id);
                        break;

                    default:
                        break;
                }
                // Sends the invitation to that one user, counts it, and schedules TIMEOUT_INVITE
                // to withdraw it after 30 s.
                mLiveHelper.sendC2CMessage(LiveHelper.CMD_INVITE, "", id);
                inviteViewCount++;
                Message msg = new Message();
                msg.what = TIMEOUT_INVITE;
                msg.obj = id;
                mHandler.sendMessageDelayed(msg, 30000);
                flag = true;
            }
        }
        return flag;
    }

    @Override
    public void cancelInviteView(String id) {
        // Hiding the visible invite view clears its tag and resets inviteViewCount to 0, whatever
        // id is passed. The tag comparison below has no effect on this.
        if (invite_view1 != null && invite_view1.getTag() != null) {
            if (invite_view1.getTag().equals(id)) {
            }
            if (invite_view1.getVisibility() == View.VISIBLE) {
                invite_view1.setVisibility(View.INVISIBLE);
                invite_view1.setTag("");
                inviteViewCount = 0;
            }
        }

    }

    @Override
    public void cancelMemberView(String id) {
        // A non-host drops back to the NormalMember role before the group is told the interaction
        // has ended.
        if (MySelfInfo.getInstance().getIdStatus() != 1)
            mLiveHelper.changeAuthandRole(false, 170L, "NormalMember");

        mLiveHelper.sendGroupMessage(LiveHelper.CMD_CANCEL_INTERACT, id);
        QavsdkControl.getInstance().closeMemberView(id);
        // Also resets the tracked id to the host.
        backToNormalCtrlView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                quiteLiveByPurpose();
                break;

            case R.id.input_msg_tv:
                inputMsgDialog();
                break;
            case R.id.gift_tv:
                giftViewDialog.show();
                break;
            case R.id.heart_tv:
                // Sends a like to the group and counts it locally, since the local count is not
                // raised by the sender's own message here.
                mLiveHelper.sendGroupMessage(LiveHelper.CMD_PRAISE, "");
                refreshThumbUp();
                break;

            case R.id.chat_tv:
                if (chatDialog.isShowing()) {
                    chatDialog.dismiss();
                } else {
                    // Opens the conversation view when the dialog is closed; a second tap closes
                    // it.
                    chatDialog.difShow(ChatDialog.SHOWCONVER, null);
                }
                break;
            case R.id.more_tv:
                // The popup is offset by multiples of the button width. Example: width 40 gives x
                // 120 and y 60 from the bottom.
                int width = more_tv.getWidth();
                Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
                rotateAnimation.setFillAfter(true);
                view.startAnimation(rotateAnimation);
                popupWindow.showAtLocation(more_tv, Gravity.BOTTOM, width * 3, (int) (width * 1.5));
                break;
            case R.id.beauti_tv:
                // Toggles between the beauty panel and the normal controls; each side is hidden
                // while the other shows.
                if (mBeautySettings != null) {
                    if (mBeautySettings.getVisibility() == View.GONE) {
                        mBeautySettings.setVisibility(View.VISIBLE);
                        mFullControllerUi.setVisibility(View.INVISIBLE);
                        host_bottom_control.setVisibility(View.INVISIBLE);
                    } else {
                        mBeautySettings.setVisibility(View.GONE);
                        mFullControllerUi.setVisibility(View.VISIBLE);
                        host_bottom_control.setVisibility(View.VISIBLE);
                    }
                } else {
                    SxbLog.i(TAG, "beauty_btn mTopBar  is null ");
                }
                break;
            case R.id.qav_beauty_setting_finish:
                // The finish button always returns to the normal controls.
                mBeautySettings.setVisibility(View.GONE);
                mFullControllerUi.setVisibility(View.VISIBLE);
                host_bottom_control.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Gates the quality-tips task, which does nothing while this is false.
     */
    private boolean showTips = false;

    Timer paramTimer = new Timer();
    /**
     * Runs on paramTimer's thread every second and hops to the UI thread before reading any views.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (showTips && tvTipsMsg != null) {
                        // Reads the SDK's quality text and condenses it with praseString.
                        String strTips = QavsdkControl.getInstance().getQualityTips();
                        if (TextUtils.isEmpty(praseString(strTips))) {
                        }
                    }
                }
            });
        }
    };

    /**
     * Reformats newline-separated key:value lines. Empty input returns an empty string.
     */
    private String praseString(String video) {
        String result = "";
        if (video.length() == 0) {
            return result;
        }
        String[] splitItems = video.split("\\n");
        for (int i = 0; i < splitItems.length; i++) {
            // Lines shorter than two characters are dropped.
            if (splitItems[i].length() < 2) {
                continue;
            }
            String[] tokens = splitItems[i].split(":");
            // Any key exactly 25 characters long, the length of "mainVideoSendSmallViewQua", is
            // dropped.
            if (tokens[0].length() == "mainVideoSendSmallViewQua".length()) {
                continue;
            } else {
                // Keys ending in BigViewQua or BigViewQos are renamed to the shorter main-video
                // names.
                if (tokens[0].endsWith("BigViewQua")) {
                    tokens[0] = "mainVideoSendViewQua";
                }

                if (tokens[0].endsWith("BigViewQos")) {
                    tokens[0] = "mainVideoSendViewQos";
                }

                // The key is followed by a newline and two tabs, then the remaining tokens joined
                // with their colons removed. Example: "fps:15:30" becomes "fps:\n\t\t1530\n\n".
                result += tokens[0] + ":\n" + "\t\t";
                for (int j = 1; j < tokens.length; j++) {
                    result += tokens[j];
                }
                result += "\n\n";
            }
        }
        return result;
    }

    /**
     * Resets the tracked video id to the host's id; both roles get the same value.
     */
    private void backToNormalCtrlView() {
        if (MySelfInfo.getInstance().getIdStatus() == 1) {
            backGroundId = CurLiveInfo.getHostID();
        } else {
            backGroundId = CurLiveInfo.getHostID();
        }
    }

    private void inputMsgDialog() {
        InputTextMsgDialog inputMsgDialog = new InputTextMsgDialog(this, R.style.inputdialog, mLiveHelper, this);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = inputMsgDialog.getWindow().getAttributes();
        // Stretches the input dialog to the full display width.
        lp.width = display.getWidth(); //设置宽度
        inputMsgDialog.getWindow().setAttributes(lp);
        inputMsgDialog.setCancelable(true);
        inputMsgDialog.show();
        // Closing the input dialog forces a chat flush, so a message just sent shows without
        // waiting for a tick.
        inputMsgDialog.setOnDialogD(new InputTextMsgDialog.onEditDialogD() {

            @Override
            public void dismiss() {
                mBoolNeedRefresh = true;
                doRefreshListView();
            }
        });
    }

    /**
     * Builds a chat entry and queues it through the batching buffer. It then makes sure the list
     * is visible and jumps to the first row once there are at least two items.
     */
    public void refreshTextListView(String name, String context, int type,String face_url) {
        ChatEntity entity = new ChatEntity();
        entity.setSenderName(name);
        entity.setContext(context);
        entity.setType(type);
        entity.setFace_url(face_url);
        notifyRefreshListView(entity);
        mListViewMsgItems.setVisibility(View.VISIBLE);
        SxbLog.e(TAG, "refreshTextListView height " + mListViewMsgItems.getHeight());
        if (mListViewMsgItems.getCount() > 1) {
            mListViewMsgItems.setSelection(0);
        }
    }

    private void notifyRefreshListView(ChatEntity entity) {
        // The entry is always buffered; it reaches the list at once only when no refresh tick is
        // pending.
        mBoolNeedRefresh = true;
        mTmpChatList.add(entity);
        if (!mBoolRefreshLock) {
            doRefreshListView();
        }
    }

    /**
     * Batches chat updates so the list redraws at most about once per MINFRESHINTERVAL (500 ms).
     * The first call with pending entries flushes mTmpChatList at once, sets the lock and
     * schedules a timer tick. Entries that arrive while locked are only buffered. Each tick
     * flushes whatever came in and schedules another tick. A tick that finds nothing new releases
     * the lock. Example: messages at 0, 100 and 200 ms show at 0 ms, then the last two together at
     * about 500 ms, and the lock clears at about 1000 ms. Once the activity is destroyed (mTimer
     * cancelled) nothing is flushed or scheduled.
     */
    private void doRefreshListView() {
        if (mBoolNeedRefresh && !isDestroyed()) {
            mBoolRefreshLock = true;
            mBoolNeedRefresh = false;
            mArrayListChatEntity.addAll(mTmpChatList);
            mTmpChatList.clear();
            mChatMsgListAdapter.notifyDataSetChanged();

            // 刷新listview
            if (mTimerTask != null) {
                // Cancelling the old task keeps at most one tick pending.
                mTimerTask.cancel();
            }
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    SxbLog.v(TAG, "doRefreshListView->task enter with need:" + mBoolNeedRefresh);
                    mHandler.sendEmptyMessage(REFRESH_LISTVIEW);
                }
            };
            mTimer.schedule(mTimerTask, MINFRESHINTERVAL);
        } else {
            mBoolRefreshLock = false;
        }
    }

    @Override
    public void updateProfileInfo(TIMUserProfile imUserProfile) {

    }

    @Override
    public void updateUserInfo(int requestCode, List<TIMUserProfile> profiles) {
        // A null profile list, or any other request code, changes nothing.
        if (profiles != null) {
            switch (requestCode) {
                case GETPROFILE_JOIN:
                    for (TIMUserProfile user : profiles) {
                        tvMembers.setText(CurLiveInfo.getMembers() + "");
                        SxbLog.w(TAG, "get nick name:" + user.getNickName());
                        SxbLog.w(TAG, "get remark name:" + user.getRemark());
                        SxbLog.w(TAG, "get avatar:" + user.getFaceUrl());
                        // Each profile adds a join line under its nickname, or its identifier when
                        // the nickname is empty.
                        if (!TextUtils.isEmpty(user.getNickName())) {
                            refreshTextListView(user.getNickName(), "加入房间", 1, user.getFaceUrl());
                        } else {
                            refreshTextListView(user.getIdentifier(), "加入房间", 1, user.getFaceUrl());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Static, so the push state is shared by every instance and outlives this activity.
     */
    private static boolean isPushed = false;

    /**
     * Shows the push settings dialog when no stream is pushed; otherwise the tap stops the current
     * push.
     */
    public void pushStream() {
        if (!isPushed) {
            if (mPushDialog != null)
                mPushDialog.show();
        } else {
            mLiveHelper.stopPushAction();
        }
    }

    private void initPushDialog() {
        mPushDialog = new Dialog(this, R.style.dialog);
        mPushDialog.setContentView(R.layout.push_dialog_layout);
        // One StreamParam is reused for every confirm, so each push overwrites the previous name
        // and encoding.
        final TIMAvManager.StreamParam mStreamParam = TIMAvManager.getInstance().new StreamParam();
        final EditText pushfileNameInput = (EditText) mPushDialog.findViewById(R.id.push_filename);
        final RadioGroup radgroup = (RadioGroup) mPushDialog.findViewById(R.id.push_type);
        Button recordOk = (Button) mPushDialog.findViewById(R.id.btn_record_ok);
        recordOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty file name leaves the dialog open and sends nothing.
                if (pushfileNameInput.getText().toString().equals("")) {
                    return;
                }
                mStreamParam.setChannelName(pushfileNameInput.getText().toString());//设置录制文件名
                // The HLS radio button selects HLS; any other choice, including none, selects
                // RTMP.
                if (radgroup.getCheckedRadioButtonId() == R.id.hls)
                    mStreamParam.setEncode(TIMAvManager.StreamEncode.HLS);
                else
                    mStreamParam.setEncode(TIMAvManager.StreamEncode.RTMP);
                mLiveHelper.pushAction(mStreamParam);
                mPushDialog.dismiss();
            }
        });

        Button recordCancel = (Button) mPushDialog.findViewById(R.id.btn_record_cancel);
        recordCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPushDialog.dismiss();
            }
        });
        Window dialogWindow = mPushDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
        mPushDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void pushStreamSucc(TIMAvManager.StreamRes streamRes) {

        List<TIMAvManager.LiveUrl> liveUrls = streamRes.getUrls();
        String url = null, url2 = null;
        // Marks the stream as pushed before reading the URLs, so a later pushStream tap stops it.
        isPushed = true;
        // Only one or two URLs are read. With any other count url stays null, and ClipToBoard
        // shows no dialog.
        if (liveUrls.size() == 1) {
            TIMAvManager.LiveUrl avUrl = liveUrls.get(0);
            url = avUrl.getUrl();
        } else if (liveUrls.size() == 2) {
            TIMAvManager.LiveUrl avUrl = liveUrls.get(0);
            url = avUrl.getUrl();
            avUrl = liveUrls.get(1);
            url2 = avUrl.getUrl();
        }
        ClipToBoard(url, url2);
    }

    private void ClipToBoard(final String url, final String url2) {
        SxbLog.i(TAG, "ClipToBoard url " + url);
        SxbLog.i(TAG, "ClipToBoard url2 " + url2);
        // Without a first URL nothing is shown.
        if (url != null) {
            final Dialog dialog = new Dialog(this, R.style.dialog);
            dialog.setContentView(R.layout.clip_dialog);

            TextView urlText = (TextView) dialog.findViewById(R.id.url1);
            TextView urlText2 = (TextView) dialog.findViewById(R.id.url2);
            Button btnClose = (Button) dialog.findViewById(R.id.close_dialog);
            urlText.setText(url);
            urlText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a URL copies it to the system clipboard.
                    ClipboardManager clip = (ClipboardManager) getApplicationContext().getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
                    clip.setText(url);
                }
            });
            // The second URL line is hidden when there is no second URL.
            if (url2 == null)
                urlText2.setVisibility(View.GONE);
            else {
                urlText2.setText(url2);
                urlText2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClipboardManager clip = (ClipboardManager) getApplicationContext().getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
                        clip.setText(url2);
                    }
                });
            }
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Only the close button dismisses this dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void stopStreamSucc() {
        // Clears the push flag, so the next pushStream tap opens the settings dialog again.
        isPushed = false;
    }

    //创建popup_more
    protected void initPopuptWindow() {
        // Builds the more-options popup once; its camera flip, flashlight and share actions each
        // close it after acting.
        View popupWindow_view = getLayoutInflater().inflate(R.layout.more_popup, null, false);
        // Created focusable, so while shown it takes touch and key focus from the room.
        popupWindow = new PopupWindow(popupWindow_view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        TextView fanzhuan_tv = (TextView) popupWindow_view.findViewById(R.id.fanzhuan_tv);
        TextView light_tv = (TextView) popupWindow_view.findViewById(R.id.light_tv);
        TextView share_tv = (TextView) popupWindow_view.findViewById(R.id.share_tv);
        fanzhuan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLiveHelper.switchCamera();
                popupWindow.dismiss();
            }
        });
        light_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flashlight toggles only on the rear camera; on the front camera a toast is
                // shown instead.
                if (mLiveHelper.isFrontCamera()) {
                    Toast.makeText(MyHuiYiRoomActivity.this, "前摄像头无法开启", Toast.LENGTH_SHORT).show();
                } else {
                    mLiveHelper.toggleFlashLight();
                }
                popupWindow.dismiss();
            }
        });
        share_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share sheet with the user's avatar and a link built from the user id.
                SharedUtils.showSharedOther(MyHuiYiRoomActivity.this, "示例TV，一种新的学习方式", "http://203.0.113.10/video/application/" + MySelfInfo.getInstance().getUser_head(), "我正在《示例TV》直播，大家快来看啊", "http://app.example/video/application/app/user_pass.php?user_id=" + MySelfInfo.getInstance().getUser_id(), null);
                popupWindow.dismiss();
            }
        });
        // Any touch on the popup content dismisses it and plays the reverse rotation on more_tv.
        // Returning false lets the touch continue to child views.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Animation rotateAnimation = AnimationUtils.loadAnimation(MyHuiYiRoomActivity.this, R.anim.rotate_anim_fu);
                    rotateAnimation.setFillAfter(true);
                    more_tv.startAnimation(rotateAnimation);
                    popupWindow.dismiss();
                }
                return false;
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only frame_anim touches reach the gesture detector; returning true consumes every touch
        // sent here.
        switch (v.getId()) {
            case R.id.frame_anim:
                detector.onTouchEvent(event);
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * 0 while frame_anim is in place and 1 while it is slid off to the right; onFling only allows
     * the move that leads to the other state.
     */
    private int CURRENT_FLING = 0;				//当前移动进行值

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2,
                           float velocityX, float velocityY) {
        // A swipe must cover more than 80 px horizontally, and any nonzero horizontal speed is
        // enough.
        float minMove = 80;         //最小滑动距离
        float minVelocity = 0;      //最小滑动速度
        float beginX = e1.getX();
        float endX = e2.getX();
        float beginY = e1.getY();
        float endY = e2.getY();
        // A left swipe while off-screen slides frame_anim back in from the right over 500 ms.
        // Example: start x 300, end x 150 moves 150 px > 80.
        if (beginX - endX > minMove && Math.abs(velocityX) > minVelocity && CURRENT_FLING == 1) {   //左滑
            TranslateAnimation animation = new TranslateAnimation(screen_width, 0, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(500);
            frame_anim.startAnimation(animation);
            CURRENT_FLING = 0;
        } else if (endX - beginX > minMove && Math.abs(velocityX) > minVelocity && CURRENT_FLING == 0) {   //右滑
            // A right swipe while in place slides frame_anim out by the full screen width, and
            // fill-after keeps it there.
            TranslateAnimation animation = new TranslateAnimation(0, screen_width, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(500);
            frame_anim.startAnimation(animation);
            CURRENT_FLING = 1;
        } else if (beginY - endY > minMove && Math.abs(velocityY) > minVelocity) {   //上滑
        } else if (endY - beginY > minMove && Math.abs(velocityY) > minVelocity) {   //下滑
        }

        // Returning false leaves the fling unconsumed for other handlers.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void subMitMembers(int code) {
    }

    @Override
    public void getMemberInfo(int code, SinglePersionBean persionBean) {
    }

    @Override
    public void addFavorite(int code) {
    }

    @Override
    public void attentionControl(int code) {
    }

    @Override
    public void startRecordCallback(boolean isSucc) {
    }

    @Override
    public void stopRecordCallback(boolean isSucc, List<String> files) {
    }

    @Override
    public void hostLeave(String id, String name) {
    }

    @Override
    public void hostBack(String id, String name) {
    }

    /**
     * Runs on mHearBeatTimer's daemon thread every 3 s and reports the host id, member count and
     * like count to the server.
     */
    private class HeartBeatTask extends TimerTask {
        @Override
        public void run() {
            String host = CurLiveInfo.getHostID();
            SxbLog.i(TAG, "HeartBeatTask " + host);
            OKhttpHelper.getInstance().sendHeartBeat(host, CurLiveInfo.getMembers(), CurLiveInfo.getAdmires(), 0);
        }
    }

    /**
     * Runs on mVideoTimer's thread. It counts seconds there and, for the host, asks mHandler to
     * update the display text on the main thread.
     */
    private class VideoTimerTask extends TimerTask {
        @Override
        public void run() {
            SxbLog.i(TAG, "timeTask ");
            mSecond++;
            if (MySelfInfo.getInstance().getIdStatus() == 1) {
                mHandler.sendEmptyMessage(UPDAT_WALL_TIME_TIMER_TASK);
            }

        }
    }

    /**
     * Handles the save-video dialog's buttons. Each sends the room's record to the server and then
     * dismisses the dialog, which triggers its dismiss listener and shows the exit dialog.
     */
    SaveVideoDialog.onSaveFace saveFace = new SaveVideoDialog.onSaveFace() {
        @Override
        public void cancleBtn(String file_id) {
            // Cancel sends flag "2" and money "0" with the room id, title, like count and
            // username.
            roomNetHelper.del_Y_VIDEO_AvRooms(file_id, 2 + "", 0 + "", CurLiveInfo.getRoomHaved_id(), CurLiveInfo.getTitle(), CurLiveInfo.getAdmires() + "", MySelfInfo.getInstance().getUser_username(), avRoom);
            saveVideoDialog.dismiss();
        }

        @Override
        public void eurseBtn(int flag, String money, String file_id) {
            String user_userName = MySelfInfo.getInstance().getUser_username();
            // The username falls back to the user id when it is null or empty; the cancel path
            // sends the username as it is.
            if (user_userName == null || user_userName.isEmpty()) {
                user_userName = MySelfInfo.getInstance().getUser_id();
            }
            roomNetHelper.del_Y_VIDEO_AvRooms(file_id, flag + "", money, CurLiveInfo.getRoomHaved_id(), CurLiveInfo.getTitle(), CurLiveInfo.getAdmires() + "", user_userName, avRoom);
            saveVideoDialog.dismiss();
        }
    };
}
