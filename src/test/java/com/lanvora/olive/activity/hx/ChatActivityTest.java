/*
 * Robolectric tests of ChatActivity against the stub ChatClient and OliveServer. login() signs a
 * user into ChatClient as "user_" plus the user id and turns an error reported to its callback
 * into an AssertionError. The first test opens a chat from a profile's chat button. It checks that
 * unread messages are cleared, that the title and the stored contact use a locally saved User row,
 * that a blank message is dropped, and that sent text is appended with incoming rows on the left
 * and outgoing rows on the right. The second test opens the feedback entry in the settings: while
 * the client is logged out, sending shows a toast and stores nothing, and after login the same
 * screen sends.
 */
package com.lanvora.olive.activity.hx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.applib.db.UserDao;
import com.lanvora.olive.Accounts;
import com.lanvora.olive.OliveTestRunner;
import com.lanvora.olive.R;
import com.lanvora.olive.activity.SettingActivity;
import com.lanvora.olive.activity.UserProfileActivity;
import com.lanvora.olive.commons.base.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.chat.ChatCallback;
import stubs.chat.ChatClient;
import stubs.chat.ChatMessage;
import stubs.chat.Conversation;
import stubs.server.OliveServer;

/** Chat opened from a profile and from the settings' feedback entry. */
@RunWith(OliveTestRunner.class)
public class ChatActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private static void login(User user) {
        ChatClient.getInstance().login("user_" + user.getUserId(), user.getPassword(), new ChatCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
                // An error fails the test with the client's message; success needs no action.
                throw new AssertionError(message);
            }
        });
    }

    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.message_input)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void chatFromAProfileSendsTextMarksReadAndKeepsTheContact() {
        User me = Accounts.signedIn("小青");
        int other = Accounts.registered("阿绿", null, 0).getUserId();
        String peer = "user_" + other;
        login(me);
        // This incoming message leaves the conversation with one unread message before the chat
        // opens.
        ChatClient.getInstance().receive(ChatMessage.text(peer, "user_" + me.getUserId(), "你好"));
        // The peer is saved as a local User row with a name and an avatar URL; the chat title and
        // the saved contact are expected to carry these values.
        User cached = new User();
        cached.setUserId(other);
        cached.setName("阿绿");
        cached.setImageUrl(OliveServer.shared().endpoint() + "/avatars/female_1.png");
        cached.save();
        Intent intent;
        try (ActivityController<UserProfileActivity> profile = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent(app, UserProfileActivity.class).putExtra("userId", other)).setup()) {
            profile.get().findViewById(R.id.chatBtn).performClick();
            // The intent is taken before the profile controller closes at the end of the block.
            intent = shadowOf(profile.get()).getNextStartedActivity();
        }
        try (ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup()) {
            ChatActivity chat = controller.get();
            Conversation conversation = ChatClient.getInstance().getConversation(peer);
            // Opening the chat marks the received message as read.
            assertEquals(0, conversation.getUnreadCount());
            assertEquals("阿绿", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
            com.easemob.applib.domain.User contact = new UserDao(app).getContactList().get(peer);
            assertEquals("阿绿", contact.getNick());
            assertEquals(cached.getImageUrl(), contact.getAvatar());

            // A blank message is not sent, so only the received message remains.
            send(chat, "  ");
            assertEquals(1, conversation.getMessages().size());
            send(chat, "你好呀");
            assertEquals("你好呀", conversation.getLastMessage().getText());
            // After a send the input is cleared.
            assertEquals("", ((EditText) chat.findViewById(R.id.message_input)).getText().toString());
            ListView list = (ListView) chat.findViewById(R.id.message_list);
            // There are two rows: the received one and the one just sent.
            assertEquals(2, list.getAdapter().getCount());
            // The mask keeps only the horizontal gravity bits, so any vertical bits in the row's
            // gravity do not affect the check.
            assertEquals(Gravity.LEFT, ((LinearLayout) list.getAdapter().getView(0, null, list)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
            assertEquals(Gravity.RIGHT, ((LinearLayout) list.getAdapter().getView(1, null, list)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
    }

    @Test
    public void feedbackChatsWithAccount144OnceLoggedIn() {
        User me = Accounts.signedIn("小青");
        login(me);
        // The user logs in and then logs out, so the chat opens while the client is disconnected.
        ChatClient.getInstance().logout();
        Intent intent = null;
        try (ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup()) {
            RecyclerView items = (RecyclerView) settings.get().findViewById(R.id.rv_list);
            // The loop only searches laid-out children and stops at the first match. Rows without
            // an item name view are skipped.
            for (int i = 0; i < items.getChildCount() && intent == null; i++) {
                View item = items.getChildAt(i);
                TextView name = (TextView) item.findViewById(R.id.tv_item_name);
                if (name != null && "意见反馈".equals(name.getText().toString())) {
                    item.performClick();
                    intent = shadowOf(settings.get()).getNextStartedActivity();
                }
            }
        }
        try (ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup()) {
            ChatActivity chat = controller.get();
            assertEquals("144", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());
            assertTrue(new UserDao(app).getContactList().containsKey("144"));
            send(chat, "闪退了");
            // While logged out the send stores no message and shows the toast instead.
            assertNull(ChatClient.getInstance().getConversation("144").getLastMessage());
            assertEquals("正在连接聊天服务，请稍后再试", ShadowToast.getTextOfLatestToast());
            // After logging in again, the same open chat sends to account 144.
            login(me);
            send(chat, "闪退了");
            assertEquals("闪退了", ChatClient.getInstance().getConversation("144").getLastMessage().getText());
        }
    }
}
