/*
 * Opens a chat from a visit row, sends a message and checks that a blank one is not sent. It then
 * confirms the message through the API, posts the cleaner's reply, and advances the main looper
 * four seconds so the screen's poll shows it. From the conversations list it reopens the chat and
 * checks the history. Thirty more lines from the cleaner then test that a poll keeps the list at
 * the bottom, and that a poll leaves a scroll to the top where it is.
 */
package com.welvovio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Test;

import java.time.Duration;

/** Chat: from a visit row, the other side's history and reply, and the list of conversations. */
public class ChatTest extends AppTest {

    @Test
    public void hostWritesFromAVisitTheCleanerAnswersAndTheChatListOpensTheConversation() throws Exception {
        String host = newMobile();
        int hostId = register(2, "Hugo Chat", host, "pw", "");
        int cleanerId = register(3, "Clara Chat", newMobile(), "pw", "Cooking");
        // day(0) puts the visit on today, so it appears among the host's visits.
        visit(hostId, cleanerId, day(0));

        CustomerHomeActivity home = hostHome(host, "pw");
        RecyclerView visits = home.findViewById(R.id.reclView);
        waitFor("the visit", () -> visits.getAdapter() != null && visits.getAdapter().getItemCount() == 1);
        row(visits, 0).findViewById(R.id.img_chat).performClick();
        ChatDetail chat = follow(home, ChatDetail.class);
        assertEquals("Clara Chat", text(chat.getWindow().getDecorView(), R.id.tv_title));
        // The progress dialog closing marks the end of the history load.
        waitFor("the empty history", () -> !latestDialog().isShowing());

        type(chat, R.id.et_msg, "  ");          // a blank message is not sent
        click(chat, R.id.img_send);
        type(chat, R.id.et_msg, "Hello Clara");
        click(chat, R.id.img_send);
        RecyclerView messages = chat.findViewById(R.id.listview_chatting);
        waitFor("the message", () -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1);
        assertEquals("Hello Clara", text(row(messages, 0), R.id.tv_msg));
        assertEquals("", text(chat.getWindow().getDecorView(), R.id.et_msg));

        // the cleaner finds it in her history and answers; the answer comes with the next poll
        JSONArray hers = api("GetUserChats", "FromId", cleanerId, "Toid", hostId).getJSONArray("data");
        // The server holds exactly one message for the pair, so the blank one never reached it
        // either.
        assertEquals(1, hers.length());
        assertEquals("Hello Clara", hers.getJSONObject(0).getString("UserMessage"));
        api("CreateChat", "FromId", cleanerId, "ToId", hostId, "UserMessage", "Hi Hugo", "MessageDateTime", System.currentTimeMillis());
        // Four seconds of looper time is enough for the chat screen's next poll; the reply shows
        // in the received layout (tv_msg_rec) at row 1, while the sent one uses tv_msg.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitFor("the reply", () -> messages.getAdapter().getItemCount() == 2);
        assertEquals("Hi Hugo", text(row(messages, 1), R.id.tv_msg_rec));

        click(home, R.id.tv_chat);
        ChatActivity chats = follow(home, ChatActivity.class);
        RecyclerView partners = chats.findViewById(R.id.recyle_view);
        waitFor("the conversations", () -> partners.getAdapter() != null);
        assertEquals(1, partners.getAdapter().getItemCount());
        assertEquals("Clara Chat", text(row(partners, 0), R.id.tv_name));
        // The conversation row shows the latest message, the cleaner's reply.
        assertEquals("Hi Hugo", text(row(partners, 0), R.id.tv_detail));
        row(partners, 0).performClick();
        ChatDetail again = follow(chats, ChatDetail.class);
        RecyclerView history = again.findViewById(R.id.listview_chatting);
        waitFor("the history", () -> history.getAdapter() != null && history.getAdapter().getItemCount() == 2);
        assertEquals("Hello Clara", text(row(history, 0), R.id.tv_msg));

        // she writes on; he scrolls back to the first message, and the next poll leaves him there
        for (int i = 0; i < 30; i++)
            api("CreateChat", "FromId", cleanerId, "ToId", hostId, "UserMessage", "Line " + i, "MessageDateTime", System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // 2 earlier messages plus 30 new ones give 32 rows.
        waitFor("the new lines", () -> history.getAdapter().getItemCount() == 32);
        LinearLayoutManager rows = (LinearLayoutManager) history.getLayoutManager();
        // Index 31, the last of 32 rows, shows that after the poll the list sits at its newest
        // message.
        assertEquals(31, rows.findLastVisibleItemPosition());
        history.scrollToPosition(0);
        RecyclerView.Adapter<?> before = history.getAdapter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // A poll is detected by the adapter instance changing, so the wait compares identity with
        // the one captured before.
        waitFor("the next poll", () -> history.getAdapter() != before);
        // A short idle lets the layout run after the new adapter before the position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, rows.findFirstVisibleItemPosition());
    }
}
