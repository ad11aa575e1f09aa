/*
 * Checks the app's local storage on a Robolectric database through its model classes. It covers
 * Address rows linked into a parent chain, chat contacts saved and read back through UserDao, User
 * rows keyed by user id, the interests two users have both checked, and ActiveAndroid's content
 * provider feeding a CursorLoader. Each test writes rows under its own ids and reads them back, so
 * the assertions cover both what is stored and how it is rebuilt.
 */
package com.lanvora.olive;

import android.content.CursorLoader;
import android.database.ContentObserver;
import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.content.ContentProvider;
import com.easemob.applib.db.UserDao;
import com.lanvora.olive.commons.base.entity.Address;
import com.lanvora.olive.commons.base.entity.DicInterest;
import com.lanvora.olive.commons.base.entity.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

// OliveApplication is not written yet: a plain Application, with the ORM initialised here.
@RunWith(RobolectricTestRunner.class)
public class OrmStoreTest {

    /**
     * Saves an Address one level deeper than its parent, or at level 0 for a root; the province,
     * city and district below get levels 0, 1 and 2.
     */
    private static Address address(int id, String name, Address parent) {
        Address a = new Address();
        a.addressId = id;
        a.name = name;
        a.parent = parent;
        a.level = parent == null ? 0 : parent.level + 1;
        a.save();
        return a;
    }

    @Test
    public void addressHierarchyLoadsParentsAndChildren() {
        // The city hangs under the province and the district under the city; the second province
        // is a separate root that must not appear among the first province's children.
        Address province = address(990000, "浙江省", null);
        Address city = address(990100, "杭州市", province);
        address(990106, "西湖区", city);
        address(980000, "江苏省", null);

        Address district = Address.loadByAddressId(990106);
        assertEquals("杭州市", district.parent.name);
        assertEquals("浙江省", district.parent.parent.name);
        assertNull(district.parent.parent.parent);
        // Only the city is a direct child; the district is a grandchild, so the count is 1, not 2.
        assertEquals(1, province.getSubAddresses().size());
        assertEquals(990100, province.getSubAddresses().get(0).addressId);
        // An id that was never saved loads as null.
        assertNull(Address.loadByAddressId(970000));
    }

    /**
     * Builds a chat contact in memory only; nothing is stored until UserDao saves it.
     */
    private static com.easemob.applib.domain.User contact(String name, String nick, String avatar) {
        com.easemob.applib.domain.User u = new com.easemob.applib.domain.User();
        u.setUsername(name);
        u.setNick(nick);
        u.setAvatar(avatar);
        return u;
    }

    @Test
    public void contactsRoundTripThroughUserDao() {
        UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        // Contact 144 has a blank nick and an empty avatar, which the reads below expect back as
        // null.
        dao.saveContactList(Arrays.asList(contact("user_201", "Ann", "http://a/1.png"),
                contact("144", " ", "")));
        dao.saveContact(contact("user_202", "Bob", null));
        // Saving user_201 again replaces its earlier row, so three contacts remain (user_201, 144
        // and user_202), and user_201 carries the second nick and avatar.
        dao.saveContact(contact("user_201", "Annie", "http://a/2.png"));

        Map<String, com.easemob.applib.domain.User> contacts = dao.getContactList();
        assertEquals(3, contacts.size());
        assertEquals("Annie", contacts.get("user_201").getNick());
        assertEquals("http://a/2.png", contacts.get("user_201").getAvatar());
        assertNull(contacts.get("144").getNick());
        assertNull(contacts.get("144").getAvatar());

        dao.deleteContact("user_201");
        assertEquals(2, dao.getContactList().size());
        assertFalse(dao.getContactList().containsKey("user_201"));
    }

    @Test
    public void failedContactListIsRolledBack() {
        UserDao dao = new UserDao(RuntimeEnvironment.getApplication());
        try {
            // The null second element makes the batch fail partway; the empty list afterwards
            // shows that the first contact's insert was undone with it.
            dao.saveContactList(Arrays.asList(contact("user_203", "Cid", null), null));
            fail();
        } catch (NullPointerException expected) {
            // the second contact is missing
        }
        assertTrue(dao.getContactList().isEmpty());
    }

    @Test
    public void savingAUserIdTwiceKeepsOneRow() {
        User first = new User();
        first.setUserId(301);
        first.setName("old");
        first.save();
        User second = new User();
        second.setUserId(301);
        second.setName("new");
        second.setFavored(true);
        // The second save uses the same user id: the count query shows one row, not two, and
        // loadByUserId returns the second object's name and favoured flag.
        second.save();

        try (Cursor c = ActiveAndroid.getDatabase().rawQuery("SELECT count(*) FROM users WHERE user_id = ?",
                new String[]{"301"})) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        }
        User loaded = User.loadByUserId(301);
        assertEquals("new", loaded.getName());
        assertTrue(loaded.isFavored());
    }

    /**
     * checked is 1 for an interest the user picked and 0 otherwise, as the test below uses it.
     */
    private static void interest(int userId, int interestId, int checked) {
        DicInterest i = new DicInterest();
        i.setUserId(userId);
        i.setInterestId(interestId);
        i.setIsChecked(checked);
        i.save();
    }

    @Test
    public void sameInterestsAreBothUsersCheckedOnesOrAllOfTheFirst() {
        // User 401 checked interests 1 and 2, and user 402 checked 1 and 3; only interest 1 is
        // checked by both, so the shared list has one entry.
        interest(401, 1, 1);
        interest(401, 2, 1);
        interest(401, 3, 0);
        interest(402, 1, 1);
        interest(402, 2, 0);
        interest(402, 3, 1);

        assertEquals(1, DicInterest.querySameInterestList(401, 402).size());
        assertEquals(1, DicInterest.querySameInterestList(401, 402).get(0).getInterestId());
        // With 0 as the second user, the query returns all three of the first user's rows, checked
        // or not.
        assertEquals(3, DicInterest.querySameInterestList(401, 0).size());
    }

    @Test
    public void providerServesSavedRowsAndNotifiesOnSave() {
        User user = new User();
        user.setUserId(501);
        user.setName("loader");
        user.save();

        // Queries the provider URI for User filtered to user 501; loadInBackground is called
        // directly, so it runs on the test thread and returns the cursor.
        Cursor cursor = new CursorLoader(RuntimeEnvironment.getApplication(),
                ContentProvider.createUri(User.class, null), null, "user_id = 501", null, null)
                .loadInBackground();
        assertTrue(cursor.moveToFirst());
        User loaded = new User();
        // Rebuilds a User from the cursor row; its id matching the saved user's shows that
        // provider and model read the same row.
        loaded.loadFromCursor(cursor);
        assertEquals("loader", loaded.getName());
        assertEquals(user.getId(), loaded.getId());

        AtomicBoolean changed = new AtomicBoolean();
        // With no handler, onChange runs on the thread that dispatches the change; re-saving the
        // user notifies the User URI, which reaches this observer once the main looper is idled.
        cursor.registerContentObserver(new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changed.set(true);
            }
        });
        user.setName("renamed");
        user.save();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(changed.get());
        cursor.close();
    }
}
