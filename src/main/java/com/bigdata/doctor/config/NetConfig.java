/*
 * Holds the network addresses the app calls, as public static final strings that other code reads
 * directly. Most constants are built by joining one of a few shared base strings with a script
 * path, so changing a base moves every constant derived from it. Others are full literals and do
 * not follow a base change. The ending of each string tells the caller what to append: a trailing
 * "?" means query pairs, an ending such as "id=" means just the value, and a string already
 * holding a query needs further pairs joined with "&".
 */
package com.bigdata.doctor.config;

/**
 * Only constants live here, so the class has no state and needs no instance or setup before use.
 */
public class NetConfig {
	/**
	 * Ends with a slash, unlike BASE_IMAGE_URL, so a relative image path joined to this one must
	 * not start with a slash, while one joined to BASE_IMAGE_URL must.
	 */
	public static final String BASE_IMG_URL = "http://203.0.113.10/video/application/";// 图片
	public static final String BASE_URL = "http://203.0.113.10/video/application/app/";
	/**
	 * Has no trailing slash, so suffixes joined to it start with "/"; adding "/app/" gives exactly
	 * the string in BASE_URL.
	 */
	public static final String BASE_URL_NEW = "http://203.0.113.10/video/application";
	public static final String BASE_IMAGE_URL = "http://203.0.113.10/video/application" ;//图片地址base
	public static final String BASE_REG_URL = "http://203.0.113.10/video/application/qcloudapi/";
	/**
	 * Uses a separate host from the other bases, so every SHARE_ constant built from it points
	 * there rather than at the main server.
	 */
	public static final String SHARE_URL = "http://app.share-host.example/video/application/app/";

	/**
	 * A full literal, not derived from any base, so base changes never affect it.
	 */
	public static final String GET_USER_SIG = "http://video.sig-host.example/app/TLSSig.php";//获取sig的接口
	/**
	 * Already carries a query string, so any further parameters must be joined with "&" rather
	 * than "?".
	 */
	public static final String GET_COS_SIG = "http://203.0.113.20/sxb/index.php?svc=cos&cmd=get_sign";

	/**
	 * The trailing "?" means callers append "key=value" pairs directly, with "&" only between
	 * pairs. For example, appending "a=1&b=2" gives "…login.php?a=1&b=2".
	 */
	public static final String USER_LOGIN_URL = BASE_REG_URL + "login.php?";// 登录接口
	public static final String USER_REG_URL = BASE_REG_URL + "register.php?";// 注册接口
	public static final String USER_FORGET_URL = BASE_URL + "forget_pwd.php?";// 忘记密码接口

