package com.lanvora.olive;

import com.lanvora.olive.commons.base.entity.User;
import com.lanvora.olive.commons.base.entity.UserForm;
import com.lanvora.olive.commons.base.http.UserHttpService;
import com.lanvora.olive.commons.base.test.HttpServiceTemplate;
import com.lanvora.olive.store.UserStore;
import com.lanvora.olive.store.UserStore.UserStoreKey;

import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

/** Users made on the server stand-in directly, and this device signed in as one of them. */
public final class Accounts {

    /**
     * One service instance shared by every test; its users persist across tests.
     */
    public static final UserHttpService USERS = new HttpServiceTemplate().opsForUser();

    /** A registered user with a fresh phone code (female, avatar 4); birthday may be null, hometown 0. */
    public static User registered(String name, String birthday, int hometownId) {
        // A random phone code gives a new user on each call, so tests never share one.
        User user = USERS.init(UUID.randomUUID().toString(), 2).getUser();
        UserForm form = new UserForm();
        form.setUserId(user.getUserId());
        form.setName(name);
        form.setGender(2);
        form.setAvatarId(4);
        form.setBirthday(birthday);
        form.setHometownId(hometownId);
        USERS.updateUserInfo(form);
        return user;
    }

    /** A registered user with no birthday or hometown (met only by location), stored as this device's. */
    public static User signedIn(String name) {
        // A null birthday and hometown 0 leave location as the only way to meet this user.
        User user = registered(name, null, 0);
        UserStore store = new UserStore(RuntimeEnvironment.getApplication());
        // These three keys together are what the app reads as this device being signed in; the
        // password is the server's.
        store.putInt(UserStoreKey.USER_ID, user.getUserId());
        store.putString(UserStoreKey.PASSWORD, user.getPassword());
        store.putBoolean(UserStoreKey.IS_ACTIVATED, true);
        return user;
    }
}
