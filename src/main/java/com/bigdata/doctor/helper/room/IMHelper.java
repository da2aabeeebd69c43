/*
 * Wraps the Tencent IM SDK for one-to-one chat. Profile edits and lookups go through the
 * friendship manager, conversation lists walk the manager's conversation index, and message
 * history and sending use one conversation held in a static field. The getInstance overloads store
 * the callbacks for profile edits and for self-profile reads in static fields, so each later call
 * reports to whichever callback was registered last. setConversation must run before getChatList
 * or sendText, because both read the stored conversation. The two listing methods send one
 * asynchronous request per conversation and hand the collected list to the caller only after every
 * request has answered.
 */
package com.bigdata.doctor.helper.room;

import android.content.Context;

import com.bigdata.doctor.bean.ChatSingleBean;
import com.bigdata.doctor.bean.MySelfInfo;
import com.bigdata.doctor.bean.msg.Conversation;
import com.bigdata.doctor.bean.msg.CustomMessage;
import com.bigdata.doctor.bean.msg.Message;
import com.bigdata.doctor.bean.msg.TextMessage;
import com.bigdata.doctor.face.AvChatFace;
import com.bigdata.doctor.utils.AvImUtil.MsgUtil.MessageFactory;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMFriendAllowType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class IMHelper {

	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	public static IMHelper imHelper;
	/**
	 * Receives getSelfProfile results; every call to the TIMValueCallBack overload of getInstance
	 * replaces it.
	 */
	private static TIMValueCallBack<TIMUserProfile> timValueCallBacks;
	/**
	 * Receives results from the four profile setters; every call to the TIMCallBack overload of
	 * getInstance replaces it.
	 */
	private static TIMCallBack timCallBacks;
	private static TIMValueCallBack<List<TIMUserProfile>> allProfiles;
	/**
	 * Current chat target, shared by every holder of the instance; setConversation sets it, and
	 * getChatList and sendText read it.
	 */
	private static TIMConversation chatConvertion;
	/*单聊识别id*/
	public void setConversation(String identifer, TIMConversationType timConversationType){
		chatConvertion=TIMManager.getInstance().getConversation(timConversationType, identifer);
	}
	public TIMConversation getConversation(){
		if(chatConvertion!=null){
			return chatConvertion;
		}else{
			return null;
		}
	}
	public static IMHelper getInstance(Context context,TIMCallBack timCallBack){
		if(imHelper == null){
			imHelper = new IMHelper();
		}
		// The callback is overwritten even when the instance already exists, so a caller
		// registered earlier stops getting results.
		timCallBacks=timCallBack;
		return imHelper;
	}
	public static IMHelper getInstance(Context context,TIMValueCallBack<TIMUserProfile> timValueCallBack){
		if(imHelper == null){
			imHelper = new IMHelper();
		}
		// Same overwrite rule as above, applied to the self-profile callback.
		timValueCallBacks=timValueCallBack;
		return imHelper;
	}
	//设置昵称
	public void setNikeNmae(String nikeNmae){
		// The result goes to the callback from the last TIMCallBack getInstance call, as it does
		// for the other setters below.
		TIMFriendshipManager.getInstance().setNickName(nikeNmae, timCallBacks);
	}
	// 接受加好友验证
	public void setAllowType(TIMFriendAllowType type){
		TIMFriendshipManager.getInstance().setAllowType(type, timCallBacks);
	}
	//设置头像
	public void setFaceUrl(String faceUrl){
		TIMFriendshipManager.getInstance().setFaceUrl(faceUrl, timCallBacks);
	}
	//设置个性签名
	public void setSignature(String signature){
		TIMFriendshipManager.getInstance().setSelfSignature(signature, timCallBacks);
	}
	//获取属性
	public void getSelfProfile(){
		TIMFriendshipManager.getInstance().getSelfProfile(timValueCallBacks);
	}
	public void getFriendsProfile(List<String> identifer, final AvChatFace.getFriendsPrifile  friendsPrifiles){
		TIMFriendshipManager.getInstance().getFriendsProfile(identifer, new TIMValueCallBack<List<TIMUserProfile>>() {
			@Override
			public void onError(int i, String s) {
                // On failure the SDK error code is passed on with a null list, while success
                // always reports 1, so callers must tell the two apart by the code or the null
                // list.
                friendsPrifiles.getFriends(i, null);
			}

			@Override
			public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                friendsPrifiles.getFriends(1, timUserProfiles);
			}
		});
	}
	
	/**
	 * Same contract as getFriendsProfile, but it asks the SDK for the profiles of any users, not
	 * only friends.
	 */
	public void getUserProfile(List<String> identifer, final AvChatFace.getFriendsPrifile  friendsPrifiles){
		TIMFriendshipManager.getInstance().getUsersProfile(identifer, new TIMValueCallBack<List<TIMUserProfile>>() {
			@Override
			public void onError(int i, String s) {
				friendsPrifiles.getFriends(i, null);
			}

			@Override
			public void onSuccess(List<TIMUserProfile> timUserProfiles) {
				friendsPrifiles.getFriends(1, timUserProfiles);
			}
		});
	}
	public void getConversationCount(final AvChatFace.getUserConver conver){
        final List<ChatSingleBean> singleBeans=new ArrayList<>();
		// The count starts at 1 as a guard held by the loop itself, so the list can't be delivered
		// while the loop is still adding entries. Each non-system conversation adds one to it and
		// each callback removes one.
		final int[] left={1};//未返回的回调个数，列表在全部返回后交给调用者
		long chatCount=TIMManager.getInstance().getConversationCount();
		for(long i=0;i<chatCount;i++){
			final TIMConversation tim=TIMManager.getInstance().getConversationByIndex(i);

			if(tim.getType()!= TIMConversationType.System){
				//不是系统消息
                final ChatSingleBean bean=new ChatSingleBean();
				bean.setIdentifer(tim.getIdentifer());
				bean.setUnReadNum(tim.getUnreadMessageNum());
				bean.setTimConver(tim);
				//未读消息个数，最后一条消息
				left[0]++;
				// Only the newest local message is requested. A failure still counts down, so one
				// bad conversation does not block delivery.
				tim.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
					@Override
					public void onError(int i, String s) {
                         if(--left[0]==0) conver.getConverMsg(singleBeans);
					}

					@Override
					public void onSuccess(List<TIMMessage> timMessage) {
						// Face URL, nickname and last message are filled in only when the sender's
						// profile is present; otherwise the bean keeps only the id, unread count
						// and conversation.
						if(timMessage!=null&&timMessage.size()>0){
                             TIMUserProfile userProfile=timMessage.get(0).getSenderProfile();
                             if(userProfile!=null) {
                                 bean.setFaceUrl(userProfile.getFaceUrl());
                                 bean.setNikename(userProfile.getNickName());

                                 bean.setLastMsg(timMessage.get(0));
                             }
						}
						if(--left[0]==0) conver.getConverMsg(singleBeans);
					}
				});

              // Each bean is added right after its request is sent, so list order follows the
              // conversation index even though beans are filled in later.
              singleBeans.add(bean);
			}
		}
        // Releases the loop's guard. With no non-system conversations the count goes from 1 to 0
        // and an empty list is delivered at once. With two conversations whose callbacks both
        // returned during the loop, the count has fallen from 3 to 1 and reaches 0 here.
        if(--left[0]==0) conver.getConverMsg(singleBeans);
	}
	/**
	 * Builds display entries for every non-system conversation except the one whose peer is the
	 * current user. Text and time come from local history, and nickname and avatar come from a
	 * server profile lookup.
	 */
	public void getConversationCounts(final AvChatFace.getUserConverTion conver){
		final long chatCount=TIMManager.getInstance().getConversationCount();
         final List<Conversation> conversations=new ArrayList<>();
		final int[] left={1};//未返回的资料请求个数，列表在全部返回后交给调用者
		for(long i=0;i<chatCount;i++){
			final TIMConversation tim=TIMManager.getInstance().getConversationByIndex(i);
			if(tim.getType()!= TIMConversationType.System){
				//除去自己
				if(tim.getPeer().equals(MySelfInfo.getInstance().getUser_identifier())){
					// The skip happens before the counter is raised, so excluded conversations
					// never hold up delivery.
					continue;
				}
				final Conversation bean=new Conversation();
				final String conversationId=tim.getIdentifer();
				final String peer=tim.getPeer();
				// Conversations without an id or a peer are left out of the list and are not
				// counted.
				if(conversationId!=null&&peer!=null){
					bean.setName(peer);
					bean.setIdentify(conversationId);
					bean.setType(tim.getType());
					bean.setUnreadNum(tim.getUnreadMessageNum());

					//未读消息个数，最近消息
					List<TIMMessage> timMessage=tim.getLastMsgs(10);
					// Index 0 is treated as the latest message. Summary and time are set only when
					// its first element is text, so other element types leave both unset.
					if(timMessage!=null&&timMessage.size()>0){
						TIMMessage lastMsg=timMessage.get(0);
						if(lastMsg!=null&&lastMsg.getElement(0).getType()== TIMElemType.Text) {
							TIMTextElem textElem=(TIMTextElem) lastMsg.getElement(0);
							bean.setLastMessageSummary(textElem.getText());
							bean.setLastMessageTime(lastMsg.timestamp());
						}
					}
					List<String> identifer=new ArrayList<>();
					identifer.add(peer);
					// One pending lookup is added per kept conversation; the lookup callback
					// releases it whether the lookup succeeded or failed.
					left[0]++;
					getUserProfile(identifer, new AvChatFace.getFriendsPrifile() {
						@Override
						public void getFriends(int i, List<TIMUserProfile> timUserProfiles) {
							if(timUserProfiles!=null&&timUserProfiles.size()>0){
								TIMUserProfile timUserProfile=timUserProfiles.get(0);
								if(timUserProfile!=null) {
									bean.setNikeName(timUserProfile.getNickName());
								    bean.setAvatar(timUserProfile.getFaceUrl());
								}
							}
							// Entries are added when their profile answer arrives, so the final
							// order follows response order, not conversation index.
							conversations.add(bean);

							if(--left[0]==0){
								conver.getConverRoomMsg(conversations);
							}
						}
					});

				}
			}
		}
		// Same guard release as in getConversationCount: when no conversation qualifies, the empty
		// list is delivered at once.
		if(--left[0]==0){
			conver.getConverRoomMsg(conversations);
		}
	}
	/**
	 * Loads up to 30 messages from the stored conversation, converts each with MessageFactory, and
	 * hands the kept ones back in reversed order.
	 */
	public void getChatList(final AvChatFace.ChatPrether prether){
		final List<Message> messages=new ArrayList<Message>();
		int count=30;
		chatConvertion.getMessage(count, null, new TIMValueCallBack<List<TIMMessage>>() {
			@Override
			public void onError(int i, String s) {
				// Failure is reported as a null list with a count of 0.
				prether.getMessage(null,0);
			}

			@Override
			public void onSuccess(List<TIMMessage> timMessage) {
				int unReadMessage=0;
				for (int i = 0; i < timMessage.size(); i++) {
					Message mMessage = MessageFactory.getMessage(timMessage.get(i));
					// Drops messages the factory can't convert, messages marked deleted, and
					// custom messages of type TYPING or INVALID.
					if (mMessage == null || timMessage.get(i).status() == TIMMessageStatus.HasDeleted
							|| (mMessage instanceof CustomMessage
							&& (((CustomMessage) mMessage).getType() == CustomMessage.Type.TYPING
							|| ((CustomMessage) mMessage).getType() == CustomMessage.Type.INVALID)))
						continue;
					// Counts kept messages, not unread ones: 30 fetched with 3 dropped reports 27.
					unReadMessage++;
					// Inserting each kept message at the front reverses the SDK order: input A, B,
					// C becomes C, B, A.
					messages.add(0, mMessage);
				}

				prether.getMessage(messages,unReadMessage);
			}
		});

	}
	public void deleteConverTim(String identify){
		// Always uses the C2C type, so only one-to-one conversations with this id are targeted.
		TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C,identify);
	}
	public void sendText(String content,final AvChatFace.ChatPrether prether){
		Message m = new TextMessage(content);
        chatConvertion.sendMessage(m.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // Code and description are joined with no separator, so code 5 with "fail" arrives
                // as "5fail".
                prether.sendMessageFail(code + desc);
            }
            @Override
            public void onSuccess(TIMMessage timMessage) {
                prether.sendMessageSuccess(timMessage);
            }
        });
	}
}
