/*
 * Checks the private-message dialog inside a live room, using messages injected through
 * TIMTestHooks. A C2C text is sent to account 603 before the room opens, so the dialog's
 * conversation list already holds that peer. Picking the conversation shows its messages, and a
 * reply typed into the dialog is added. A text from a third account must stay out of the open
 * chat, while the peer's next text arrives.
 */
package com.bigdata.doctor.social;

import static com.bigdata.doctor.TestSupport.await;
import static com.bigdata.doctor.social.ConversationsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.activity.fpage.StarRoomActivity;
import com.bigdata.doctor.activity.room.MyHuiYiRoomActivity;
import com.bigdata.doctor.bean.msg.Message;
import com.bigdata.doctor.live.LiveRoomTest;
import com.tencent.TIMConversationType;
import com.tencent.TIMTestHooks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Inside a live room: the room's private-message dialog lists conversations and chats. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatTest {

    @Test
    public void privateChatInARoom() {
        StarRoomActivity rooms = LiveRoomTest.starRooms("13800000603");
        // The message is sent before entering the room, so the conversation exists when the dialog
        // loads its list.
        TIMTestHooks.sendText("13800000602", TIMConversationType.C2C, "13800000603", "直播间见");
        LiveRoomTest.clickRoom(rooms, "重疾险实战课");
        // peek leaves the intent queued; the next line takes it to build the room from the same
        // extras.
        await(() -> shadowOf(rooms).peekNextStartedActivity() != null);
        Activity room = Robolectric.buildActivity(MyHuiYiRoomActivity.class, shadowOf(rooms).getNextStartedActivity()).setup().get();

        room.findViewById(R.id.chat_tv).performClick();
        Dialog chat = ShadowDialog.getLatestDialog();
        ListView conversations = (ListView) chat.findViewById(R.id.chat_listview);
        // Exactly one conversation: only the peer has written.
        await(() -> conversations.getCount() == 1);
        assertEquals("孙医生", text(conversations.getAdapter().getView(0, null, conversations), R.id.name));
        assertEquals("直播间见", text(conversations.getAdapter().getView(0, null, conversations), R.id.last_message));
        conversations.performItemClick(null, 0, 0);
        ListView messages = (ListView) chat.findViewById(R.id.chat_view);
        // Here the chat holds only the earlier text.
        await(() -> messages.getCount() == 1);
        ((EditText) chat.findViewById(R.id.chat_edit)).setText("好的");
        chat.findViewById(R.id.send_tv).performClick();
        await(() -> messages.getCount() == 2);
        // Item 1 is the reply just sent; item 0 is the peer's first message.
        assertEquals("好的", ((Message) messages.getAdapter().getItem(1)).getSummary());

        // a message from someone else stays out of this chat; the peer's next one comes in
        TIMTestHooks.sendText("13800000601", TIMConversationType.C2C, "13800000603", "别处的消息");
        TIMTestHooks.sendText("13800000602", TIMConversationType.C2C, "13800000603", "到了吗");
        await(() -> "到了吗".equals(((Message) messages.getAdapter().getItem(messages.getCount() - 1)).getSummary()));
        // The count is 3: the first text, the reply and the latest text. The third account's
        // message is not counted.
        assertEquals(3, messages.getCount());
    }
}
