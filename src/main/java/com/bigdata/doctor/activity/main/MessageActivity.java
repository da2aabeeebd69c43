/*
 * Shows the user's IM conversations in a list whose first row is a header holding the latest
 * system message. onCreate injects views, builds the adapter over mConversations, loads
 * conversations through IMHelper and fetches the last system message over HTTP. As a
 * TimMessageFace, it receives onNewMsg, which replaces the sender's conversation with a fresh
 * entry, fetches its profile when needed and re-sorts, and onRefreshCon, which reloads the whole
 * list. The adapter and mConversations are kept on the same list, so a row position minus one
 * indexes both.
 */
package com.bigdata.doctor.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.chat.ChatActivity;
import com.bigdata.doctor.adapter.main.MessageAdapter;
import com.bigdata.doctor.app.BaseActivity;
import com.bigdata.doctor.bean.msg.Conversation;
import com.bigdata.doctor.bean.msg.CustomMessage;
import com.bigdata.doctor.face.AvChatFace;
import com.bigdata.doctor.face.TimMessageFace;
import com.bigdata.doctor.helper.room.IMHelper;
import com.bigdata.doctor.presente.MessagePresente;
import com.bigdata.doctor.utils.AvImUtil.MsgUtil.MessageFactory;
import com.bigdata.doctor.utils.time.TimeUtil;
import com.bigdata.doctor.view.dialog.ActionSheetDialog;
import com.tencent.TIMConversationType;
import com.tencent.TIMElemType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint("InflateParams")
public class MessageActivity extends BaseActivity implements TimMessageFace {

	private MessagePresente messagePresente;
	@ViewInject(R.id.message_listview)
	private ListView message_listview;
	private MessageAdapter messageAdapter;
	
	private TextView system_msg_time;
	private TextView system_new_msg;

	/**
	 * Shared with the adapter: every replacement of this field is followed by setData, so an index
	 * into it matches an adapter item.
	 */
	private List<Conversation> mConversations = new LinkedList<>();
	private IMHelper imHelper;

	@Override
	public int getView() {
		return R.layout.activity_msg;
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		initView();
		initConvertion();
		initLastSysMsg();

	}

