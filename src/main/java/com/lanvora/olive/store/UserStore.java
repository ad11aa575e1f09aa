/*
 * Typed wrapper over a private SharedPreferences file named "user-store", where every entry is
 * keyed by the name() of a UserStoreKey constant. Getters return the caller's default when the key
 * is absent. Each put, remove and clear opens a fresh editor and calls commit(), which writes
 * synchronously, so the change is on disk before the method returns. The constructor's Context is
 * used only to open the preferences file.
 */
package com.lanvora.olive.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class UserStore {
	/**
	 * Entries are stored under the constant's name() string, so renaming a constant leaves values
	 * saved under the old name unreadable through this class.
	 */
	public static enum UserStoreKey {
		USER_ID,
		USERNAME,
		IS_ACTIVATED,
		IS_REGISTERED,
		PASSWORD,
		LAT,
		LON,
		GUIDE_SHOWN,
	};
	private Context context;
	public void setContext(Context context) {
		this.context = context;
	}

	private final SharedPreferences sharedPreferences;
	@Inject
	public UserStore(Context context) {
		this.sharedPreferences = context.getSharedPreferences("user-store", Context.MODE_PRIVATE);
	}
	
	public void clear() {
		// Removes every entry in the file, including keys not named by UserStoreKey, and blocks
		// until the write finishes.
		sharedPreferences.edit().clear().commit();
	}
	
	/**
	 * Returns entries keyed by the plain string names, not by UserStoreKey values.
	 */
	public Map<String, ?> getAll() {
		return sharedPreferences.getAll();
	}
	public String getString(UserStoreKey userStoreKey, String defaultVal) {
		return sharedPreferences.getString(userStoreKey.name(), defaultVal);
	}
	public Set<String> getStringSet(UserStoreKey userStoreKey, 
			Set<String> defaultVal) {
		return sharedPreferences.getStringSet(userStoreKey.name(), defaultVal);
	}
	/**
	 * SharedPreferences getters throw ClassCastException if the key holds a value of another type,
	 * so each key must always be written and read with the same typed pair.
	 */
	public int getInt(UserStoreKey userStoreKey, int defaultVal) {
		return sharedPreferences.getInt(userStoreKey.name(), defaultVal);
	}
	public long getLong(UserStoreKey userStoreKey, long defaultVal) {
		return sharedPreferences.getLong(userStoreKey.name(), defaultVal);
	}
	public float getFloat(UserStoreKey userStoreKey, float defaultVal) {
		return sharedPreferences.getFloat(userStoreKey.name(), defaultVal);
	}
	public boolean getBoolean(UserStoreKey userStoreKey, boolean defaultVal) {
		return sharedPreferences.getBoolean(userStoreKey.name(), defaultVal);
	}
	public boolean contains(UserStoreKey userStoreKey) {
		return sharedPreferences.contains(userStoreKey.name());
	}
	public void putString(UserStoreKey userStoreKey, String value) {
		// Each put commits a separate editor, so several puts in a row cause several synchronous
		// writes.
		sharedPreferences.edit().putString(userStoreKey.name(), value).commit();
	}
	public void putStringSet(UserStoreKey userStoreKey, Set<String> value) {
		sharedPreferences.edit().putStringSet(userStoreKey.name(), value).commit();
	}
	public void putInt(UserStoreKey userStoreKey, int value) {
		sharedPreferences.edit().putInt(userStoreKey.name(), value).commit();
	}
	public void putLong(UserStoreKey userStoreKey, long value) {
		sharedPreferences.edit().putLong(userStoreKey.name(), value).commit();
	}
	public void putFloat(UserStoreKey userStoreKey, float value) {
		sharedPreferences.edit().putFloat(userStoreKey.name(), value).commit();
	}
	public void putBoolean(UserStoreKey userStoreKey, boolean value) {
		sharedPreferences.edit().putBoolean(userStoreKey.name(), value).commit();
	}
	public void remove(UserStoreKey userStoreKey) {
		sharedPreferences.edit().remove(userStoreKey.name()).commit();
	}
}
