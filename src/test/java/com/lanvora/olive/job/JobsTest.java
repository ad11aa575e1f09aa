/*
 * Runs each job through the application's JobManager against the shared OliveServer and checks
 * three kinds of result: events posted on the default EventBus, rows cached through ActiveAndroid,
 * and values in UserStore or on the server. Each test instance registers itself for every event
 * before the test and collects them in events; run adds a job and blocks until the manager has
 * dropped it, and event then returns the first collected event of a type. Tests needing a
 * signed-in device use signIn, while otherUser creates users over HTTP only.
 */
package com.lanvora.olive.job;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.activeandroid.query.Select;
import com.lanvora.olive.Await;
import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.OliveTestRunner;
import com.lanvora.olive.commons.base.entity.Address;
import com.lanvora.olive.commons.base.entity.DicAvatar;
import com.lanvora.olive.commons.base.entity.DicInterest;
import com.lanvora.olive.commons.base.entity.PassbyUser;
import com.lanvora.olive.commons.base.entity.User;
import com.lanvora.olive.commons.base.entity.UserForm;
import com.lanvora.olive.commons.base.entity.UserSetting;
import com.lanvora.olive.commons.base.http.UserHttpService;
import com.lanvora.olive.commons.base.test.HttpServiceTemplate;
import com.lanvora.olive.event.CheckInterestEvent;
import com.lanvora.olive.event.DicAvatarEvent;
import com.lanvora.olive.event.FavourCompleteEvent;
import com.lanvora.olive.event.GetInterestEvent;
import com.lanvora.olive.event.PassbyEvent;
import com.lanvora.olive.event.SaveUserEvent;
import com.lanvora.olive.event.UserCardCompleteEvent;
import com.lanvora.olive.event.UserInitEvent;
import com.lanvora.olive.event.UserLoadCompleteEvent;
import com.lanvora.olive.store.UserStore;
import com.lanvora.olive.store.UserStore.UserStoreKey;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.JobStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;
import stubs.chat.ChatClient;
import stubs.server.OliveServer;

/** Every job through OliveApplication's JobManager against the server stand-in, plus the Address load. */
@RunWith(OliveTestRunner.class)
public class JobsTest {

    private final OliveServer server = OliveServer.shared();
    private final UserHttpService http = new HttpServiceTemplate().opsForUser();
    /**
     * Events may be added by posting threads while the test thread iterates; a copy-on-write list
     * allows both without ConcurrentModificationException.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    private UserStore store;

    @Before
    public void setUp() {
        // A new UserStore per test over the Robolectric application, used to read and change what
        // the jobs store.
        store = new UserStore(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance from collecting events of later tests.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With EventBus's onEvent naming and an Object parameter, this receives every event posted
     * while registered.
     */
    public void onEvent(Object event) {
        events.add(event);
    }

    /**
     * Returns the first match in arrival order, or null; tests that run a job twice clear events
     * first so they read the second job's event.
     */
    private <T> T event(Class<T> type) {
        for (Object e : events) {
            if (type.isInstance(e)) return type.cast(e);
        }
        return null;
    }

    /** Adds the job and waits until the manager no longer knows it (seen twice: it was running). */
    private void run(Job job) {
        JobManager jobs = OliveApplication.getInstance().getJobManager();
        long id = jobs.addJob(job);
        // A one-element array because the lambda may not change a captured local.
        int[] gone = {0};
        Await.until(job.getClass().getSimpleName(),
                () -> jobs.getJobStatus(id, false) == JobStatus.UNKNOWN ? ++gone[0] > 1 : (gone[0] = 0) > 0);
    }

    private static UserSetting setting(int userId) {
        // The locally stored settings row of a user, or null while none has been written.
        return new Select().from(UserSetting.class).where("user_id = ?", userId).executeSingle();
    }

    /** Signs a new device in (UserInitJob) and waits for the settings job it starts. */
    private int signIn(String phoneCode) {
        run(new UserInitJob(phoneCode));
        // Read after run, so it holds the id UserInitJob stored; 0 means none was stored.
        int id = store.getInt(UserStoreKey.USER_ID, 0);
        // run does not wait for that follow-up job, so this polls the database for its row.
        Await.until("settings saved", () -> setting(id) != null);
        return id;
    }

    private static UserForm form(int userId, String name) {
        UserForm form = new UserForm();
        form.setUserId(userId);
        form.setName(name);
        form.setGender(2);
        form.setBirthday("1996-03-08");
        form.setHometownId(330106);
        return form;
    }

    /** A registered user made on the server directly, unknown to this device. */
    private int otherUser(String name) {
        // Created through HTTP only, so this device's UserStore and cache know nothing of the
        // user.
        int id = http.init(UUID.randomUUID().toString(), 2).getUser().getUserId();
        http.updateUserInfo(form(id, name));
        return id;
    }

