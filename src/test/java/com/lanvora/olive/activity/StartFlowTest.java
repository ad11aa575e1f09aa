/*
 * Robolectric tests of where SplashScreenActivity sends the user. On a first run it opens
 * GuideActivity, whose last page opens the splash again once. With the GUIDE_SHOWN flag set, the
 * splash routes by the phone code it reads from Settings.Secure ANDROID_ID: an unknown code leads
 * to RegisterActivity, and the server keeps that code for a new user; a registered code leads to
 * MainActivity and stores that user's id. splashOpens sets the flag and the code before building
 * the splash, then waits for the activity it starts.
 */
package com.lanvora.olive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;

import com.lanvora.olive.Accounts;
import com.lanvora.olive.Await;
import com.lanvora.olive.OliveTestRunner;
import com.lanvora.olive.R;
import com.lanvora.olive.store.UserStore;
import com.lanvora.olive.store.UserStore.UserStoreKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.UUID;

import stubs.server.OliveServer;

/** First run through the guide, then the splash routing by the device's phone code. */
@RunWith(OliveTestRunner.class)
public class StartFlowTest {

    private final UserStore store = new UserStore(RuntimeEnvironment.getApplication());

    /** Starts the splash past the guide on a device with this phone code; returns the screen it opens. */
    private String splashOpens(String phoneCode) {
        // Setting the flag skips the guide, so the splash goes straight to routing.
        store.putBoolean(UserStoreKey.GUIDE_SHOWN, true);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, phoneCode);
        try (ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup()) {
            Intent[] next = {null};
            // The one-element array lets the lambda keep the intent it drained.
            Await.until("splash routing", () -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
            // The splash finishes itself once it has routed.
            assertTrue(splash.get().isFinishing());
            return next[0].getComponent().getClassName();
        }
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageOpensTheSplash() {
        try (ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup()) {
            // Without GUIDE_SHOWN, the first thing the splash starts is the guide.
            Intent guide = shadowOf(splash.get()).getNextStartedActivity();
            assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
            try (ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class, guide).setup()) {
                ViewPager pager = controller.get().findViewById(R.id.pager);
                // The last page is reached twice. After the one-second idle exactly one splash
                // start is queued, so the second visit adds no second start.
                pager.setCurrentItem(2);
                pager.setCurrentItem(1);
                pager.setCurrentItem(2);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertEquals(SplashScreenActivity.class.getName(),
                        shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
                assertNull(shadowOf(controller.get()).getNextStartedActivity());
            }
            // a guide left within the second opens nothing
            ActivityController<GuideActivity> left = Robolectric.buildActivity(GuideActivity.class, guide).setup();
            ((ViewPager) left.get().findViewById(R.id.pager)).setCurrentItem(2);
            // Destroying the guide before the second has passed must cancel the pending start.
            left.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(shadowOf(left.get()).getNextStartedActivity());
        }
    }

    @Test
    public void newDeviceIsSentToRegister() {
        String phoneCode = UUID.randomUUID().toString();
        assertEquals(RegisterActivity.class.getName(), splashOpens(phoneCode));
        // The splash stored the new user's id, and the server kept the phone code on that user.
        assertEquals(phoneCode, OliveServer.shared().user(store.getInt(UserStoreKey.USER_ID, 0)).get("phoneCode"));
    }

    @Test
    public void registeredUserGoesHome() {
        // The account is registered with a name, a birthday and hometown 330106, and its phone
        // code is the one the splash reads.
        com.lanvora.olive.commons.base.entity.User user = Accounts.registered("老友", "1990-07-01", 330106);
        assertEquals(MainActivity.class.getName(), splashOpens(user.getPhoneCode()));
        // Routing home also stores that user's id locally.
        assertEquals(user.getUserId(), store.getInt(UserStoreKey.USER_ID, 0));
    }
}
