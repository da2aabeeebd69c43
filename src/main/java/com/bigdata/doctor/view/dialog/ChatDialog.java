/*
 * Runs an in-app messaging dialog on the Tencent IM SDK types, with a conversation list filled by
 * setData and onRefreshCon, a user card loaded over HTTP, and a chat panel driven through
 * IMHelper. Tapping a list entry, or the card's chat button, points helper at a C2C conversation
 * and asks for its history, which comes back through chatPrether.getMessage. Sent and received
 * messages are then appended to mMessages. onNewMsg either rebuilds the sender's entry in the list
 * or adds the message to the open chat. The follow button calls RoomNetHelper, and the
 * addAttention callback flips the flag and fansCount values that initData loaded.
 */
package com.bigdata.doctor.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigdata.doctor.R;
import com.bigdata.doctor.adapter.ChatAdapter;
import com.bigdata.doctor.adapter.ConversationAdapter;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.OtherSelfInfo;
import com.bigdata.doctor.bean.SingleRoom;
import com.bigdata.doctor.bean.msg.Conversation;
import com.bigdata.doctor.bean.msg.CustomMessage;
import com.bigdata.doctor.bean.msg.Message;
import com.bigdata.doctor.face.AvChatFace;
import com.bigdata.doctor.face.AvRoomFace;
import com.bigdata.doctor.face.TimMessageFace;
import com.bigdata.doctor.helper.room.IMHelper;
import com.bigdata.doctor.helper.room.RoomNetHelper;
import com.bigdata.doctor.presente.MessagePresente;
import com.bigdata.doctor.utils.AvImUtil.MsgUtil.MessageFactory;
import com.bigdata.doctor.utils.ToastUtils;
import com.bigdata.doctor.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Dialog with three panels (conversation list, user card and one-to-one chat) that are switched
 * only by visibility. cView records which panel is active, and the back button and the list's
 * updates depend on it; incoming messages join the chat while its panel is shown.
 */
public class ChatDialog extends Dialog implements View.OnClickListener, AvRoomFace.outAvRoom, TimMessageFace {
    /**
     * Panel ids for difShow and cView. cView starts at 1, which matches none of them, so until
     * difShow or a list click sets a panel, the list ignores messages and back does nothing.
     */
    public static final int SHOWCONVER = 11000;
    public static final int SHOWUSER = 12000;
    public static final int SHOWCHAT = 13000;
    private Context context;

    private LinearLayout conver_list_layout, conver_chat_layout, chat_user_layout;
    private MessagePresente presente;

    private ListView listView;
    private ListView chat_view;
    private ConversationAdapter conversationAdapter;
    private ChatAdapter chatAdapter;
    /**
     * Starts as an empty LinkedList, but setData swaps in the caller's list by reference, so later
     * removals and additions here change that list too.
     */
    private List<Conversation> mConversations = new LinkedList<>();
    /**
     * Replaced wholesale by chatPrether.getMessage when a chat's history arrives, and appended to
     * for each sent or received message.
     */
    private List<Message> mMessages = new ArrayList<>();
    private ImageView back;
    private TextView send_tv;
    private EditText chat_edit;
    private TextView finish;
    private CircleImageView user_head;
    private TextView user_name;
    private TextView user_number;
    private TextView atten_num;
    private TextView fans_num;
    private TextView atten_tv;   //关注
    private TextView chat_tv;   //聊天
    private InputMethodManager imm;
    private IMHelper helper;
    /**
     * Peer identifier of the user card, set only by difShow(SHOWUSER). It starts empty, so the
     * card's chat button shows an error toast until a card has been shown.
     */
    private String cIdentifer = "";
    /**
     * Card user's id, taken from a successful initData response. It stays null until then and is
     * what the follow request targets.
     */
    private String cUserId;
    /**
     * Active panel id, read by changeView and onNewMsg. The chat_tv path leaves it at SHOWUSER
     * even while the chat panel is visible.
     */
    private int cView = 1;
    /**
     * Follower count shown on the card. initData sets it, and addAttention moves it by one.
     */
    private int fansCount = 0;
    /**
     * Follow state of the card user as a string: "0" means not followed, and any other value is
     * treated as followed.
     */
    private String flag = "0";
    /**
     * Entry last opened from the list. Its avatar is stamped onto every chat message, including
     * chats opened from the user card, and while it is null no avatar is set.
     */
    private Conversation chatConversation;
    public interface onDialogD {
        void dismiss();
    }
    /**
     * Must be set through setOnDialogD before the dialog is dismissed, because the dismiss
     * listener calls it without a null check.
     */
    public onDialogD dialogD;