	private void initView() {
		setLeftBack();
		setTitle("消息");
		imHelper = new IMHelper();
		// The presenter receives this activity as its TimMessageFace.
		messagePresente = new MessagePresente(this);
		View view = LayoutInflater.from(this).inflate(R.layout.activity_msg_header, null);
		system_new_msg = (TextView)view.findViewById(R.id.system_new_msg);
		system_msg_time = (TextView)view.findViewById(R.id.system_msg_time);
		messageAdapter = new MessageAdapter(this, mConversations);
		message_listview.setAdapter(messageAdapter);
		// The header takes list position 0, so a conversation row at position p maps to index p -
		// 1 in the adapter and in mConversations.
		message_listview.addHeaderView(view);
		message_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(position==0){
					Intent intent = new Intent(MessageActivity.this, SystemMsgActivity.class);
					startActivity(intent);
				}else{
					Conversation conversation=(Conversation) messageAdapter.getItem(position-1);
					// Clears the unread count on the list entry before opening the chat; onResume
					// re-applies the list so the cleared count shows on return.
					mConversations.get(position-1).setUnreadNum(0L);
					String identifer = conversation.getName();
					// A conversation without a peer name cannot be opened, so only a toast is
					// shown.
					if (identifer==null||identifer.isEmpty()){
						ShowToast("对方账号异常");
					}else{
						Intent intent = new Intent(MessageActivity.this, ChatActivity.class);
						intent.putExtra("chatBean",conversation);
						startActivity(intent);
					}
				}
			}
		});
		message_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				// The header row has no menu, but returning true still consumes the long press.
				if(position==0){

				}else{
					new ActionSheetDialog(MessageActivity.this).builder().setTitle("操作").setCanceledOnTouchOutside(true)
							.setCancelable(false).addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									// Looked up by the position captured when the menu opened,
									// then matched by name; only the first entry with that name is
									// removed from the list and deleted through
									// imHelper.deleteConverTim.
									Conversation conversation=(Conversation) messageAdapter.getItem(position-1);
									String identifer = conversation.getName();
									Iterator<Conversation> iterator = mConversations.iterator();
									while (iterator.hasNext()){
										Conversation conver = iterator.next();
										if (conver.getName()!=null&&conver.getName().equals(identifer)){
											iterator.remove();
											messageAdapter.setData(mConversations);
											imHelper.deleteConverTim(identifer);
											break;
										}
									}
								}
							}).show();
				}
				return true;
			}
		});
	}
	
	/**
	 * 获取用户资料
	 * 
	 * @param list
	 *            用户标识
	 * @param friendsPrifile
	 */
	public void getUserProfile(List<String> list, final AvChatFace.getFriendsPrifile friendsPrifile) {
		// Success always reports code 1 with the profiles; failure reports the SDK error code with
		// a null list, so callers must check the list for null.
		TIMFriendshipManager.getInstance().getUsersProfile(list, new TIMValueCallBack<List<TIMUserProfile>>() {
			@Override
			public void onError(int i, String s) {
				friendsPrifile.getFriends(i, null);
			}

			@Override
			public void onSuccess(List<TIMUserProfile> timUserProfiles) {
				friendsPrifile.getFriends(1, timUserProfiles);
			}
		});
	}

	private void initConvertion() {
		imHelper.getConversationCounts(new AvChatFace.getUserConverTion() {
			@Override
			public void getConverRoomMsg(List<Conversation> conversations) {
				// Only fills the list while it is still empty, so conversations already added by
				// onNewMsg before this reply arrives are not overwritten.
				if (mConversations==null||(mConversations!=null&&mConversations.size()<=0)){
					mConversations = conversations;
					messageAdapter.setData(mConversations);
				}
			}
		});
	}

	private void initLastSysMsg()
	{
		// Posts with no body parameters; the reply must hold message_content and message_date
		// keys.
		RequestParams params = new RequestParams("http://203.0.113.10/video/application/app/message_new.php?");

		x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>(){
			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ShowToast("请求出错"+ex);
			}

			@Override
			public void onFinished() {
            }

			@Override
			public void onSuccess(String result) {
				try {
					String msg = new JSONObject(result).getString("message_content");
					String msg_time = new JSONObject(result).getString("message_date");
					// message_date must be a numeric timestamp; a non-numeric value makes
					// Long.valueOf throw NumberFormatException, which the JSONException handler
					// does not catch.
					msg_time = TimeUtil.getTimeStr(Long.valueOf(msg_time));
					system_msg_time.setText(msg_time);
					system_new_msg.setText(msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applies the current list on return, so changes such as an unread count cleared in the
		// click handler are redrawn.
		if (mConversations!=null&&mConversations.size()>0)
		{
			messageAdapter.setData(mConversations);
		}
	}

	@Override
	public void onNewMsg(TIMMessage timMessage) {
		// A null message only redraws the rows, with no change to the list.
		if (timMessage ==null){
			messageAdapter.notifyDataSetChanged();
		}else{
				// Messages in system conversations, and those MessageFactory turns into a
				// CustomMessage, are ignored and never reach the list.
				if (timMessage.getConversation().getType() == TIMConversationType.System) {
				return;
			}
			if (!(MessageFactory.getMessage(timMessage) instanceof CustomMessage)) {
				final Conversation conversation = new Conversation();
				conversation.setIdentify(timMessage.getConversation().getIdentifer());
				conversation.setName(timMessage.getConversation().getPeer());
				conversation.setUnreadNum(timMessage.getConversation().getUnreadMessageNum());
				// Stays 1 when no entry with the same peer name exists and becomes 2 when one is
				// found. Example: with [A, B] and a message from B, B's avatar, nickname and
				// summary are copied to the new entry, the old B is removed and isHave is 2.
				int isHave=1;

				Log.e("MESSAGE-----",timMessage.getConversation().getUnreadMessageNum()+"消息");

				Iterator<Conversation> iterator = mConversations.iterator();
				while (iterator.hasNext()) {
					Conversation c = iterator.next();
					if (conversation.getName().equals(c.getName())) {
						isHave++;
						conversation.setAvatar(c.getAvatar());
						conversation.setNikeName(c.getNikeName());
						conversation.setLastMessageSummary(c.getLastMessageSummary());

						// Removing through the list instead of the iterator works here only
						// because the loop breaks right after.
						mConversations.remove(c);
						break;
					}
				}
				    // A profile fetch runs for a new peer or one without an avatar; its callback
				    // updates this same object after it has been added below, then only redraws.
				    if (isHave==1||conversation.getAvatar()==null||conversation.getAvatar().isEmpty()){
					List<String> account = new ArrayList<>();
					account.add(conversation.getName());
					imHelper.getUserProfile(account, new AvChatFace.getFriendsPrifile() {
						@Override
						public void getFriends(int code, List<TIMUserProfile> friends) {
							if (friends!=null&&friends.size()>0){
								TIMUserProfile timUserProfile = friends.get(0);
								if (timUserProfile!=null){
									conversation.setNikeName(timUserProfile.getNickName());
									conversation.setAvatar(timUserProfile.getFaceUrl());
									messageAdapter.notifyDataSetChanged();
								}
							}
						}
					});
				}
				// Only a text first element replaces the summary; other types keep the summary
				// copied from the old entry, or none for a new peer.
				if (timMessage.getElement(0).getType()== TIMElemType.Text){
					TIMTextElem textElem = (TIMTextElem) timMessage.getElement(0);
					conversation.setLastMessageSummary(textElem.getText());
				}
				conversation.setLastMessageTime(timMessage.timestamp());
				mConversations.add(conversation);
				// Order comes from Conversation's own comparison, so the new entry is not
				// necessarily placed first.
				Collections.sort(mConversations);
				messageAdapter.setData(mConversations);
			}
		}
	}

	@Override
	public void onRefreshCon() {
		imHelper.getConversationCounts(new AvChatFace.getUserConverTion() {
			@Override
			public void getConverRoomMsg(List<Conversation> conversations) {
				// Unlike initConvertion, this replaces the list unconditionally, dropping entries
				// added by onNewMsg that the reload does not return.
				mConversations = conversations;
				messageAdapter.setData(mConversations);
			}
		});
	}

}