	public static final String GET_TELL_LIST_URL = BASE_URL + "announced_list.php?";// 获取报单页列表接口
	public static final String GET_TELL_INFO_URl = BASE_URL + "announced_show.php?";// 获取报单详情接口
	/**
	 * Ends with the parameter name and "=", so the caller appends only the id. For example, id 42
	 * gives "…announced_show2.php?announced_id=42".
	 */
	public static final String TELL_WEBINFO_URL = BASE_URL + "announced_show2.php?announced_id=";// 报单详情web页面
	public static final String SEND_TELL_URL = BASE_URL + "announced_add.php?";// 发布报单接口
	public static final String LAYER_PIC_URL = BASE_URL + "layer.php?";// 获取错位广告接口
	public static final String UPDATE_MYINFO_URL = BASE_URL + "user_edit.php?";// 更新我的信息接口
	public static final String BANNER_INFO_URL = BASE_URL + "layer_show.php?";// 获取广告位 消息接口
	/**
	 * Built from BASE_URL_NEW plus "/app/", so it resolves under the same path as the BASE_URL
	 * constants. It has no trailing "?", so a caller adding parameters must supply the "?" itself.
	 */
	public static final String GETNEWSLIST_URL = BASE_URL_NEW + "/app/2/news_list.php";// 最新资讯 消息接口
	public static final String GETNEWSINFO_URL = BASE_URL + "2/news_show.php?";// 最新资讯详情接口
	public static final String GETUSER_INFO_URL = BASE_URL + "user_info.php?";// 获取，个人信息接口
	public static final String MY_FANS_LIST_URL = BASE_URL + "concern_my2.php?";// 获取粉丝页列表接口
	public static final String MY_NUMBER_URL = BASE_URL + "concern_count.php?";// 关注和粉丝数量接口
	public static final String ATTENTION_URL = BASE_URL + "announced_concern.php?";// 获取关注页列表接口
	/**
	 * Written out in full although its prefix equals BASE_URL, so editing BASE_URL leaves this and
	 * the next three constants unchanged.
	 */
	public static final String ADD_ATTENTION_URL = "http://203.0.113.10/video/application/app/concern.php?";// 关注文章/用户接口ok
	public static final String ADD_FAVOR_URL = "http://203.0.113.10/video/application/app/agree.php?";// 点赞文章/用户接口ok
	public static final String FANS_CONTRI_URL = "http://203.0.113.10/video/application/app/user_fans.php?";// 粉丝贡献接口
    public static final String CANCLE_ATTENTION_URL = "http://203.0.113.10/video/application/app/cannel_concern.php?";//取消关注
	/**
	 * Points at a "/po/" path on the main host instead of the application tree used by the bases.
	 */
	public static final String MSG_FIXURL = "http://203.0.113.10/po/sendmsg.php?";//发送验证码接口
	public static final String GETLIVEUSER_INFO_URL = BASE_URL + "room_user.php?";// 获取直播间人员接口
	public static final  String WX_CASH_NOTIFY_URL = "http://203.0.113.10/video/application/WxpayAPI_php_v3/example/notify2.php";//充值回调接口
	/**
	 * Holds the same string as MY_RECHARGE_URL, since both are BASE_URL + "recharge.php?".
	 */
	public static final  String WX_GOCASH_URl = BASE_URL + "recharge.php?";// 充值提交数据接口
	public static final String MY_RECHARGE_CASH_URL = BASE_URL + "recharge_cashing.php?";// 充值未审核页列表接口
	public static final String MY_RECHARGE_LIST_URL = BASE_URL + "recharge_turn.php?";// 充值已审核页列表接口
	public static final String MY_RECHARGE_CASH_LIST_URL = BASE_URL + "cash_list.php?";// 提现页列表接口
	public static final String MY_RECHARGE_URL = BASE_URL + "recharge.php?";//充值么，选择金额，是否支付宝，微信
	public static final String MY_WITHDRAWAL_CASH_URL = BASE_URL + "cash.php?";//提取现金接口ok

	public static final String MY_ATTENTION_LIST_URL = BASE_URL + "concern_my.php?";// 获取我的关注页列表接口
	public static final String AV_CHECK_URL = BASE_URL + "user_qualification.php?";// 音频验证验证是否进房，是否有权限
	public static final String GET_AVLIST_URL = BASE_URL + "room_list.php?";// 获取音频间列表接口(直播)
		/**
		 * Built on BASE_REG_URL, so it resolves under the qcloudapi path rather than the app path
		 * of its neighbours.
		 */
		public static final String GET_BACK_AVLIST_URL = BASE_REG_URL + "video_list.php?";//播课堂课程长接口
	public static final String HOME_VIDEO_ROOM_URL = BASE_URL + "room_list20170512.php?";// 获取音频间列表接口（家庭医生）
	public static final String GET_ATTENTION_AVLIST_URL = BASE_URL + "room_concern.php?";// 获取音频间列表接口（我的关注音频间）
	public static final String GET_DAKAJIAN_BANNER = BASE_URL + "layer3.php?";// 首页大咖间 床位广告
	public static final String GET_DAKAJIAN_TUIJIAN = BASE_URL + "room_recommend.php?";// 首页大咖间 推荐和更多
	public static final String GET_SINGLEAV_URL = BASE_URL + "show_room.php?";// 获取单个音频间的信息
	/**
	 * Like TELL_WEBINFO_URL, the caller appends only the announced_id value.
	 */
	public static final String HOME_VIDEO_ROOM_INFO_URL = BASE_URL + "announced_show20170512.php?announced_id=";//家庭医生 分享接口
	public static final String GET_GIFT_URL = BASE_URL + "gift_list.php?";// 获取礼物列表接口
	public static final String SEND_GIFT_URL = BASE_URL + "room_send.php?";// 赠送礼物接口（余额减少接口）
	public static final String JOIN_ROOM_JY_URL = BASE_URL + "room_comein.php?";// 加入精英群
	public static final String SUBMIT_MEMBERS_URL = BASE_URL + "num_room.php?";// 获取报名的人数
    public static final String COMMING_ROOM_URL = BASE_URL + "roompass_comein.php?";// 加入私密群接口
	public static final String DEL_HUIYI_ROOM_URL = BASE_URL + "roompass_close.php?";// 关闭，会议房间
	public static final String GETHUISYI_ROOM_URL = BASE_URL + "roompass_list.php?";// 获取会议室列表接口
	/**
	 * Uses the "/m/index.php" route rather than the application tree. Unlike the next constant, it
	 * ends with "?" for query pairs.
	 */
	public static final String MY_SHARE_LIST = "http://203.0.113.10/m/index.php/App/User/shareList?";// 我的推广列表
	public static final String MY_SHARE_DETAIL = "http://203.0.113.10/m/index.php/App/User/baodan";// 我的推广详情
	/**
	 * Carries "svc" and "cmd" already, so extra parameters join with "&".
	 */
	public static final String GET_LIVELIST = "http://203.0.113.20/sxb/index.php?svc=live&cmd=list";// 获取直播列表接口

