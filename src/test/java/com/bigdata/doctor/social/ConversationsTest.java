/*
 * Checks the conversation list against messages injected with TIMTestHooks: one row per sender
 * with the latest text and an unread count, a new sender appearing while the screen is open,
 * opening a chat, and deleting a conversation through the long-press sheet. Rows are read by
 * building each adapter view fresh and looking up its name view, and row() gives the list position
 * used for clicks and checks.
 */
package com.bigdata.doctor.social;

import static com.bigdata.doctor.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bigdata.doctor.R;
import com.bigdata.doctor.TestSupport;
import com.bigdata.doctor.activity.chat.ChatActivity;
import com.bigdata.doctor.activity.main.MessageActivity;
import com.bigdata.doctor.bean.msg.Conversation;
import com.bigdata.doctor.profile.Ui;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMTestHooks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** My conversations — listed from the IM stand-in, live updates, open one, delete one. */
@RunWith(RobolectricTestRunner.class)
public class ConversationsTest {

    @Test
    public void myConversations() {
        TestSupport.backend();
        TestSupport.login("13800000605", "123456");
        String me = "13800000605";
        TIMTestHooks.sendText("13800000601", TIMConversationType.C2C, me, "在吗");
        TIMTestHooks.sendText("13800000601", TIMConversationType.C2C, me, "明天开会");
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
        ListView list = (ListView) a.findViewById(R.id.message_listview);
        // Two messages from one sender make a single conversation row, which follows position 0.
        await(() -> list.getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("钱医生", text(row, R.id.msg_name));
        assertEquals("明天开会", text(row, R.id.msg_info));
        // The row shows the later of the two texts and an unread count of 2.
        assertEquals("2", text(row, R.id.unread_num));

        // a message from someone new shows while the screen is open
        TIMTestHooks.sendText("13800000602", TIMConversationType.C2C, me, "你好");
        // The wait polls row() until the new sender's name shows, without reopening the screen.
        await(() -> row(list, "孙医生") > 0);

        list.performItemClick(null, row(list, "钱医生"), 0);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat Intent carries the Conversation as the Serializable extra "chatBean", whose
        // name is the peer's account.
        assertEquals("13800000601", ((Conversation) chat.getSerializableExtra("chatBean")).getName());

        list.getOnItemLongClickListener().onItemLongClick(list, null, row(list, "钱医生"), 0);
        // The long press shows an action sheet, and its "删除" item deletes the conversation.
        Ui.tapInDialog("删除");
        // The list keeps two entries: position 0 and the newer sender's row.
        assertEquals(2, list.getCount());
        assertEquals(-1, row(list, "钱医生"));
        assertEquals(2, TIMManager.getInstance().getConversationCount()); // the system one and 602's
    }

    /** A note the user sent to himself is left out of the list; the other conversations still show. */
    @Test
    public void noteToSelfLeftOut() {
        TestSupport.backend();
        TestSupport.login("13800000600", "123456");
        TIMTestHooks.sendText("13800000600", TIMConversationType.C2C, "13800000600", "备忘");
        TIMTestHooks.sendText("13800000601", TIMConversationType.C2C, "13800000600", "在吗");
        ShadowLooper.idleMainLooper(); // both arrived before the screen opens
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
        ListView list = (ListView) a.findViewById(R.id.message_listview);
        // Only the peer's conversation shows after position 0; the message to oneself adds no row.
        await(() -> list.getCount() == 2);
        assertEquals("钱医生", text(list.getAdapter().getView(1, null, list), R.id.msg_name));
    }

    /** The list position of the row named so (the header is 0), or -1. */
    private static int row(ListView list, String name) {
        // Each row view is built fresh with no view to reuse, and the name must match exactly.
        for (int i = 1; i < list.getCount(); i++) {
            if (name.equals(text(list.getAdapter().getView(i, null, list), R.id.msg_name))) return i;
        }
        return -1;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