    @Test
    public void initOfNewUserStoresCredentialsAndSettings() {
        int id = signIn(UUID.randomUUID().toString());
        UserInitEvent init = event(UserInitEvent.class);
        assertEquals(id, init.getUserId());
        // A new account is not an activation.
        assertFalse(init.isActivation());
        assertTrue(id > 200);
        // The job stores the password the server generated for the account.
        assertEquals(server.user(id).get("password"), store.getString(UserStoreKey.PASSWORD, null));
        assertFalse(store.getBoolean(UserStoreKey.IS_REGISTERED, false));
        // No profile exists yet, so no User row is cached.
        assertNull(User.loadByUserId(id));
        // Passby alerts start on.
        assertEquals(1, setting(id).getPassbyMessageAlert());
    }

    @Test
    public void initOfRegisteredUserActivatesAndCachesHim() {
        String phoneCode = UUID.randomUUID().toString();
        // Registered over HTTP with a profile first, so signing in with the same phone code must
        // return this account.
        int id = http.init(phoneCode, 2).getUser().getUserId();
        http.updateUserInfo(form(id, "老用户"));
        assertEquals(id, signIn(phoneCode));
        // An account with a profile counts as an activation; the job marks it registered and
        // caches the user.
        assertTrue(event(UserInitEvent.class).isActivation());
        assertTrue(store.getBoolean(UserStoreKey.IS_REGISTERED, false));
        assertEquals("老用户", User.loadByUserId(id).getName());
    }

    @Test
    public void saveUserReportsSuccessAndCachesTheUser() {
        int id = signIn(UUID.randomUUID().toString());
        run(new SaveUserJob(form(id, "小青")));
        assertEquals(0, event(SaveUserEvent.class).getResult().getErrcode());
        // A successful save sets IS_ACTIVATED and caches the saved user locally as well as on the
        // server.
        assertTrue(store.getBoolean(UserStoreKey.IS_ACTIVATED, false));
        assertEquals("小青", User.loadByUserId(id).getName());
        assertEquals("小青", server.user(id).get("name"));
    }

    @Test
    public void failedSaveIsReportedButNotCached() {
        int id = signIn(UUID.randomUUID().toString());
        // A blank name is refused by the server; the job still posts the result but neither
        // activates nor caches.
        run(new SaveUserJob(form(id, " ")));
        assertEquals(4008, event(SaveUserEvent.class).getResult().getErrcode());
        assertFalse(store.getBoolean(UserStoreKey.IS_ACTIVATED, false));
        assertNull(User.loadByUserId(id));
    }

    @Test
    public void updateUserSettingStoresTheServersSettings() {
        int id = signIn(UUID.randomUUID().toString());
        // Type 3 with false turns off only the passby alert; the new-message alert stays 1.
        run(new UpdateUserSettingJob(id, 3, false));
        UserSetting setting = setting(id);
        assertEquals(1, setting.getNewMessageAlert());
        assertEquals(0, setting.getPassbyMessageAlert());
    }

    @Test
    public void uploadLocationNeedsAStoredUser() {
        int id = signIn(UUID.randomUUID().toString());
        // Without a stored user id the job uploads nothing.
        store.remove(UserStoreKey.USER_ID);
        run(new UploadLocationJob(31.2304, 121.4737));
        assertTrue(server.locations(id).isEmpty());
        store.putInt(UserStoreKey.USER_ID, id);
        run(new UploadLocationJob(31.2304, 121.4737));
        // Once the id is back, each upload is appended in order: the first at index 0, the next at
        // 1.
        assertArrayEquals(new double[]{31.2304, 121.4737}, server.locations(id).get(0), 1e-9);
        run(new UploadLocationJob(-34.6037, -58.3816));
        // Southern and western coordinates keep their negative signs.
        assertArrayEquals(new double[]{-34.6037, -58.3816}, server.locations(id).get(1), 1e-9);
    }

    @Test
    public void userDetailsAnnouncesAndCachesTheUser() {
        int id = otherUser("详情");
        run(new UserDetailsJob(id));
        assertEquals("详情", event(UserLoadCompleteEvent.class).getUser().getName());
        // The job caches the loaded user as well as announcing it.
        assertEquals("详情", User.loadByUserId(id).getName());
    }

    @Test
    public void passbyListsMetUsersWithTheirLocations() {
        // Both users are made over HTTP about 0.0003 degree apart in latitude, so the job run for
        // me should list met as passed by.
        int me = otherUser("路人甲"), met = otherUser("路人乙");
        new HttpServiceTemplate().opsForPassby().uploadLocation(39.9087, 116.3975, me);
        new HttpServiceTemplate().opsForPassby().uploadLocation(39.9090, 116.3980, met);
        run(new PassbyUserJob(me));
        PassbyUser found = null;
        // found stays null if met is missing, and the next assert then fails with a
        // NullPointerException.
        for (PassbyUser u : event(PassbyEvent.class).getPassbyUsers()) {
            if (u.getUserId() == met) found = u;
        }
        assertEquals(1, found.getIsPassby());
        // The job caches each listed user along with its locations.
        assertEquals("路人乙", PassbyUser.loadByUserId(met).getName());
        assertEquals(116.3980, PassbyUser.loadByUserId(met).locations().get(0).getLongitude(), 1e-9);
    }