	public static final String NEW_AVROOM_URL = BASE_URL + "room_newhome.php?";// appv2.0音频首页房间接口
	public static final String HOT_AvUsually_URL = BASE_URL + "room_newlist.php?";//音频间条件加载接口
	public static final String GET_AVPEOPLE_INFORMATION_URL = BASE_URL + "2/room_intro.php?";//简介和相关人员资料
    public static final String HOT_INTERVIEW_URL = BASE_URL + "youku_list.php?";//热门采访列表

	public static final String VIDEO_ROOM_URL = BASE_URL + "room_home.php?";// 获取家庭医生音频间列表接口

	/**
	 * The list lives under BASE_URL's "2/" folder, while the single item at REALAV_INFO_URL uses
	 * BASE_REG_URL, so the two resolve under different paths.
	 */
	public static final String REALAV_LIST_URL = BASE_URL + "2/roombig_list.php?";// big  list
	public static final String REALAV_INFO_URL = BASE_REG_URL + "roombig_show.php?";// big  signle


	/**
	 * This and the next three share one script and differ only in the "svc" and "cmd" values in
	 * their query, so added parameters start with "&".
	 */
	public static final String GET_MYROOMID = "http://203.0.113.20/sxb/index.php?svc=user_av_room&cmd=get";// 获取我自己的
	public static final String NEW_ROOM_INFO = "http://203.0.113.20/sxb/index.php?svc=live&cmd=start";//显示创建房间接口
	public static final String STOP_ROOM = "http://203.0.113.20/sxb/index.php?svc=live&cmd=end";//关闭房间接口
	public static final String SEND_HEARTBEAT = "http://203.0.113.20/sxb/index.php?svc=live&cmd=host_heartbeat";//发送心跳

	/**
	 * This group is built on BASE_REG_URL, so all of its addresses follow that base together.
	 */
	public static final String PLAY_BACK_INFO_URL = BASE_REG_URL + "video_show.php?";// 课程回播详情接口
	public static final String UPLOADVIDEO_URL = BASE_REG_URL + "video_huikan.php?";// 上传课程回播视频接口
	public static final String GET_FILEID_URL = BASE_REG_URL + "video_fileId.php?";// 获取视频fileId
	public static final String GETVIDEOINFO_URL = BASE_REG_URL + "video_myshow.php?";// 获取学堂信息
	public static final String UPLOADNEWVIDEO_URL = BASE_REG_URL + "video_submit.php?";// 上传课程
	public static final String MY_VIDEO_LIST_URL = BASE_REG_URL + "video_mylist.php?";// 我的课程接口

	/**
	 * Names the same script file as REALAV_INFO_URL but under BASE_URL plus "2/", so the two are
	 * different addresses.
	 */
	public static final String REALAV_BACKPLAYER_URL = BASE_URL + "2/roombig_show.php?";// 播放真直播页面

	public static final String REALAV_WATCH_LIST_URL = BASE_URL + "roombigvideo_list.php?";// 课程集合列表
	public static final String REALAV_WATCH_INFO_URL = BASE_URL + "roombigvideo_show.php?";// 课程集合详情

	/**
	 * Ends with "youku_id=", so only the id value is appended.
	 */
	public static final String HOTPLAY_WEBVIEW_URL = BASE_URL + "youku_show5.php?youku_id=";// 视频的web页面
	public static final String ADD_SEARCH_URL = BASE_URL + "2/search_2.php?";// 添加搜索信息接口

