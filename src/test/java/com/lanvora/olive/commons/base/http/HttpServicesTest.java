/*
 * Drives the user, dictionary, passby, push and system HTTP services from HttpServiceTemplate
 * against the shared OliveServer, checking both the answers and, where the server exposes it, its
 * own state. Each test makes its own users through newUser, which calls init with a random phone
 * code and then updateUserInfo, so no assertion depends on a user another test made. Most calls
 * are synchronous; the one asynchronous card call is awaited by polling until its Retrofit
 * callback has stored a result.
 */
package com.lanvora.olive.commons.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.lanvora.olive.Await;
import com.lanvora.olive.OliveTestRunner;
import com.lanvora.olive.commons.base.entity.DicAvatar;
import com.lanvora.olive.commons.base.entity.DicInterest;
import com.lanvora.olive.commons.base.entity.DicInterestCategory;
import com.lanvora.olive.commons.base.entity.DicInterestVo;
import com.lanvora.olive.commons.base.entity.PassbyUser;
import com.lanvora.olive.commons.base.entity.User;
import com.lanvora.olive.commons.base.entity.UserDetailsVo;
import com.lanvora.olive.commons.base.entity.UserForm;
import com.lanvora.olive.commons.base.entity.UserSetting;
import com.lanvora.olive.commons.base.entity.page.Page;
import com.lanvora.olive.commons.base.result.CommonResult;
import com.lanvora.olive.commons.base.test.AnnotationScanner;
import com.lanvora.olive.commons.base.test.HttpServiceTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import stubs.server.OliveServer;

/** Every call of the five HttpService interfaces, through HttpServiceTemplate, against the server stand-in. */
@RunWith(OliveTestRunner.class)
public class HttpServicesTest {

    private final HttpServiceTemplate http = new HttpServiceTemplate();
    private final OliveServer server = OliveServer.shared();
    /**
     * Unseeded, so passbyService picks different coordinates and hometown ids on each run.
     */
    private final Random random = new Random();

    /**
     * A random phone code makes init create a new account, whose profile is then filled in; the
     * assert stops the calling test at once if the update is refused. Returns the server-assigned
     * id.
     */
    private int newUser(String name, String birthday, int hometownId) {
        UserForm form = new UserForm();
        form.setUserId(http.opsForUser().init(UUID.randomUUID().toString(), 2).getUser().getUserId());
        form.setName(name);
        form.setGender(2);
        form.setBirthday(birthday);
        form.setHometownId(hometownId);
        assertEquals(CommonResult.SUCCESS, http.opsForUser().updateUserInfo(form));
        return form.getUserId();
    }

