/*
 * Opens MainActivity as a signed-in user against the shared OliveServer and the chat stub, and
 * checks what home does on opening. It uploads the last known location, binds push, logs in to
 * chat and caches the user. It lists users met nearby and opens a profile on a tap, and it lists
 * conversations with nick, last message and unread count and opens the chat on a tap. Results of
 * background work are awaited with Await, while the conversation list is read right after setup.
 */
package com.lanvora.olive.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.applib.db.UserDao;
import com.lanvora.olive.Accounts;
import com.lanvora.olive.Await;
import com.lanvora.olive.OliveTestRunner;
import com.lanvora.olive.R;
import com.lanvora.olive.activity.hx.ChatActivity;
import com.lanvora.olive.commons.base.entity.PassbyUser;
import com.lanvora.olive.commons.base.entity.User;
import com.lanvora.olive.commons.base.http.PassbyHttpService;
import com.lanvora.olive.commons.base.test.HttpServiceTemplate;
import com.lanvora.olive.store.UserStore;
import com.lanvora.olive.store.UserStore.UserStoreKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Random;

import stubs.chat.ChatCallback;
import stubs.chat.ChatClient;
import stubs.chat.ChatMessage;
import stubs.server.OliveServer;

/** What MainActivity and HomeFragment do when home opens. */
@RunWith(OliveTestRunner.class)
public class MainActivityTest {

    /**
     * The application and server are shared across tests, so each test looks up only the ids of
     * users it made itself.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final OliveServer server = OliveServer.shared();

    /**
     * Reads the text of a TextView inside a list row; the id must name a TextView or the cast
     * fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void startUploadsTheLocationLogsInToChatAndBindsPush() {
        // The server records the location upload and the push binding under the signed-in user's
        // id.
        int me = Accounts.signedIn("小青").getUserId();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setTime(System.currentTimeMillis());
        // MainActivity reads this fix as the last known GPS location; the server must hold the
        // same coordinates to 1e-9.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        try (ActivityController<MainActivity> ignored = Robolectric.buildActivity(MainActivity.class).setup()) {
            Await.until("location upload", () -> server.locations(me).size() == 1);
            assertArrayEquals(new double[]{30.2741, 120.1551}, server.locations(me).get(0), 1e-9);
            // UserStore keeps the latitude as a float, hence the looser 1e-4 tolerance.
            assertEquals(30.2741f, new UserStore(app).getFloat(UserStoreKey.LAT, 0), 1e-4f);
            Await.until("push binding", () -> server.pushBinding(me) != null);
            // The binding on the server must equal the user_id the app wrote to its push
            // preferences.
            assertEquals(app.getSharedPreferences("push", Context.MODE_PRIVATE).getString("user_id", null),
                    server.pushBinding(me));
            // Chat accounts are named user_ followed by the numeric user id.
            Await.until("chat login", () -> ("user_" + me).equals(ChatClient.getInstance().getCurrentUser()));
            // The signed-in user's own row ends up cached locally with the name given at sign-in.
            Await.until("own user cached", () -> "小青".equals(User.loadByUserId(me).getName()));
        }
    }

    @Test
    public void homeListsTheUsersMetAndOpensTheirProfile() {
        // somewhere no other test goes: two users a few metres apart
        double lat = 20 + new Random().nextDouble() * 20, lon = 100 + new Random().nextDouble() * 20;
        // The random coordinates keep locations that other tests put on the shared server out of
        // this test's results.
        PassbyHttpService passby = new HttpServiceTemplate().opsForPassby();
        int met = Accounts.registered("路人甲", null, 0).getUserId();
        passby.uploadLocation(lat, lon, met);
        // The signed-in user reports from 0.00005° of latitude further north, about 5.5 m at
        // roughly 111 km per degree, close enough to list met as a user passed by.
        passby.uploadLocation(lat + 0.00005, lon, Accounts.signedIn("小青").getUserId());
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            ListView list = (ListView) main.get().findViewById(R.id.passby_list);
            // The list fills from the server in the background, so the row count is awaited.
            Await.until("passby row", () -> list.getAdapter().getCount() == 1);
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("路人甲", text(row, R.id.name));
            // passbyTimes holds a text label rather than a bare number for a user met this once.
            assertEquals("初遇", text(row, R.id.passbyTimes));
            // A tap on the row starts UserProfileActivity with the met user's id as the int extra
            // userId, the same id as the PassbyUser behind the row.
            list.performItemClick(row, 0, 0);
            Intent profile = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
            assertEquals(met, profile.getIntExtra("userId", 0));
            assertEquals(met, ((PassbyUser) list.getAdapter().getItem(0)).getUserId());
        }
    }

    @Test
    public void conversationListShowsNickLastMessageAndUnreadCount() {
        User me = Accounts.signedIn("小青");
        // Chat ids take the user_ prefix; the peer is saved as a contact so its row can show the
        // nick instead of the id.
        String self = "user_" + me.getUserId(), peer = "user_" + Accounts.registered("小绿", null, 0).getUserId();
        com.easemob.applib.domain.User contact = new com.easemob.applib.domain.User();
        contact.setUsername(peer);
        contact.setNick("小绿");
        new UserDao(app).saveContact(contact);
        ChatClient chat = ChatClient.getInstance();
        // Logs in to the chat stub before messages arrive; a failed login throws out of the
        // callback and fails the test.
        chat.login(self, me.getPassword(), new ChatCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
                throw new AssertionError(message);
            }
        });
        // Two messages from the peer to self make one conversation whose last message is the
        // second one, with 2 unread.
        chat.receive(ChatMessage.text(peer, self, "你好"));
        chat.receive(ChatMessage.text(peer, self, "在吗"));
        try (ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup()) {
            ListView list = (ListView) main.get().findViewById(R.id.conversation_list);
            // Read without waiting, because the conversations come from the chat stub, which was
            // filled above before the activity started.
            assertEquals(1, list.getAdapter().getCount());
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("小绿", text(row, R.id.contact_name));
            assertEquals("在吗", text(row, R.id.last_message));
            assertEquals("2", text(row, R.id.unread_count));
            list.performItemClick(row, 0, 0);
            Intent next = shadowOf(main.get()).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
            // The chat opens with the peer's prefixed chat id as the string extra userId.
            assertEquals(peer, next.getStringExtra("userId"));
        }
    }
}
