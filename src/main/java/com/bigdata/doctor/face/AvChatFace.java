/*
 * Holds callback interfaces for the IM chat features: group member and friend profile lookups,
 * message loading and send results, gift selection, and conversation lists for single chats and
 * for rooms.
 */
package com.bigdata.doctor.face;

import com.bigdata.doctor.bean.ChatSingleBean;
import com.bigdata.doctor.bean.GiftBean;
import com.bigdata.doctor.bean.msg.Conversation;
import com.bigdata.doctor.bean.msg.Message;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;

import java.util.List;

public class AvChatFace {
	public interface Groupface {
		public void getGroupMembers(List<TIMUserProfile> friendList);
	}

	public interface getFriendsPrifile {
		/**
		 * The code comes with the profile list so an implementer can check the outcome before
		 * using users.
		 */
		public void getFriends(int code, List<TIMUserProfile> users);
	}

	public interface ChatPrether {
		public void getMessage(List<Message> messages, int flag);

		public void sendMessageSuccess(TIMMessage message);

		public void sendMessageFail(String message);
	}

	public interface giftClick {
		public void onGiftItemClick(GiftBean gift);
	}
	
	public interface getUserPrifile {
		public void getFriends(int code, List<TIMUserProfile> users);
	}
	
	/**
	 * 获取个人用户的信息列表
	 */
	public interface getUserConver{
		public void getConverMsg(List<ChatSingleBean> chatSingleList);
	}
	
	/**
	 * 获取群组信息列表
	 */
	public interface getUserConverTion{
		public void getConverRoomMsg(List<Conversation> conversations);
	}
	
}