    @Test
    public void userService() {
        UserHttpService users = http.opsForUser();
        String phoneCode = UUID.randomUUID().toString();
        // A new phone code yields an account with no name yet but a generated password.
        User fresh = users.init(phoneCode, 2).getUser();
        int me = fresh.getUserId();
        assertTrue(me > 200);
        assertNull(fresh.getName());
        assertFalse(fresh.getPassword().isEmpty());
        // Calling init again with the same phone code must return the same account, not a second
        // one.
        assertEquals(me, users.init(phoneCode, 2).getUser().getUserId());
        assertEquals(me, users.login(phoneCode).getUserId());

        // Only gender-1 avatars may come back, and the list needs at least two entries because
        // index 1 is used below.
        List<DicAvatar> avatars = users.getAvatarsByGender(1, 0L).getAvatars();
        assertFalse(avatars.isEmpty());
        for (DicAvatar avatar : avatars) {
            assertEquals(1, avatar.getGender());
        }
        UserForm form = new UserForm();
        form.setUserId(me);
        form.setName("小青");
        form.setGender(1);
        form.setBirthday("2000-01-05");
        form.setHometownId(110101);
        form.setAvatarId(avatars.get(1).getAvatarId());
        assertEquals(CommonResult.SUCCESS, users.updateUserInfo(form));
        UserDetailsVo detail = users.getUserDetail(me);
        assertEquals("小青", detail.getUser().getName());
        assertEquals("摩羯座", detail.getUser().getConstellation());
        // Period.between counts whole years only, so the expected age rises on each fifth of
        // January rather than at the start of the year.
        assertEquals(Period.between(LocalDate.of(2000, 1, 5), LocalDate.now()).getYears(), detail.getUser().getAge());
        assertEquals(avatars.get(1).getUrl(), detail.getUser().getImageUrl());
        // Favored-message alerts are on before any settings update.
        assertEquals(1, detail.getUsersetting().getFavoredMessageAlert());

        // Type 2 with value 0 turns off only the favored-message alert; the list below holds the
        // new, favored and passby alerts, so 1, 0, 1 shows the other two untouched.
        assertEquals(CommonResult.SUCCESS, users.updateUserSetting(me, 2, 0));
        UserSetting settings = users.getSettings(me, 0L).getSettings();
        assertEquals(Arrays.asList(1, 0, 1), Arrays.asList(settings.getNewMessageAlert(),
                settings.getFavoredMessageAlert(), settings.getPassbyMessageAlert()));

        int other = newUser("同好", "1995-06-01", 310101);
        // me ends with interest 101 only, since 102 is switched on and then off again; other holds
        // both, so the card's interests are just 101.
        assertEquals(CommonResult.SUCCESS, users.updateUserInterests(me, 101, 1));
        users.updateUserInterests(me, 102, 1);
        users.updateUserInterests(me, 102, 0);
        users.updateUserInterests(other, 101, 1);
        users.updateUserInterests(other, 102, 1);
        http.opsForPassby().uploadLocation(30.5, 114.3, other);
        // followUser answers with a map; after this first follow, favorCount is 1.
        assertEquals(1, users.followUser(me, other).get("favorCount"));
        // Card of other as seen by me: isFavored is true because me now follows other.
        UserDetailsVo card = users.getUserCard(other, me);
        assertTrue(card.getUser().isFavored());
        assertEquals(1, card.getInterests().size());
        assertEquals(101, card.getInterests().get(0).getInterestId());
        assertEquals(114.3, card.getLocations().get(0).getLongitude(), 1e-9);

        // The callback writes through an AtomicReference because captured locals must be
        // effectively final, and it makes the value set in the callback visible to the polling
        // test thread.
        final AtomicReference<UserDetailsVo> async = new AtomicReference<>();
        // Reverse direction: the card of me as seen by other, who follows nobody, so isFavored
        // must be false.
        users.asyncGetUserCard(me, other, new Callback<UserDetailsVo>() {
            @Override
            public void success(UserDetailsVo vo, Response response) {
                async.set(vo);
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure async stays null.
                throw error;
            }
        });
        Await.until("the async card", () -> async.get() != null);
        assertFalse(async.get().getUser().isFavored());
        assertEquals("小青", async.get().getUser().getName());
    }

    @Test
    public void dicService() {
        // Only interest 203 is checked, so exactly one list entry should be marked.
        int me = newUser("兴趣", "1990-05-05", 0);
        http.opsForUser().updateUserInterests(me, 203, 1);
        DicInterestVo vo = http.opsForDic().getInterestList(me, 0L);
        Map<Integer, Integer> perCategory = new HashMap<>();
        for (DicInterest interest : vo.getInterestList()) {
            assertEquals(interest.getInterestId() == 203 ? 1 : 0, interest.getIsChecked());
            Integer n = perCategory.get(interest.getCategoryId());
            perCategory.put(interest.getCategoryId(), n == null ? 1 : n + 1);
        }
        List<Integer> categoryIds = new ArrayList<>();
        for (DicInterestCategory category : vo.getCategories()) {
            categoryIds.add(category.getCategoryId());
        }
        // Every listed category has an interest, and no interest names a category missing from the
        // list.
        assertEquals(new HashSet<>(categoryIds), perCategory.keySet());
        assertTrue("a category spans more than one page of ten", perCategory.values().stream().anyMatch(n -> n > 10));
    }