	public static final String GETPEO_VIDEO_URL = BASE_URL + "video_youku.php?";// 精彩回放接口

	/**
	 * Ends with "youku2_id=", so only the id value is appended.
	 */
	public static final String INTERVIEW_WEB_URL = BASE_URL + "youku2_show.php?youku2_id=";// 采访页面


	public static final String SYSTEMMSG_LIST_URL = BASE_URL + "message_list.php?";// 系统消息列表
	public static final String SYSTEMMSG_NEW_URL = BASE_URL + "message_new.php?";// 是否有新消息

	public static final String GETASKINGLIST_URL = BASE_REG_URL + "video_interviews.php?";// 新迈格的采访列表
	public static final String GETASKINGINFO_URL = BASE_REG_URL + "video_interviewsShow.php?";// 新迈格的采访地址信息

	public static final String GETASKINGWEBLIST_URL = BASE_URL + "youku2_list.php?";// 采访list

	public static final String GETNEWSLASTLIST_URL = BASE_URL + "2/news.php?";// 最新资讯
	public static final String DEL_AVROOM_USUA_URL = BASE_URL + "room_disable2.php?";// 音频间被屏蔽之后
	public static final String DEL_AVROOM_Error_URL = BASE_URL + "room_disable.php?";// 音频间人员被踢出，app异常关闭或者是cpu卡死

    public static final String ADD_NEWS_COUNT = BASE_URL + "2/news_hits_plus1.php?";// 接待统计

	public static final String GETASKINGLAYER_URL = BASE_URL + "layer2.php?";// 获取采访广告图
	public static final String UPLOAD_IMG_URL = BASE_URL + "upload_img.php?";// 上传图片
	/**
	 * Despite the lower-camel name, it is a constant like the rest and ends with "?" for query
	 * pairs.
	 */
	public static final String getVersonCode = BASE_URL + "banben.php?";//获取版本号

	/**
	 * A full literal on the share host; its prefix matches SHARE_URL, but it is not built from it.
	 */
	public static final String ABOUT_US_URL = "http://app.share-host.example/video/application/app/let.php?";//关于我们页面

	/*
	 * 分享页面地址
	 * */
	public static final String SHARE_BANCY_URL = "http://app.share-host.example/po/index.php?user_id=";
	/**
	 * Holds the same string as SHARE_CuVideoOther_URL; both end with "user_id=" for the id value.
	 */
	public static final String SHARE_CuVideoMe_URL = SHARE_URL + "user_pass.php?user_id=";
	public static final String SHARE_CuVideoOther_URL = SHARE_URL + "user_pass.php?user_id=";
	/**
	 * The SHARE_ constants below all end with a parameter name and "=", so the caller appends the
	 * id value.
	 */
	public static final String SHARE_INTERVIEW_WEB_URL = SHARE_URL + "youku2_s.php?youku2_id=";
	public static final String SHARE_InterView_URL = SHARE_URL + "youku_show4.php?youku_id=";
	public static final String SHARE_PEOPLEVIDEO_URL = SHARE_URL + "youku_show.php?user_id=";
	public static final String SHARE_SINGLEVIDEO3_URL = SHARE_URL + "youku_show3.php?youku_id=";
	public static final String SHARE_SINGLEVIDEO_URL = SHARE_URL + "youku_show2.php?youku_id=";
	public static final String SHARE_TELL_URL = SHARE_URL + "announced_show3.php?user_id=";

	/*
	 * 课程和展业接口
	 * */
	public static final String BUY_CLASS = "http://203.0.113.10/m/index.php/App/Lesson/buyLesson";//购买课程
	/**
	 * Has no "?", unlike GET_BAOCLASS_LIST, so a caller adding a query must supply it.
	 */
	public static final String GET_BAOCLASS_BANNER = "http://203.0.113.10/m/index.php/App/Lesson/banner";//课程广告
	public static final String GET_BAOCLASS_DETAIL = "http://203.0.113.10/m/index.php/App/Lesson/audioList";//课程音频列表
	public static final String GET_BAOCLASS_LIST = "http://203.0.113.10/m/index.php/App/Lesson/lessonList?";//课程列表
	public static final String GET_ZHANYE_DATA = "http://203.0.113.10/m/index.php/App/Zhanye/zhanye_index";//展业数据
	public static final String ZHANTE_EDIT = "http://203.0.113.10/m/index.php/App/Zhanye/zhanye_edit";//展业编辑
	/**
	 * Ends with a path segment rather than a query, so the user id is appended as the next path
	 * part, for example "…/share/userid/42".
	 */
	public static final String ZHANYE_SHAER = "http://203.0.113.10/m/index.php/App/Zhanye/share/userid/";//展业分享

