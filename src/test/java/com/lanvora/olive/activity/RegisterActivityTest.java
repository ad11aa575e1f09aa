/*
 * Robolectric tests that drive RegisterActivity through a full registration against the stub
 * OliveServer and then check the stored user record on the server, along with the birthday and
 * hometown picker activities it starts for results. signIn queues a UserInitJob and polls the
 * UserStore, so any test that needs a user the server knows calls it first; tests that skip it run
 * with user id 0. register() subscribes an AvatarLists counter to the default EventBus before
 * building the activity and waits for the first avatar list, and tearDown unsubscribes it. pick()
 * plays the whole result round trip: it taps a field, builds the picker from the intent that was
 * started, lets the caller turn wheels, submits, and feeds the result back to the caller. click()
 * idles the main looper after every tap.
 */
package com.lanvora.olive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;

import com.activeandroid.query.Select;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lanvora.olive.Await;
import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.OliveTestRunner;
import com.lanvora.olive.R;
import com.lanvora.olive.commons.base.entity.Address;
import com.lanvora.olive.event.DicAvatarEvent;
import com.lanvora.olive.job.UserInitJob;
import com.lanvora.olive.store.UserStore;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import stubs.server.OliveServer;

/** Register, the birthday picker, the hometown picker and the action sheet's backdrop. */
@RunWith(OliveTestRunner.class)
public class RegisterActivityTest {

    /** Signs a new device in as SplashScreenActivity does; returns the stored user id. */
    static int signIn() {
        UserStore store = new UserStore(RuntimeEnvironment.getApplication());
        // The job runs in the background, so the id is not ready when this returns. A random UUID
        // gives each call a device code that no earlier call has used.
        OliveApplication.getInstance().getJobManager().addJobInBackground(new UserInitJob(UUID.randomUUID().toString()));
        // The poll waits on PASSWORD. After it holds, USER_ID is read with a default of 0, so a
        // test that never got an id sees 0.
        Await.until("user id stored", () -> store.contains(UserStore.UserStoreKey.PASSWORD));
        return store.getInt(UserStore.UserStoreKey.USER_ID, 0);
    }

    /** Counts the avatar lists RegisterActivity has shown (it hears of each after the activity). */
    public static class AvatarLists {
        /**
         * Both fields are volatile so that the Await conditions see the handler's latest writes.
         */
        volatile int shown;
        volatile DicAvatarEvent last;

        /**
         * EventBus delivers this on the main thread. Each DicAvatarEvent raises the count and
         * keeps the event, which lets a test tell the first list (shown == 1) from the list after
         * a gender change (shown == 2) and reuse the avatars of the latest list.
         */
        public void onEventMainThread(DicAvatarEvent event) {
            shown++;
            last = event;
        }
    }

    /**
     * JUnit makes a new instance for each test, so the count starts at 0 every time.
     */
    private final AvatarLists avatarLists = new AvatarLists();

    /** Opens RegisterActivity and waits until it shows the first avatar list. */
    private ActivityController<RegisterActivity> register() {
        // a lower priority than the activity's
        EventBus.getDefault().register(avatarLists, -1);
        // setup() runs create, start and resume. The avatar list arrives afterwards, so the wait
        // below must finish before callers read avatarLists.last.
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        // The condition is exactly 1 because a second list only comes after a gender change.
        Await.until("female avatars", () -> avatarLists.shown == 1);
        return controller;
    }

    @After
    public void tearDown() {
        // This runs even when a test fails. The subscriber sits on the static default bus, which
        // outlives the test instance.
        EventBus.getDefault().unregister(avatarLists);
    }

    /** Taps viewId to open picker, lets drive turn its wheels, submits and hands the result back. */
    private static Intent pick(Activity from, int viewId, Class<? extends Activity> picker, Consumer<Activity> drive) {
        click(from.findViewById(viewId));
        // Robolectric records each startActivityForResult; receiveResult below finds the matching
        // request code through this same intent.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // The tap must have started the expected picker class.
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        // The picker is built from the started intent, so it gets the extras the caller sent.
        // Closing the controller at the end of the block tears the picker down.
        try (ActivityController<? extends Activity> sheet = Robolectric.buildActivity(picker, started.intent).setup()) {
            drive.accept(sheet.get());
            click(sheet.get().findViewById(R.id.submit));
            // Submitting has to finish the picker; only then are its result code and intent final.
            assertTrue(sheet.get().isFinishing());
            Intent result = shadowOf(sheet.get()).getResultIntent();
            // This delivers the result to the caller's onActivityResult, which is what updates the
            // field text the tests read back.
            shadowOf(from).receiveResult(started.intent, shadowOf(sheet.get()).getResultCode(), result);
            // The intent is returned so callers can check extras, for example EXTRA_DISTRICT_ID.
            return result;
        }
    }