    public void setOnDialogD(onDialogD d) {
        this.dialogD = d;
    }

    public ChatDialog(Context context) {
        super(context);
        this.context = context;
        // Both constructors build the views here, so difShow and setData can be called right after
        // construction.
        initView();
    }

    public ChatDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        helper = new IMHelper();
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.chat_dialog, null);
        setContentView(dialogView);
        // Full width and content height; this is set after setContentView so it applies to the
        // inflated layout.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        presente = new MessagePresente(this);

        listView = (ListView) dialogView.findViewById(R.id.chat_listview);
        chat_view = (ListView) dialogView.findViewById(R.id.chat_view);
        conver_list_layout = (LinearLayout) dialogView.findViewById(R.id.conver_list_layout);
        conver_chat_layout = (LinearLayout) dialogView.findViewById(R.id.conver_chat_layout);
        chat_user_layout = (LinearLayout) dialogView.findViewById(R.id.chat_user_layout);

        //显示隐藏
        conver_list_layout.setVisibility(View.VISIBLE);
        conver_chat_layout.setVisibility(View.GONE);
        chat_user_layout.setVisibility(View.GONE);

        back = (ImageView) dialogView.findViewById(R.id.back);
        send_tv = (TextView) dialogView.findViewById(R.id.send_tv);
        chat_edit = (EditText) dialogView.findViewById(R.id.chat_edit);
        finish = (TextView) dialogView.findViewById(R.id.finish);

        user_name = (TextView) dialogView.findViewById(R.id.user_name);
        user_number = (TextView) dialogView.findViewById(R.id.user_number);
        atten_num = (TextView) dialogView.findViewById(R.id.atten_num);
        fans_num = (TextView) dialogView.findViewById(R.id.fans_num);
        atten_tv = (TextView) dialogView.findViewById(R.id.atten_tv);
        user_head = (CircleImageView) dialogView.findViewById(R.id.user_head);
        chat_tv = (TextView) dialogView.findViewById(R.id.chat_tv);

        back.setOnClickListener(this);
        send_tv.setOnClickListener(this);
        finish.setOnClickListener(this);
        chat_tv.setOnClickListener(this);
        atten_tv.setOnClickListener(this);

        // The adapter starts without data. Rows appear only once setData, onRefreshCon or onNewMsg
        // hands it mConversations.
        conversationAdapter = new ConversationAdapter(context, R.layout.item_conversation, null);
        listView.setAdapter(conversationAdapter);

        chatAdapter = new ChatAdapter(context, R.layout.item_message, mMessages);
        chat_view.setAdapter(chatAdapter);                          //设置聊天界面的adapter
        // With TRANSCRIPT_MODE_NORMAL the list scrolls to new rows only while its last row is
        // already visible, so received messages do not pull a reader away from older history.
        chat_view.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This indexes mConversations while the next line indexes the adapter, so the two
                // need the same order; setData keeps that by passing mConversations itself.
                mConversations.get(position).setUnreadNum(0);
                chatConversation = (Conversation) conversationAdapter.getItem(position);  //获取当前点击item的相关内容

                conver_list_layout.setVisibility(View.GONE);
                conver_chat_layout.setVisibility(View.VISIBLE);
                cView = SHOWCHAT;

                // The conversation's name is used as the C2C peer. History is then requested
                // through initChat, and replies reach chatPrether.
                helper.setConversation(chatConversation.getName(), TIMConversationType.C2C);
                helper.getConversation().setReadMessage();
                initChat();
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, long id) {
                new ActionSheetDialog(context)
                        .builder()
                        .setTitle("操作")
                        .setCanceledOnTouchOutside(true)
                        .setCancelable(false)
                        .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // position is captured when the long press happens, so the
                                        // row is looked up again here when the sheet item is
                                        // chosen.
                                        Conversation selected = (Conversation) conversationAdapter.getItem(position);
                                        String identifer = selected.getName();
                                        //遍历列表找到要删除的会话
                                        Iterator<Conversation> it = mConversations.iterator();
                                        // Entries are matched by name, and only the first match is
                                        // removed. Entries with a null name are skipped so that
                                        // equals is never called on null.
                                        while (it.hasNext()) {
                                            Conversation conversation = it.next();
                                            if (conversation.getName() == null) {
                                                continue;
                                            }
                                            if (conversation.getName().equals(identifer)) {
                                                it.remove();                                  //从列表删除该会话
                                                conversationAdapter.setData(mConversations);
                                                // The local list and adapter are updated before the
                                                // IM-side delete is asked for through helper.
                                                helper.deleteConverTim(identifer);
                                                break;
                                            }
                                        }
                                    }
                                }).show();
                return true;
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, whether from the finish button or the platform's own
                // cancel.
                dialogD.dismiss();
            }
        });
    }

    /**
     * Replaces the list reference and refreshes the adapter. A null list would reach the adapter
     * unchanged.
     */
    public void setData(List<Conversation> conversations) {
        mConversations = conversations;
        conversationAdapter.setData(mConversations);
    }

    /**
     * 聊天界面的事件
     */
    private void initChat() {
        // Asks for the message history of whatever conversation helper currently points at. The
        // result is delivered to chatPrether.getMessage.
        helper.getChatList(chatPrether);
    }

    /**
     * One callback object shared by history loading and by sendText, so sent messages and loaded
     * history both end up in mMessages.
     */
    AvChatFace.ChatPrether chatPrether = new AvChatFace.ChatPrether() {
        @Override
        public void sendMessageSuccess(TIMMessage msg) {
            // A null message only redraws the current rows and adds nothing.
            if (msg == null) {
                chatAdapter.notifyDataSetChanged();
            } else {
                Message message = MessageFactory.getMessage(msg);
                if (message != null) {
                    // Typing-status custom messages are dropped. All other kinds are appended.
                    if (message instanceof CustomMessage
                            && ((CustomMessage) message).getType() == CustomMessage.Type.TYPING) {

                    } else {
                        // setHasTime gets the previous entry's wrapped message, or null for the
                        // first entry, so each message is compared only with the one just before
                        // it.
                        if (mMessages.size() == 0) {
                            message.setHasTime(null);
                        } else {
                            message.setHasTime(mMessages.get(mMessages.size() - 1).getMessage());
                        }
                        if (chatConversation != null) {
                            message.setSenderImg(chatConversation.getAvatar());
                        }
                        mMessages.add(message);
                        chatAdapter.setData(mMessages);
                        // Unlike the receive path in onNewMsg, sending scrolls to the last row
                        // explicitly, whatever the current scroll position.
                        chat_view.setSelection(chatAdapter.getCount() - 1);
                    }
                }
            }
        }

        @Override
        public void sendMessageFail(String msg) {
            ToastUtils.showMessage(context, "发送失败");
        }

        @Override
        public void getMessage(List<Message> msgs, int FlagtoLastPost) {
            if (msgs != null) {
                // The list handed in becomes mMessages itself. A null result leaves the previous
                // chat contents in place.
                mMessages = msgs;
                if (chatConversation != null) {
                    for (int i = 0; i < mMessages.size(); i++) {
                        mMessages.get(i).setSenderImg(chatConversation.getAvatar());
                    }
                }
                chatAdapter.setData(mMessages);
                // FlagtoLastPost is used directly as the row position to select after loading.
                chat_view.setSelection(FlagtoLastPost);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                changeView();
                break;
            case R.id.finish:
                // The keyboard is forced open and then hidden using chat_edit's window token
                // before dismissal. dismiss then fires the listener that calls dialogD.
                imm.showSoftInput(chat_edit, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(chat_edit.getWindowToken(), 0);
                dismiss();
                break;
            case R.id.send_tv:   //发消息
                String msg = chat_edit.getText().toString();
                // Only a zero-length string is refused. Whitespace-only text is still sent.
                if (msg.isEmpty()) {
                    ToastUtils.showMessage(context, "不可以发送空消息");
                } else {
                    // The result comes back through chatPrether. The field is cleared right away,
                    // without waiting for success, so failed text is not kept.
                    helper.sendText(msg, chatPrether);
                    chat_edit.setText("");
                }
                break;
            case R.id.atten_tv:         //关注
                RoomNetHelper roomNetHelper = new RoomNetHelper();
                // The follow target is the user id of the card's user. The result arrives
                // through addAttention.
                roomNetHelper.addAttention(MySelfInfo.getInstance().getUser_id(), cUserId, this);
                break;
            case R.id.chat_tv:       //聊天
                // cIdentifer is null-checked as well, although the card path sets it from
                // profile.getIdentifier().
                if (cIdentifer != null && !cIdentifer.isEmpty()) {
                    chat_user_layout.setVisibility(View.GONE);
                    conver_chat_layout.setVisibility(View.VISIBLE);
                    imm.showSoftInput(chat_edit, 0);
                    // cView is not changed here and stays SHOWUSER, so back returns to the user
                    // card instead of the list; incoming messages follow the visible chat panel.
                    helper.setConversation(cIdentifer, TIMConversationType.C2C);
                    initChat();
                } else {
                    ToastUtils.showMessage(context, "对方账号异常");
                }
                break;
        }
    }

    /**
     * profile is read only for SHOWUSER and may be null for the other panels. show() runs for
     * any value, including unknown ones.
     */
    public void difShow(int view, TIMUserProfile profile) {
        switch (view) {
            case SHOWCONVER:
                cView = SHOWCONVER;
                conver_list_layout.setVisibility(View.VISIBLE);
                chat_user_layout.setVisibility(View.GONE);
                conver_chat_layout.setVisibility(View.GONE);
                break;
            case SHOWUSER:
                cView = SHOWUSER;
                conver_list_layout.setVisibility(View.GONE);
                chat_user_layout.setVisibility(View.VISIBLE);
                conver_chat_layout.setVisibility(View.GONE);
                // A null profile here throws. The card views are not cleared, so the previous
                // user's details stay visible until initData's response arrives.
                cIdentifer = profile.getIdentifier();
                initData();
                break;
            case SHOWCHAT:
                cView = SHOWCHAT;
                conver_list_layout.setVisibility(View.GONE);
                chat_user_layout.setVisibility(View.GONE);
                conver_chat_layout.setVisibility(View.VISIBLE);
                break;
        }
        // Runs for every value, so an unknown id shows the dialog with the panels as they were,
        // and cView is left unchanged.
        show();
    }

    /**
     * 返回
     */
    private void changeView() {
        // Works from cView alone. From the card it stays on the card, and from the list or chat it
        // shows the list and reloads it from mConversations. The starting value 1 matches no case,
        // so nothing changes.
        switch (cView) {
            case SHOWUSER:
                conver_list_layout.setVisibility(View.GONE);
                chat_user_layout.setVisibility(View.VISIBLE);
                conver_chat_layout.setVisibility(View.GONE);
                // Reassigning SHOWUSER keeps back on the card after a chat opened from the card
                // button, because that path never sets SHOWCHAT.
                cView = SHOWUSER;
                break;
            case SHOWCONVER:
                conver_list_layout.setVisibility(View.VISIBLE);
                chat_user_layout.setVisibility(View.GONE);
                conver_chat_layout.setVisibility(View.GONE);
                cView = SHOWCONVER;
                setData(mConversations);
                break;
            case SHOWCHAT:
                conver_list_layout.setVisibility(View.VISIBLE);
                chat_user_layout.setVisibility(View.GONE);
                conver_chat_layout.setVisibility(View.GONE);
                // cView moves to SHOWCONVER so that onNewMsg starts updating the list again once
                // the chat is left.
                cView = SHOWCONVER;
                setData(mConversations);
                break;
        }
    }

    private void initData() {
        RequestParams entity = new RequestParams("http://203.0.113.10/video/application/app/user_info.php?");
        // The request carries the signed-in user's id and the card's peer identifier. The server's
        // code field decides whether anything is shown.
        entity.addBodyParameter("user_id", MySelfInfo.getInstance().getUser_id());
        entity.addBodyParameter("user_identifiers", cIdentifer);
        x.http().post(entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    int code = new JSONObject(result).getInt("code");
                    if (code == 1) {
                        OtherSelfInfo otherSelfInfo;
                        String userInfoJson = new JSONObject(result).getString("user_info");
                        List<OtherSelfInfo> userInfos = JSON.parseArray(userInfoJson, OtherSelfInfo.class);
                        // Only the first element of user_info is used.
                        otherSelfInfo = userInfos.get(0);
                        String username = otherSelfInfo.getUser_username();
                        // The display name falls back to user_name when user_username is null or
                        // empty.
                        if (username == null || username.isEmpty()) {
                            username = otherSelfInfo.getUser_name();
                        }
                        user_name.setText(username);
                        // When is_concern is missing or empty, flag and the button text keep their
                        // earlier values.
                        if (otherSelfInfo.getIs_concern() != null && !otherSelfInfo.getIs_concern().isEmpty()) {
                            flag = otherSelfInfo.getIs_concern();
                            if (flag.equals("0")) {  //未关注
                                atten_tv.setText("关注");
                            } else {
                                atten_tv.setText("已关注");
                            }
                        }
                        if (otherSelfInfo.getConcern1() != null && !otherSelfInfo.getConcern1().isEmpty()) {
                            atten_num.setText("关注" + "   " + otherSelfInfo.getConcern1());
                        } else {
                            atten_num.setText("关注" + "   " + 0);
                        }
                        // fansCount is updated only when concern2 is present. Otherwise it keeps
                        // its earlier value even though the text shows 0. Integer.valueOf throws
                        // NumberFormatException for non-numeric text, and the JSONException
                        // handler below does not catch that.
                        if (otherSelfInfo.getConcern2() != null && !otherSelfInfo.getConcern2().isEmpty()) {
                            fans_num.setText("粉丝" + "   " + otherSelfInfo.getConcern2());
                            fansCount = Integer.valueOf(otherSelfInfo.getConcern2());
                        } else {
                            fans_num.setText("粉丝" + "   " + 0);
                        }
                        user_number.setText("保博士号：" + otherSelfInfo.getUser_id());
                        cUserId = otherSelfInfo.getUser_id();
                        //显示头像
                        String head_icon = "http://203.0.113.10/video/application/";
                        ImageLoader.getInstance().displayImage(head_icon + otherSelfInfo.getUser_head(), user_head);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void addAttention(int code) {
        // This toggles the local follow state on every callback without reading code. flag goes
        // from "0" to "1" or back, and fansCount moves by one in the same direction.
        if (flag.equals("0")) {
            atten_tv.setText("已关注");
            fansCount += 1;
            flag = "1";
        } else {
            atten_tv.setText("关注");
            flag = "0";
            fansCount -= 1;
        }
        fans_num.setText("粉丝" + "   " + fansCount);
    }

    /**
     * These callbacks have empty bodies, so these events have no effect on the dialog.
     */
    @Override
    public void cancleAttention(int code) {

    }

    @Override
    public void getSingleRoom(SingleRoom room) {

    }

    @Override
    public void exitAvRoom(int code) {

    }

    @Override
    public void no_Video(int code) {

    }

    @Override
    public void yes_Video(int code) {

    }

    @Override
    public void onNewMsg(final TIMMessage timMessage) {   //接受新消息
        // Only the list and chat panels react, the chat only to its own peer. On the user card,
        // incoming messages are dropped here.
        if (cView == SHOWCONVER) {
            long unReadNum = 0;
            boolean has = false;
            // A null message only redraws the existing rows.
            if (timMessage == null) {
                conversationAdapter.notifyDataSetChanged();
            } else {
                // System conversations and custom messages never change the list or its unread
                // counts.
                if (timMessage.getConversation().getType() == TIMConversationType.System) {
                    //不显示该角标
                } else {
                    Message message = MessageFactory.getMessage(timMessage);
                    if (message instanceof CustomMessage) {

                    } else {
                        timMessage.isRead();
                        // The unread count is read from the SDK conversation, not added to the old
                        // entry's count.
                        unReadNum = timMessage.getConversation().getUnreadMessageNum();
                        final Conversation conversation = new Conversation();
                        // A new Conversation replaces any entry with the same peer name. The old
                        // avatar, nickname and summary are carried over, the old entry is removed
                        // and the new one is appended and re-sorted, so each peer appears once.
                        conversation.setIdentify(timMessage.getConversation().getIdentifer());
                        conversation.setName(timMessage.getConversation().getPeer());
                        conversation.setUnreadNum(unReadNum);
                        Log.e("CHAT-----", timMessage.getConversation().getUnreadMessageNum() + "聊天");
                        //遍历该会话列表
                        Iterator<Conversation> it = mConversations.iterator();
                        while (it.hasNext()) {
                            Conversation c = it.next();
                            if (!conversation.getName().equals(c.getName())) {
                                continue;
                            }
                            //相同会话
                            has = true;
                            conversation.setAvatar(c.getAvatar());
                            conversation.setNikeName(c.getNikeName());
                            conversation.setLastMessageSummary(c.getLastMessageSummary());
                            mConversations.remove(c);  //从会话列表删除旧的会话
                            break;
                        }
                        // The profile is looked up when the peer is new or has no avatar. The
                        // callback changes this same Conversation object, which is appended to the
                        // list below, and then refreshes the adapter.
                        if (!has || conversation.getAvatar() == null || conversation.getAvatar().isEmpty()) {
                            List<String> identifiers = new ArrayList<String>();
                            identifiers.add(conversation.getName());
                            helper.getUserProfile(identifiers, new AvChatFace.getFriendsPrifile() {
                                @Override
                                public void getFriends(int code, List<TIMUserProfile> profiles) {
                                    if (profiles != null && profiles.size() > 0) {
                                        TIMUserProfile timUserProfile = profiles.get(0);
                                        if (timUserProfile != null) {
                                            conversation.setNikeName(timUserProfile.getNickName());
                                            conversation.setAvatar(timUserProfile.getFaceUrl());
                                            conversationAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            });
                        }
                        // The summary is replaced only when the first element is text. Other
                        // message kinds keep the carried-over summary; the time is always set.
                        if (timMessage.getElement(0).getType() == TIMElemType.Text) {
                            TIMTextElem textElem = (TIMTextElem) timMessage.getElement(0);
                            conversation.setLastMessageSummary(textElem.getText());
                        }
                        conversation.setLastMessageTime(timMessage.timestamp());
                        mConversations.add(conversation);  //将会话加入列表
                        // Collections.sort uses Conversation's own ordering, and setData then
                        // hands the sorted list to the adapter.
                        Collections.sort(mConversations);
                        setData(mConversations);
                    }
                }
            }
        } else if (conver_chat_layout.getVisibility() == View.VISIBLE && timMessage != null
                && timMessage.getConversation().getPeer().equals(helper.getConversation().getPeer())) {
            Message message = MessageFactory.getMessage(timMessage);
            if (message != null) {
                // The time marker follows the same rule as in sendMessageSuccess. There is no
                // explicit scroll; the transcript mode decides whether the view follows.
                if (mMessages.size() == 0) {
                    message.setHasTime(null);
                } else {
                    message.setHasTime(mMessages.get(mMessages.size() - 1).getMessage());
                }
                if (chatConversation != null) {
                    message.setSenderImg(chatConversation.getAvatar());
                }
                mMessages.add(message);
                chatAdapter.setData(mMessages);
            }
        }
    }

    @Override
    public void onRefreshCon() {
        // Reloads the whole conversation list from helper whatever the active panel is, and
        // replaces mConversations with the result.
        refreshChatList();
    }

    private void refreshChatList() {
        // The loaded list goes through setData, so it becomes mConversations by reference.
        helper.getConversationCounts(new AvChatFace.getUserConverTion() {
            @Override
            public void getConverRoomMsg(List<Conversation> conversations) {
                setData(conversations);
            }
        });

    }
}