    /**
     * Only a script name with "?" and no host, so it forms a full address only once a caller
     * prepends a base.
     */
    public static final String DEL_N_VIDEO_URL = "video_false.php?";
    /**
     * Has the same script name and "?" as the end of UPLOADNEWVIDEO_URL, but without any base.
     */
    public static final String DEL_Y_VIDEO_URL = "video_submit.php?";
    public static final String UPLOAD_PEOPLE_NUM_URL = BASE_URL + "room_num.php?";//上传圈子的人数
	/*
     * 支付相关接口信息
     * */
    public static final String WX_NOTIFY_URL = "http://203.0.113.10/video/application/WxpayAPI_php_v3/example/notify.php";//微信音频间支付回调地址
	/**
	 * A full literal under the same folder as WX_NOTIFY_URL and differing only in the script
	 * number, like the next two constants.
	 */
	public static final String BACKPLAYERNOTIFY_URL = "http://203.0.113.10/video/application/WxpayAPI_php_v3/example/notify3.php";//背课支付
	public static final String LIVEROOMREDCARD_URL = "http://203.0.113.10/video/application/WxpayAPI_php_v3/example/notify5.php";//红包
	public static final String SHOPPUBNOTIFY_URL = "http://203.0.113.10/video/application/WxpayAPI_php_v3/example/notify4.php";//商品支付回调
	/**
	 * Written out in full with BASE_URL's prefix, so this and the next two do not follow edits to
	 * BASE_URL.
	 */
	public static final String OPEN_VIP_URL = "http://203.0.113.10/video/application/app/vip.php?";//开通vip页面
	public static final String VIP_KNOWLADGE_URL = "http://203.0.113.10/video/application/app/vip_date.php?";//验证vip状态和到期
	public static final String VIP_VCODE_URL = "http://203.0.113.10/video/application/app/user_vip.php?";//验证vip码

	/**
	 * Ends with "layer_id=", so only the id value is appended.
	 */
	public static final String OFFLINE_URL = "http://203.0.113.10/video/application/app/2/ayer_show.php?layer_id=";

	/**
	 * Its prefix equals BASE_URL plus "2/", but the string is written out in full, as are the next
	 * two.
	 */
	public static final String SHOPDETAIL_URL = "http://203.0.113.10/video/application/app/2/shop_show.php?"; //商店专家
	public static final String SHOPLIST_URL = "http://203.0.113.10/video/application/app/2/shop_hosts.php?"; //列表接口
	/**
	 * Ends with "shop_id=", so the caller appends only the shop id.
	 */
	public static final String SHOPDETAILH5_URL = "http://203.0.113.10/video/application/app/2/shop_h5.php?shop_id="; //商品详情H5页面
	/**
	 * The cart and order constants that follow are all built from BASE_URL plus "2/" and end with
	 * "?" for query pairs.
	 */
	public static final String SHOPADDCAR_URL = BASE_URL + "2/cart_add.php?"; //加入购物车
	public static final String SHOPADDCARLIST_URL = BASE_URL + "2/cart_user.php?"; //购物车列表
	public static final String SHOPDELCAR_URL = BASE_URL + "2/cart_del.php?"; //移出购物车
	public static final String SHOPDELORDER_URL = BASE_URL + "2/cart_delete.php?"; //删除订单
	public static final String SHOPFINISHPAY_URL = BASE_URL + "2/cart_finish.php?"; //已支付订单
	public static final String SHOPWAITPAY_URL = BASE_URL + "2/cart_ready.php?"; //待支付订单
	public static final String SHOPOTHERADDR_URL = BASE_URL + "2/user_address.php?"; //收货地址
	public static final String SHOPPUBMONEY_URL = BASE_URL + "2/cart_money.php?"; //订单金额
	public static final String SHOPPUBORDER_URL = BASE_URL + "2/cart_result.php?"; //提交订单


	/**
	 * Also under BASE_URL's "2/" folder; the caller appends query pairs after the "?".
	 */
	public static final String BACKPLAYERRED_URL = BASE_URL + "2/roombigmoney.php?";//live 红包 url

}