    @Test
    public void passbyService() {
        PassbyHttpService passby = http.opsForPassby();
        // Whole-degree latitude 20 to 59, longitude 80 to 119, hometown 100000 to 899999; the
        // total of 3 below needs no other test's users in this area or hometown.
        double lat = 20 + random.nextInt(40), lon = 80 + random.nextInt(40);
        int hometown = 100000 + random.nextInt(800000);
        // me and twin share the month and day of birth in different years; townsman shares me's
        // hometown; near and stranger share neither.
        int me = newUser("我", "1992-02-29", hometown);
        int near = newUser("路人", "1990-07-01", hometown + 1);
        int twin = newUser("同日", "1996-02-29", hometown + 2);
        int townsman = newUser("老乡", "1990-08-08", hometown);
        int stranger = newUser("陌生人", "1990-09-09", hometown + 3);
        assertEquals(CommonResult.SUCCESS, passby.uploadLocation(lat, lon, me));
        // A second point for me, 0.001 degree further north.
        passby.uploadLocation(lat + 0.001, lon, me);
        passby.uploadLocation(lat + 0.002, lon + 0.001, near);
        // stranger is 0.1 degree of latitude away and shares no birthday or hometown, so it must
        // be left out.
        passby.uploadLocation(lat + 0.1, lon, stranger);

        // Pages count from 1; with page size 2 the three matches span pages 1 and 2.
        Page<PassbyUser> first = passby.getPassbyPage(me, 0L, 1, 2).getUsers();
        assertEquals(3, first.getTotalCount());
        List<PassbyUser> found = new ArrayList<>(first.getResult());
        found.addAll(passby.getPassbyPage(me, 0L, 2, 2).getUsers().getResult());
        Map<Integer, PassbyUser> byId = new HashMap<>();
        for (PassbyUser user : found) {
            byId.put(user.getUserId(), user);
        }
        // twin and townsman never uploaded a location, so they are matched by birthday and
        // hometown alone.
        assertEquals(new HashSet<>(Arrays.asList(near, twin, townsman)), byId.keySet());
        PassbyUser n = byId.get(near);
        // near: passed by, passby times 2 against me's two nearby points, not same day, not
        // townsman, one location.
        assertEquals(Arrays.asList(1, 2, 0, 0, 1), Arrays.asList(n.getIsPassby(), n.getPassbyTimes(),
                n.getIsSameDay(), n.getIsFellowTownsman(), n.getLocations().size()));
        assertEquals(Arrays.asList(0, 1, 0), Arrays.asList(byId.get(twin).getIsPassby(),
                byId.get(twin).getIsSameDay(), byId.get(twin).getIsFellowTownsman()));
        assertEquals(Arrays.asList(0, 0, 1), Arrays.asList(byId.get(townsman).getIsPassby(),
                byId.get(townsman).getIsSameDay(), byId.get(townsman).getIsFellowTownsman()));
    }

    @Test
    public void pushService() {
        int me = newUser("推送", "1990-01-01", 0);
        // A channel id derived from the user id cannot be confused with another test's binding.
        assertEquals(CommonResult.SUCCESS, http.opsForPush().uploadUser(me, "channel-" + me));
        assertEquals("channel-" + me, server.pushBinding(me));
    }

    @Test
    public void systemService() {
        Map<String, Object> config = http.opsForSystem().config();
        // assertEquals compares boxed values, so the map must hold Integer, not Long, for these to
        // pass.
        assertEquals(144, config.get("feedbackUserId"));
        assertEquals(server.userCount(), config.get("userCount"));
    }

    @Test
    public void unknownUserAndBlankNameAreRefused() {
        UserForm form = new UserForm();
        // An id 1000 above the last assigned one belongs to nobody.
        form.setUserId(server.lastUserId() + 1000);
        form.setName("无名");
        assertEquals(CommonResult.USER_NOT_EXISTS.getErrcode(), http.opsForUser().updateUserInfo(form).getErrcode());
        // Reuses the form for a real user, now with a blank name.
        form.setUserId(newUser("有名", "1990-01-01", 0));
        form.setName(" ");
        assertEquals(CommonResult.PARAMETER_PROBLEM.getErrcode(), http.opsForUser().updateUserInfo(form).getErrcode());
        // The refused update left the stored name unchanged.
        assertEquals("有名", http.opsForUser().getUserDetail(form.getUserId()).getUser().getName());
    }

    @Test
    public void secondLikeIsRefused() {
        int fan = newUser("粉丝", "1990-01-01", 0), star = newUser("明星", "1990-01-01", 0);
        assertEquals(0, http.opsForUser().followUser(fan, star).get("errcode"));
        // A repeated follow answers errcode 4010, and favorCount stays at 1.
        assertEquals(4010, http.opsForUser().followUser(fan, star).get("errcode"));
        assertEquals(1, http.opsForUser().getUserDetail(star).getUser().getFavorCount().intValue());
    }

    @Test
    public void annotationScannerMainInitsANewUser() {
        // counted through the service, so the test also holds against a server run alone
        int count = (Integer) http.opsForSystem().config().get("userCount");
        // main is expected to create exactly one user.
        AnnotationScanner.main(new String[0]);
        assertEquals(count + 1, http.opsForSystem().config().get("userCount"));
    }
}