    /**
     * Taps view, then runs the main looper: ButterKnife's click listeners ignore every tap, in any
     * activity, until the looper has run the re-enabling task the last tap posted.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Wheel positions are zero-based, so position 30 on the day wheel is the 31st.
     */
    private static void turn(Activity sheet, int wheelId, int item) {
        ((AbstractWheel) sheet.findViewById(wheelId)).setCurrentItem(item);
    }

    /**
     * Addresses are matched by addressId, not by equals, because rows loaded separately can be
     * different instances. The address must be in the list; otherwise get runs past the end and
     * throws IndexOutOfBoundsException.
     */
    private static int indexOf(List<Address> addresses, Address address) {
        int i = 0;
        while (addresses.get(i).addressId != address.addressId) {
            i++;
        }
        return i;
    }

    /**
     * The Button and EditText fields are TextViews too, so this works for every view these tests
     * read.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void registerRefusesAnEmptyNicknameThenSavesTheFormAndOpensInterests() {
        // Signing in first gives a user id the server knows, so the save at the end succeeds.
        int userId = signIn();
        try (ActivityController<RegisterActivity> controller = register()) {
            RegisterActivity register = controller.get();
            Button confirm = register.findViewById(R.id.btn_confirm);
            EditText name = register.findViewById(R.id.et_user_name);
            // This is the first avatar of the first (female) list. Waiting until Fresco holds its
            // bitmap in memory means the portrait has loaded before the taps below.
            Uri portrait = Uri.parse(avatarLists.last.getAvatars().get(0).getUrl());
            Await.until("portrait image", () -> Fresco.getImagePipeline().isInBitmapMemoryCache(portrait));
            // With an empty nickname the tap sets an error on the field and leaves the button
            // enabled, so nothing is sent.
            click(confirm);
            assertNotNull(name.getError());
            assertTrue(confirm.isEnabled());

            name.setText("小青");
            // Neither picker turns a wheel, so both return their starting values: 1990-01-01 and
            // district 110101, as the server check below confirms.
            pick(register, R.id.birthday, BirthdayPickerActivity.class, sheet -> { });
            pick(register, R.id.hometown, AddressPickerActivity.class, sheet -> { });
            click(register.findViewById(R.id.portrait));
            // The gender sheet is a DialogFragment tagged "editGender". Choosing male brings a
            // second avatar list, which is counted as shown == 2.
            click(register.findViewById(R.id.gender));
            DialogFragment dialog = (DialogFragment) register.getSupportFragmentManager().findFragmentByTag("editGender");
            click(dialog.getDialog().findViewById(R.id.male));
            Await.until("male avatars", () -> avatarLists.shown == 2);
            click(register.findViewById(R.id.portrait));
            click(confirm);
            // The button stays disabled while the save is in flight.
            assertFalse(confirm.isEnabled());

            Await.until("SelectInterestActivity started", () -> {
                // The loop drains every started intent, skipping other screens, until it finds one
                // for SelectInterestActivity. Drained intents stay consumed between polls.
                for (Intent next; (next = shadowOf(register).getNextStartedActivity()) != null; ) {
                    if (next.getComponent().getClassName().equals(SelectInterestActivity.class.getName())) {
                        return true;
                    }
                }
                return false;
            });
            // The server record reflects the whole form: the name, both picker defaults, gender 1
            // after choosing male, and avatarId 2 from the male list.
            Map<String, Object> user = OliveServer.shared().user(userId);
            assertEquals("小青", user.get("name"));
            assertEquals("1990-01-01", user.get("birthday"));
            assertEquals(110101, user.get("hometownId"));
            assertEquals(1, user.get("gender"));
            assertEquals(2, user.get("avatarId"));
        }
    }

    @Test
    public void failedSaveReenablesTheButton() {
        // No sign-in: the stored user id defaults to 0, which the server does not know.
        try (ActivityController<RegisterActivity> controller = register()) {
            RegisterActivity register = controller.get();
            Button confirm = register.findViewById(R.id.btn_confirm);
            ((EditText) register.findViewById(R.id.et_user_name)).setText("小青");
            pick(register, R.id.birthday, BirthdayPickerActivity.class, sheet -> { });
            pick(register, R.id.hometown, AddressPickerActivity.class, sheet -> { });
            // with an empty avatar list nothing is sent
            EventBus.getDefault().post(new DicAvatarEvent(new ArrayList<>()));
            // Posting an empty list leaves no avatar, so this tap shows the toast at once and the
            // button stays enabled.
            click(confirm);
            assertEquals("网络不给力，请稍候重试", ShadowToast.getTextOfLatestToast());
            assertTrue(confirm.isEnabled());
            // Posting the real list again makes the next tap send the save. The server rejects
            // user id 0, so a second toast appears and the button comes back.
            EventBus.getDefault().post(avatarLists.last);
            click(confirm);
            Await.until("the failure told", () -> ShadowToast.shownToastCount() == 2);
            assertTrue(confirm.isEnabled());
        }
    }

    @Test
    public void birthdayPickerClampsAFutureDateToTodayAndReturnsItFormatted() {
        try (ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup()) {
            RegisterActivity register = controller.get();
            // From 1990-01-01: day 31, December, then the last (current) year: the 31st of
            // December this year, which the picker must bring back to today.
            pick(register, R.id.birthday, BirthdayPickerActivity.class, sheet -> {
                // Positions 30, 11 and 69 mean day 31, December and the seventieth year, which the
                // comment above calls the last (current) year. The sheet's result line must read
                // today's date.
                turn(sheet, R.id.day, 30);
                turn(sheet, R.id.month, 11);
                turn(sheet, R.id.year, 69);
                assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()), text(sheet, R.id.result));
            });
            // RegisterActivity shows the returned date as yyyy-MM-dd.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(register, R.id.birthday));
        }
    }

    @Test
    public void hometownPickerReturnsTheChosenDistrictAndRegisterShowsItsPath() {
        // The test starts from district 320508 and walks its parents up to the city and the
        // province.
        Address district = Address.loadByAddressId(320508);
        Address city = district.parent;
        Address province = city.parent;
        // Level 0 rows are the provinces. Wheel positions are taken from list order, so this
        // relies on each wheel listing addresses in the same order as these lists.
        List<Address> provinces = new Select().from(Address.class).where("level = 0").execute();
        try (ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup()) {
            RegisterActivity register = controller.get();
            Intent result = pick(register, R.id.hometown, AddressPickerActivity.class, sheet -> {
                turn(sheet, R.id.province, indexOf(provinces, province));
                turn(sheet, R.id.city, indexOf(province.getSubAddresses(), city));
                turn(sheet, R.id.region, indexOf(city.getSubAddresses(), district));
            });
            // The extra defaults to 0, so a result without the extra fails the check.
            assertEquals(320508, result.getIntExtra(AddressPickerActivity.EXTRA_DISTRICT_ID, 0));
            // The field shows the province, city and district names joined by "－".
            assertEquals("江苏省－苏州市－姑苏区", text(register, R.id.hometown));
        }
    }

    @Test
    public void tappingThePickerBackdropClosesItWithoutAResult() {
        try (ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup()) {
            RegisterActivity register = controller.get();
            click(register.findViewById(R.id.birthday));
            ShadowActivity.IntentForResult started = shadowOf(register).getNextStartedActivityForResult();
            try (ActivityController<BirthdayPickerActivity> sheet = Robolectric.buildActivity(BirthdayPickerActivity.class, started.intent).setup()) {
                BirthdayPickerActivity picker = sheet.get();
                View content = picker.findViewById(R.id.content);
                // Tapping the sheet's content must leave the picker open.
                content.performClick();
                assertFalse(picker.isFinishing());
                ((View) content.getParent()).performClick();
                assertTrue(picker.isFinishing());
                assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
                assertNull(shadowOf(picker).getResultIntent());
            }
        }
    }
}