    @Test
    public void dicAvatarStoresTheAvatarsOfTheGender() {
        run(new DicAvatarJob(2));
        List<DicAvatar> avatars = event(DicAvatarEvent.class).getAvatars();
        assertFalse(avatars.isEmpty());
        // Every avatar in the event is stored, and no gender-1 avatar is.
        assertEquals(avatars.size(), DicAvatar.getListByGender(2).size());
        assertTrue(DicAvatar.getListByGender(1).isEmpty());
    }

    @Test
    public void interestListReplacesTheUsersRows() {
        int id = otherUser("兴趣");
        http.updateUserInterests(id, 101, 1);
        run(new GetInterestListJob(id));
        // Run twice: stored must still match one list, so the second run replaces the rows rather
        // than adding to them.
        run(new GetInterestListJob(id));
        List<DicInterest> stored = DicInterest.querySameInterestList(id, 0);
        assertEquals(event(GetInterestEvent.class).getDicInterestVo().getInterestList().size(), stored.size());
        for (DicInterest interest : stored) {
            // Only interest 101, switched on over HTTP, is checked.
            assertEquals(interest.getInterestId() == 101 ? 1 : 0, interest.getIsChecked());
        }
    }

    @Test
    public void checkInterestSendsAddAndRemoveAndReportsRefusal() {
        int id = otherUser("勾选");
        run(new CheckInterestJob(id, 101, true));
        run(new CheckInterestJob(id, 102, true));
        run(new CheckInterestJob(id, 101, false));
        // Add 101, add 102, remove 101 leaves only 102 on the server.
        assertEquals(Arrays.asList(102), server.user(id).get("interests"));
        // Cleared so event finds the refusal rather than an earlier result.
        events.clear();
        // An interest id of 999999 must be refused.
        run(new CheckInterestJob(id, 999999, true));
        assertEquals(4008, event(CheckInterestEvent.class).getResult().getErrcode());
    }

    @Test
    public void userCardCachesTheUserAndTheSharedInterests() {
        int me = otherUser("访客"), other = otherUser("主人");
        http.updateUserInterests(me, 101, 1);
        http.updateUserInterests(other, 101, 1);
        // me holds 101; other holds 101 and 102.
        http.updateUserInterests(other, 102, 1);
        run(new GetUserCardJob(other, me));
        assertNotNull(event(UserCardCompleteEvent.class).getUserDetailsVo());
        assertEquals("主人", User.loadByUserId(other).getName());
        // Only the interest both share, 101, is cached for other, marked checked.
        List<DicInterest> stored = DicInterest.querySameInterestList(other, 0);
        assertEquals(1, stored.size());
        assertEquals(101, stored.get(0).getInterestId());
        assertEquals(1, stored.get(0).getIsChecked());
    }

    @Test
    public void secondLikeIsRefused() {
        int me = otherUser("喜欢"), other = otherUser("被喜欢");
        run(new FavourJob(me, other));
        assertTrue(event(FavourCompleteEvent.class).isSuccess());
        assertEquals(1, event(FavourCompleteEvent.class).getFavorCount());
        // Cleared so the second job's event is read, not the first.
        events.clear();
        run(new FavourJob(me, other));
        assertFalse(event(FavourCompleteEvent.class).isSuccess());
    }

    @Test
    public void hxLoginUsesTheChatNameOfTheStoredUser() {
        int id = signIn(UUID.randomUUID().toString());
        run(new HxLoginJob());
        // The chat login name is "user_" followed by the stored id.
        assertEquals("user_" + id, ChatClient.getInstance().getCurrentUser());
        // For 144, the id systemService expects as feedbackUserId, the login name is the bare
        // number instead.
        store.putInt(UserStoreKey.USER_ID, 144);
        run(new HxLoginJob());
        assertEquals("144", ChatClient.getInstance().getCurrentUser());
    }

    @Test
    public void pushBindSendsTheDevicesPushId() {
        int id = signIn(UUID.randomUUID().toString());
        // The push id is derived from the user id and must end up as that user's binding on the
        // server.
        run(new BaiduPushBindJob("push-" + id));
        assertEquals("push-" + id, server.pushBinding(id));
    }

    @Test
    public void addressDataIsLoadedOnFirstStart() {
        // No job runs here: the address rows are present when the test starts.
        List<Address> provinces = new Select().from(Address.class).where("level = 0").execute();
        assertEquals(6, provinces.size());
        for (Address province : provinces) {
            // For each province, the first child has children of its own, so addresses nest three
            // levels deep.
            assertFalse(province.getSubAddresses().get(0).getSubAddresses().isEmpty());
        }
        // District 110105 is level 2, and its grandparent is the level-0 row.
        Address district = Address.loadByAddressId(110105);
        assertEquals("朝阳区", district.name);
        assertEquals("北京市", district.parent.parent.name);
        assertEquals(2, district.level);
    }
}
