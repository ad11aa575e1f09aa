/*
 * Drives the profile, profile edit and settings screens end to end against the shared OliveServer.
 * Users are created through the HTTP services and signed in through UserInitJob as the splash
 * screen does, and each screen is built with Robolectric and worked by clicking its views. Results
 * are checked on screen and in the server's stored user record, and Await bridges the jobs and
 * HTTP calls that run off the main thread. The row helpers scroll a RecyclerView so that the
 * wanted row is bound before it is read.
 */
package com.lanvora.olive.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.baidu.mapapi.map.SupportMapFragment;
import com.lanvora.olive.Await;
import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.OliveTestRunner;
import com.lanvora.olive.R;
import com.lanvora.olive.commons.base.entity.DicInterest;
import com.lanvora.olive.commons.base.entity.UserForm;
import com.lanvora.olive.commons.base.entity.UserSetting;
import com.lanvora.olive.commons.base.result.CommonResult;
import com.lanvora.olive.commons.base.test.HttpServiceTemplate;
import com.lanvora.olive.commons.base.utils.DESUtil;
import com.lanvora.olive.fragment.ProfileEditFragment;
import com.lanvora.olive.job.UserInitJob;
import com.lanvora.olive.store.UserStore;
import com.lanvora.olive.ui.LabelEditView;
import com.umeng.socialize.ShareService;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.UUID;

import stubs.server.OliveServer;

/** Profile view, profile edit and settings, started as the app starts them and driven through their views. */
@RunWith(OliveTestRunner.class)
public class ProfileScreensTest {

    /**
     * One service template serves every call, and the server is the instance all tests in the JVM
     * share, so each test makes fresh users under random phone codes.
     */
    private final HttpServiceTemplate http = new HttpServiceTemplate();
    private final OliveServer server = OliveServer.shared();

    /** A registered user (male, born 1990-05-03, from 东城区, first male avatar) made through the services. */
    private int newUser(String phoneCode, String name, int... interests) {
        // init registers a user for the phone code, and the form then fills in every profile
        // field; the avatar is the first one the server lists for gender 1, and each given
        // interest is set as checked (1). Returns the new user's id.
        UserForm form = new UserForm();
        form.setUserId(http.opsForUser().init(phoneCode, 2).getUser().getUserId());
        form.setName(name);
        form.setGender(1);
        form.setBirthday("1990-05-03");
        form.setHometownId(110101);
        form.setSignature(name + "的签名");
        form.setAvatarId(http.opsForUser().getAvatarsByGender(1, 0L).getAvatars().get(0).getAvatarId());
        // Asserted here so that a failed update stops the test at once instead of showing up later
        // as a wrong screen.
        assertEquals(CommonResult.SUCCESS, http.opsForUser().updateUserInfo(form));
        for (int interest : interests) {
            http.opsForUser().updateUserInterests(form.getUserId(), interest, 1);
        }
        return form.getUserId();
    }

    /** Signs in as the splash screen does: UserInitJob stores id and password and caches user and settings. */
    private void signIn(String phoneCode, int me) {
        // Runs the job the app runs at start; the user's UserSetting row appearing in the local
        // database is taken as sign-in being done, after which the stored id and password must
        // match the server's.
        OliveApplication.getInstance().getJobManager().addJobInBackground(new UserInitJob(phoneCode));
        Await.until("the signed-in user cached",
                () -> new Select().from(UserSetting.class).where("user_id = ?", me).executeSingle() != null);
        UserStore store = new UserStore(RuntimeEnvironment.getApplication());
        assertEquals(me, store.getInt(UserStore.UserStoreKey.USER_ID, 0));
        assertEquals(server.user(me).get("password"), store.getString(UserStore.UserStoreKey.PASSWORD, null));
    }

