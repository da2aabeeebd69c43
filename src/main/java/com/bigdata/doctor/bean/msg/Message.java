/*
 * Abstract base for one chat item that wraps a TIMMessage and fills a ChatAdapter.ViewHolder.
 * Subclasses supply showMessage, getSummary and save. The shared code here decides the time
 * header, the description line, which side panel and avatar are shown, the sender label in group
 * chats, and the sending or failed marks. Almost every method reads the wrapped message, so
 * setMessage must be called first; remove is the one method that checks it for null.
 */
package com.bigdata.doctor.bean.msg;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.bigdata.doctor.adapter.ChatAdapter;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.utils.time.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;

public abstract class Message {
    protected final String TAG = "Message";
    private String senderImg;
    protected TIMMessage message;
    private String desc;
    private boolean hasTime;

    public Message() {
    }

    public TIMMessage getMessage() {
        return this.message;
    }

    public void setMessage(TIMMessage message) {
        this.message = message;
    }

    public String getSenderImg() {
        return this.senderImg;
    }

    public void setSenderImg(String senderImg) {
        this.senderImg = senderImg;
    }

    /**
     * Prepares the shared parts of a row and returns the bubble container the caller fills: the
     * right bubble for own messages, the left one otherwise. The time text is always set from the
     * message timestamp, but it is shown only when setHasTime set hasTime to true.
     */
    public RelativeLayout getBubbleView(ChatAdapter.ViewHolder viewHolder) {
        viewHolder.systemMessage.setVisibility(this.hasTime ? View.VISIBLE : View.GONE);
        viewHolder.systemMessage.setText(TimeUtil.getChatTimeStr(this.message.timestamp()));
         showDesc(viewHolder);
        RelativeLayout bubble;
        if (this.message.isSelf()) {
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.VISIBLE);
            // The own avatar is built from a fixed server path plus the head path stored in
            // MySelfInfo, while others use senderImg as given.
            ImageLoader.getInstance().displayImage("http://203.0.113.10/video/application/" + MySelfInfo.getInstance().getUser_head(), viewHolder.rightAvatar);
            bubble = viewHolder.rightMessage;
        } else {
            viewHolder.leftPanel.setVisibility(View.VISIBLE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(this.senderImg, viewHolder.leftAvatar);
            if (this.message.getConversation().getType() == TIMConversationType.Group) {
                viewHolder.sender.setVisibility(View.VISIBLE);
                // For group chats the label falls back in order: group name card, then profile
                // nickname, then the raw sender id, each used only when the earlier one is empty.
                String nameCard = "";
                if (this.message.getSenderGroupMemberProfile() != null) {
                    nameCard = this.message.getSenderGroupMemberProfile().getNameCard();
                }
                if (nameCard.equals("") && this.message.getSenderProfile() != null) {
                    nameCard = this.message.getSenderProfile().getNickName();
                }
                if (nameCard.equals("")) {
                    nameCard = this.message.getSender();
                }
                viewHolder.sender.setText(nameCard);
            } else {
                viewHolder.sender.setVisibility(View.GONE);
            }

            bubble = viewHolder.leftMessage;
        }
        return bubble;
    }


    public abstract void showMessage(ChatAdapter.ViewHolder viewHolder, Context context);


    public void showStatus(ChatAdapter.ViewHolder viewHolder) {
        // Only Sending, SendSucc and SendFail change the marks; any other status leaves the error
        // and sending views as the holder last had them.
        switch (this.message.status()) {
            case Sending:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.VISIBLE);
                break;
            case SendSucc:
                viewHolder.error.setVisibility(View.GONE);
                viewHolder.sending.setVisibility(View.GONE);
                break;
            case SendFail:
                viewHolder.error.setVisibility(View.VISIBLE);
                viewHolder.sending.setVisibility(View.GONE);
                viewHolder.leftPanel.setVisibility(View.GONE);
        }
    }

    public abstract String getSummary();

    public boolean isSelf() {
        return this.message.isSelf();
    }

    public void remove() {
        if (null != this.message) {
            this.message.remove();
        }
    }

    public abstract void save();

    public boolean getHasTime() {
        return this.hasTime;
    }

    // The time line is shown for the first message or after a gap of more than 300 seconds.
    public void setHasTime(TIMMessage message) {
        if (message == null) {
            this.hasTime = true;
        } else {
            // Example: this message at 1000 and the previous one at 650 give 350, so the time
            // shows; a previous one at 750 gives 250 and hides it.
            long timeInterval = this.message.timestamp() - message.timestamp();
            this.hasTime = timeInterval > 300L;
        }

    }

    public boolean isSendFail() {
        return this.message.status() == TIMMessageStatus.SendFail;
    }

    protected void clearView(ChatAdapter.ViewHolder viewHolder) {
        // Each getBubbleView call reapplies all the side and header settings before its bubble is
        // emptied and its click listener dropped, so subclasses can refill it from scratch.
        this.getBubbleView(viewHolder).removeAllViews();
        this.getBubbleView(viewHolder).setOnClickListener(null);
    }

    public String getSender() {
        return this.message.getSender() == null ? "" : this.message.getSender();
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
    private String mCustom;
    public void setmCustom(String custom) {
        this.mCustom = custom;
    }
    private String mTime;

    public String getmTime() {
        return mTime;
    }

    public void setmTime(String time) {
        this.mTime = time;
    }


    private void showDesc(ChatAdapter.ViewHolder viewHolder) {
        // The else branch hides rightDesc when desc is null or empty, so a reused holder does not
        // keep text from an earlier message.
        if (desc != null && !desc.equals("")) {
            viewHolder.rightDesc.setVisibility(View.VISIBLE);
            viewHolder.rightDesc.setText(desc);
        } else {
            viewHolder.rightDesc.setVisibility(View.GONE);
        }

    }
}
