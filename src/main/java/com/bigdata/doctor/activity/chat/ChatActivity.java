/*
 * Shows a one-to-one chat with the peer taken from the "chatBean" extra, and sends text to that
 * peer. An IMHelper is bound to the peer's C2C conversation; it loads history and reports sends
 * through the shared chatPrether callback, while incoming messages arrive through onNewMsg. Both
 * paths turn a TIMMessage into a Message, link it to the previous list entry through setHasTime,
 * give it the peer's avatar, and push the whole list back into the ChatAdapter.
 */
package com.bigdata.doctor.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.adapter.ChatAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.msg.Conversation;
import com.bigdata.doctor.bean.msg.CustomMessage;
import com.bigdata.doctor.bean.msg.Message;
import com.bigdata.doctor.face.AvChatFace;
import com.bigdata.doctor.face.TimMessageFace;
import com.bigdata.doctor.helper.room.IMHelper;
import com.bigdata.doctor.presente.MessagePresente;
import com.bigdata.doctor.utils.AvImUtil.MsgUtil.MessageFactory;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 聊天界面
 *
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, TimMessageFace {
    @ViewInject(R.id.chat_view)
    private ListView chat_view;
    @ViewInject(R.id.send_tv)
    private TextView send_tv;
    @ViewInject(R.id.chat_edit)
    private EditText chat_edit;
    private ChatAdapter chatAdapter;
    /**
     * Backing list for the adapter; getMessage replaces this reference, so later appends go to the
     * list the helper delivered.
     */
    private List<Message> mMessages = new ArrayList<>();
    private IMHelper imHelper;
    private MessagePresente presente;
    private TIMConversation cTimConver;
    private Conversation conversation;
    @Override
    public int getView() {
        return R.layout.activity_chat_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
    }

    private void initView() {
        // The conversation must be read first, because the title, the IM conversation and every
        // avatar below all come from it.
        conversation = (Conversation) getIntent().getSerializableExtra("chatBean");
        setLeftBack();
        setTitle(conversation.getNikeName());
        send_tv.setOnClickListener(this);
        imHelper = new IMHelper();
        // The peer must be bound here before getConversation is called on the next lines.
        imHelper.setConversation(conversation.getName(), TIMConversationType.C2C);
        presente = new MessagePresente(this);
        cTimConver = imHelper.getConversation();
        cTimConver.setReadMessage();
        // The adapter is attached before getChatList starts, because that callback calls
        // chatAdapter.setData.
        chatAdapter = new ChatAdapter(this, R.layout.item_message, mMessages);
        chat_view.setAdapter(chatAdapter);
        chat_view.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        imHelper.getChatList(chatPrether);
    }

    @Override
    public void onClick(View v) {
        String input = chat_edit.getText().toString();
        // An empty field only shows a toast; whitespace-only input is not empty and is sent.
        if (input.isEmpty())
            ShowToast("不可以发送空消息");
        else {
            imHelper.sendText(input, chatPrether);
            // The field is cleared right after the send is handed off; the bubble is only added
            // later, in sendMessageSuccess.
            chat_edit.setText("");
        }
    }

    @Override
    public void onNewMsg(TIMMessage message) {
        if (cTimConver == null || message == null) return;
        // Messages from any other peer are ignored, so only this open conversation is updated.
        if (cTimConver.getPeer().equals(message.getConversation().getPeer())) {
            Message mMessage = MessageFactory.getMessage(message);
            if (mMessage == null) return;
            String sender = mMessage.getSender();
            // A message whose sender equals the conversation's identifier is dropped here and not
            // shown.
            if (sender != null && sender.equals(cTimConver.getIdentifer())) {
                return;
            }
            // setHasTime gets null for the first entry, otherwise the TIMMessage of the current
            // last entry.
            if (mMessages.size() == 0) {
                mMessage.setHasTime(null);
            } else {
                mMessage.setHasTime(mMessages.get(mMessages.size() - 1).getMessage());
            }
            mMessage.setSenderImg(conversation.getAvatar());
            mMessages.add(mMessage);
            chatAdapter.setData(mMessages);
        }
    }


    AvChatFace.ChatPrether chatPrether = new AvChatFace.ChatPrether() {
        @Override
        public void sendMessageSuccess(TIMMessage mTimMessage) {
            // A null message only refreshes the adapter and adds no entry.
            if (mTimMessage == null) {
                chatAdapter.notifyDataSetChanged();
                return;
            }
            Message mMessage = MessageFactory.getMessage(mTimMessage);
            // Messages the factory cannot map, and custom TYPING messages, are never added to the
            // list.
            if (mMessage == null || (mMessage instanceof CustomMessage && ((CustomMessage) mMessage).getType() == CustomMessage.Type.TYPING)) {
                return;
            }
            if (mMessages.size() == 0) {
                mMessage.setHasTime(null);
            } else {
                mMessage.setHasTime(mMessages.get(mMessages.size() - 1).getMessage());
            }
            mMessage.setMessage(mTimMessage);
            mMessage.setSenderImg(conversation.getAvatar());
            mMessages.add(mMessage);
            chatAdapter.setData(mMessages);
            // Scrolls to the newest entry; with 5 items the selection is index 4.
            chat_view.setSelection(chatAdapter.getCount() - 1);
        }

        @Override
        public void sendMessageFail(String desc) {
            ShowToast(desc);
        }

        @Override
        public void getMessage(List<Message> messages, int newMsg) {
            if (messages != null) {
                //把消息传给适配器
                mMessages = messages;
                for (int i = 0; i < mMessages.size(); i++) {
                    mMessages.get(i).setSenderImg(conversation.getAvatar());
                }
                chatAdapter.setData(mMessages);
                chat_view.setSelection(newMsg);
            }
        }
    };

    @Override
    public void onRefreshCon() {
        return;
    }


}