    /**
     * Makes a fresh user with no interests, signs it in and returns its id.
     */
    private int signIn() {
        String phoneCode = UUID.randomUUID().toString();
        int me = newUser(phoneCode, "我");
        signIn(phoneCode, me);
        return me;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Scrolls to the position and idles the main looper so the RecyclerView lays out and binds
     * that row; findViewHolderForAdapterPosition returns null for a row that is not laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the switch inside a settings row, binding the row first through row.
     */
    private static boolean isOn(RecyclerView list, int position) {
        return ((SwitchCompat) row(list, position).findViewById(R.id.switch_setting)).isChecked();
    }

    /**
     * Opens the profile as the app does, with the user id as the int extra userId.
     */
    private static ActivityController<UserProfileActivity> profile(int userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("userId", userId);
        return Robolectric.buildActivity(UserProfileActivity.class, intent).setup();
    }

    @Test
    public void profileShowsTheCardLikesAndShares() throws Exception {
        String phoneCode = UUID.randomUUID().toString();
        int me = newUser(phoneCode, "我", 101, 102);
        signIn(phoneCode, me);
        int other = newUser(UUID.randomUUID().toString(), "小青", 102, 103);
        // A third user follows the other, which is what makes highlightTimes start at 1; one
        // location upload gives the map a place to mark.
        http.opsForUser().followUser(newUser(UUID.randomUUID().toString(), "粉丝"), other);
        http.opsForPassby().uploadLocation(30.5, 114.3, other);
        try (ActivityController<UserProfileActivity> controller = profile(other)) {
            UserProfileActivity profile = controller.get();
            SupportMapFragment map = (SupportMapFragment) profile.getSupportFragmentManager().findFragmentByTag("map_fragment");
            assertTrue(map.isAdded());
            // Both the card and the map overlay load in the background, so both are awaited
            // together.
            Await.until("the card shown", () -> "小青".equals(text(profile, R.id.nickname)) && !map.getBaiduMap().getOverlays().isEmpty());
            assertEquals("1", text(profile, R.id.highlightTimes));
            // The pager's first page is the GridView of interests that both users checked.
            GridView same = (GridView) ((ViewPager) profile.findViewById(R.id.pager)).getChildAt(0);
            assertEquals(1, same.getAdapter().getCount());
            assertEquals(102, ((DicInterest) same.getAdapter().getItem(0)).getInterestId());

            // A like raises the count to 2 both on screen and in the server's favorCount.
            profile.findViewById(R.id.button_praise).performClick();
            Await.until("the like counted", () -> "2".equals(text(profile, R.id.highlightTimes)));
            assertEquals(2, server.user(other).get("favorCount"));

            profile.findViewById(R.id.shareBtn).performClick();
            // The share button shows a PopupWindow, and the latest one is the share board; its
            // WeChat circle button shares at once, and ShareService.lastShare reports what was
            // sent.
            PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(board.isShowing());
            board.getContentView().findViewById(R.id.wechat_circle).performClick();
            ShareService.Share share = ShareService.lastShare();
            assertEquals(ShareService.Platform.WEIXIN_CIRCLE, share.platform);
            assertTrue(share.text.contains("小青"));
            // The link ends with the user's id encrypted with DESUtil under the key string given
            // here, and the image is that user's imageUrl on the server.
            assertTrue(share.url.endsWith("/" + DESUtil.encrypt(String.valueOf(other), "DES_KEY_PLACEHOLDER")));
            assertEquals(server.user(other).get("imageUrl"), share.image.getUrl());
        }
        // offline, a fresh profile shows the cached card, whose user is not liked yet
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be restored; with none, the fresh profile shows
        // the card cached from the visit above.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        try (ActivityController<UserProfileActivity> controller = profile(other)) {
            View praise = controller.get().findViewById(R.id.button_praise);
            assertTrue(praise.isEnabled());
            // The like is made offline, then the network comes back with a CONNECTIVITY_ACTION
            // broadcast; the server answers it as a repeat, since this user was liked above, shown
            // in the toast, and favorCount stays at 2.
            praise.performClick();
            shadowOf(network).setActiveNetworkInfo(online);
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            Await.until("the second like refused", () -> "请勿重复操作".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(2, server.user(other).get("favorCount"));
    }

    @Test
    public void mapMarksAPlaceMetFourTimes() {
        int other = newUser(UUID.randomUUID().toString(), "小青");
        // Four uploads at the same point; the test waits only for the map to show an overlay for
        // them.
        for (int i = 0; i < 4; i++) {
            http.opsForPassby().uploadLocation(30.5, 114.3, other);
        }
        try (ActivityController<UserProfileActivity> controller = profile(other)) {
            SupportMapFragment map = (SupportMapFragment) controller.get().getSupportFragmentManager().findFragmentByTag("map_fragment");
            Await.until("the marker shown", () -> !map.getBaiduMap().getOverlays().isEmpty());
        }
    }

    @Test
    public void chatFromAServiceAccountsProfilePassesThePlainNumber() {
        signIn();
        // Id 144 is used here as a service account; its chat extra is the bare number, without the
        // user_ prefix other users get.
        try (ActivityController<UserProfileActivity> controller = profile(144)) {
            controller.get().findViewById(R.id.chatBtn).performClick();
            assertEquals("144", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("userId"));
        }
    }

    @Test
    public void profileEditSavesNameAndSignatureKeepingUntouchedFields() {
        int me = signIn();
        // ProfileEditFragment is started as an activity, the way the app starts it.
        try (ActivityController<ProfileEditFragment> controller = Robolectric.buildActivity(ProfileEditFragment.class).setup()) {
            ProfileEditFragment edit = controller.get();
            LabelEditView name = edit.findViewById(R.id.name);
            // The form fills from the stored user in the background; the values are those newUser
            // set, with hometown 110101 shown as its province, city and district names.
            Await.until("the stored user shown", () -> "我".equals(name.getText().toString()));
            assertEquals(Arrays.asList("男", "1990-05-03", "北京市－市辖区－东城区", "我的签名"), Arrays.asList(
                    text(edit, R.id.gender), text(edit, R.id.birthday), text(edit, R.id.hometown), text(edit, R.id.signature)));
            // Only name and signature change; the server must still hold gender 1, hometown 110101
            // and the birthday afterwards.
            name.setText("新名字");
            ((EditText) edit.findViewById(R.id.signature)).setText("新签名");
            edit.findViewById(R.id.saveBtn).performClick();
            Await.until("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        Map<String, Object> saved = server.user(me);
        assertEquals(Arrays.asList("新名字", "新签名", 1, 110101, "1990-05-03"), Arrays.asList(saved.get("name"),
                saved.get("signature"), saved.get("gender"), saved.get("hometownId"), saved.get("birthday")));
    }

    @Test
    public void profileEditSavesTheStoredAvatarAfterCyclingAndAGenderChange() {
        int me = signIn();
        // Kept to show that the avatar saved at the end is the one stored before editing.
        Object avatar = server.user(me).get("avatarId");
        RegisterActivityTest.AvatarLists lists = new RegisterActivityTest.AvatarLists();
        // AvatarLists counts the avatar lists shown; it is registered at priority -1, so it gets
        // each event after subscribers at the default priority 0.
        EventBus.getDefault().register(lists, -1);
        try (ActivityController<ProfileEditFragment> controller = Robolectric.buildActivity(ProfileEditFragment.class).setup()) {
            ProfileEditFragment edit = controller.get();
            Await.until("male avatars", () -> lists.shown == 1);
            // Two taps on the portrait cycle the avatar, then the gender dialog switches to
            // female, which loads the female list (shown reaches 2); the save must still send the
            // stored avatar, not one cycled to on screen.
            RegisterActivityTest.click(edit.findViewById(R.id.portrait_layout));
            RegisterActivityTest.click(edit.findViewById(R.id.portrait_layout));
            RegisterActivityTest.click(edit.findViewById(R.id.genderLayout));
            DialogFragment dialog = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("editGender");
            RegisterActivityTest.click(dialog.getDialog().findViewById(R.id.female));
            Await.until("female avatars", () -> lists.shown == 2);
            edit.findViewById(R.id.saveBtn).performClick();
            Await.until("the save", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Unregistering in finally keeps the subscriber from staying on the default bus when
            // the test fails.
            EventBus.getDefault().unregister(lists);
        }
        assertEquals(2, server.user(me).get("gender"));
        assertEquals(avatar, server.user(me).get("avatarId"));
    }

    @Test
    public void settingsShowStoredSwitchesSaveAToggleAndOpenLinks() throws Exception {
        String phoneCode = UUID.randomUUID().toString();
        int me = newUser(phoneCode, "我");
        // Setting 2 is set to 0 before sign-in, so the cached settings show row 2 off while rows 1
        // and 3 are on.
        http.opsForUser().updateUserSetting(me, 2, 0);
        signIn(phoneCode, me);
        try (ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup()) {
            SettingActivity settings = controller.get();
            RecyclerView list = settings.findViewById(R.id.rv_list);
            // rows: 0 header, 1..3 chat/like/passby alerts, 4 header, 5 feedback, 6 rate, 7 about
            Await.until("the stored settings shown", () -> isOn(list, 1));
            assertFalse(isOn(list, 2));
            assertTrue(isOn(list, 3));
            // A row click toggles its switch and saves it; the save is awaited on the server, and
            // then the row must read on.
            row(list, 2).performClick();
            Await.until("the like alert saved", () -> http.opsForUser().getSettings(me, 0L).getSettings().getFavoredMessageAlert() == 1);
            assertTrue(isOn(list, 2));
            // the chat alert turned off, then on again before the settings reload
            View chat = row(list, 1);
            // The loop polls for up to 20 s for the server to record 0 but does not fail on
            // timeout; the second click then turns the alert back on before the screen reloads its
            // settings, and the server must end at 1.
            chat.performClick();
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                    && http.opsForUser().getSettings(me, 0L).getSettings().getNewMessageAlert() != 0; ) {
                Thread.sleep(20);
            }
            chat.performClick();
            Await.until("the chat alert back on", () -> http.opsForUser().getSettings(me, 0L).getSettings().getNewMessageAlert() == 1);

            // The rate row starts a market intent for the app's own package; after
            // checkActivities(true) Robolectric only resolves activities that are installed, so
            // the same click finds no market and shows a toast instead.
            row(list, 6).performClick();
            Intent market = shadowOf(settings).getNextStartedActivity();
            assertEquals("market://details?id=com.lanvora.olive", market.getDataString());
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            row(list, 6).performClick();
            assertEquals("系统未安装应用市场...", ShadowToast.getTextOfLatestToast());

            // The about row opens AgreementActivity.
            row(list, 7).performClick();
            assertEquals(AgreementActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
