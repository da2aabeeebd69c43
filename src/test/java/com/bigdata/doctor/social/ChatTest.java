/*
 * Drives one chat from end to end. Messages are injected through TIMTestHooks before and after the
 * screens open, the conversation list opens the chat, and after each step the test checks the
 * chat's adapter items and the TIM conversation store. Assertions read the Message models behind
 * the list rather than its row views, except for the first received bubble.
 */
package com.bigdata.doctor.social;

import static com.bigdata.doctor.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.chat.ChatActivity;
import com.bigdata.doctor.activity.main.MessageActivity;
import com.bigdata.doctor.bean.msg.Message;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTestHooks;
import com.tencent.TIMTextElem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Chat with a user — history, send a text, the empty-text check, incoming messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void chatWithAUser() {
        TestSupport.backend();
        TestSupport.login("13800000604", "123456");
        String me = "13800000604", peer = "13800000601";
        TIMTestHooks.sendText(peer, TIMConversationType.C2C, me, "早上好");
        TIMTestHooks.sendCustom(peer, TIMConversationType.C2C, me, "{\"type\":\"TYPING\"}"); // not shown
        MessageActivity conversations = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
        ListView rows = (ListView) conversations.findViewById(R.id.message_listview);
        // The count includes position 0 ahead of the conversation rows, so the peer's
        // conversation, which the click opens, sits at 1.
        await(() -> rows.getCount() == 2);
        rows.performItemClick(null, 1, 0);
        ChatActivity a = Robolectric.buildActivity(ChatActivity.class, shadowOf(conversations).getNextStartedActivity()).setup().get();
        ListView list = (ListView) a.findViewById(R.id.chat_view);
        assertEquals("钱医生", ((TextView) a.findViewById(R.id.tv_title_center)).getText().toString());
        // The history holds only the text; the custom TYPING message adds no item.
        await(() -> list.getCount() == 1);
        ViewGroup bubble = (ViewGroup) list.getAdapter().getView(0, null, list).findViewById(R.id.leftMessage);
        assertEquals("早上好", ((TextView) bubble.getChildAt(0)).getText().toString());
        // Opening the chat leaves the peer's conversation with no unread messages.
        assertEquals(0, TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getUnreadMessageNum());

        a.findViewById(R.id.send_tv).performClick();
        // The toast is read at once with no wait, so it must be shown during the click itself.
        assertEquals("不可以发送空消息", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.chat_edit)).setText("你好，钱医生");
        a.findViewById(R.id.send_tv).performClick();
        await(() -> list.getCount() == 2);
        assertEquals("你好，钱医生", text(list, 1));
        List<TIMMessage> stored = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getLastMsgs(1);
        // The sent text is also the last message stored in the TIM conversation, as its first
        // element.
        assertEquals("你好，钱医生", ((TIMTextElem) stored.get(0).getElement(0)).getText());

        TIMTestHooks.sendText(peer, TIMConversationType.C2C, me, "收到");
        await(() -> list.getCount() == 3);
        assertEquals("收到", text(list, 2));
        // A message arriving while the chat is open is appended, and item 1 is still marked as
        // sent by this user.
        assertTrue(((Message) list.getAdapter().getItem(1)).isSelf());
    }

    private static String text(ListView list, int i) {
        // Reads the summary of the Message adapter item rather than any row view.
        return ((Message) list.getAdapter().getItem(i)).getSummary();
    }
}
