/*
 * Converts between the in-memory User contact model and the stored HxUser record, keeping
 * username, nickname and avatar. Saving maps each User to a new HxUser and calls save on it, one
 * at a time or as a batch in one transaction. Reading loads every HxUser and rebuilds Users in a
 * map keyed by username. Deleting goes straight to HxUser by username.
 */
package com.easemob.applib.db;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.easemob.applib.domain.HxUser;
import com.easemob.applib.domain.User;
import com.lanvora.olive.commons.base.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人表操作类
 *
 */
public class UserDao {

	public UserDao(Context context){
	}

	/**
	 * 保存好友list
	 *
	 * @param contactList 好友list
	 */
	public void saveContactList(List<User> contactList) {
		// The batch shares one transaction: endTransaction in the finally block commits only if
		// setTransactionSuccessful was reached, so an exception on any user rolls back all saves
		// of the list.
		ActiveAndroid.beginTransaction();
		try {
			for(User user:contactList){
				HxUser hxUser = new HxUser();
				hxUser.setUsername(user.getUsername());
				// An empty or missing avatar or nick is not set on the record at all, rather than
				// being copied over.
				if(StringUtils.hasText(user.getAvatar())){
					hxUser.setAvatar(user.getAvatar());
				}
				if(StringUtils.hasText(user.getNick())){
					hxUser.setNick(user.getNick());
				}
				hxUser.save();
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

	/**
	 * 获取好友list
	 *
	 * @return 以用户名为键的好友map
	 */
	public Map<String, User> getContactList() {
		List<HxUser> userList = HxUser.queryAll();

		// 存入内存
		Map<String, User> users = new HashMap<>();
		// A null or empty query result gives an empty map, never null.
		if(userList != null && userList.size() > 0){
			for(HxUser hxUser:userList){
				User user = new User();
				user.setUsername(hxUser.getUsername());
				user.setNick(hxUser.getNick());
				user.setAvatar(hxUser.getAvatar());
				// If two records share a username, the later one in the list replaces the earlier
				// in the map.
				users.put(hxUser.getUsername(), user);
			}
		}
		return users;
	}

	/**
	 * 删除一个联系人
	 *
	 * @param username 联系人的用户名
	 */
	public void deleteContact(String username) {
		HxUser.deleteByUsername(username);
	}

	/**
	 * 保存一个联系人
	 *
	 */
	public void saveContact(User user) {
		// Same mapping as in saveContactList, but saved on its own without a transaction.
		HxUser hxUser = new HxUser();
		hxUser.setUsername(user.getUsername());
		if(StringUtils.hasText(user.getAvatar())){
			hxUser.setAvatar(user.getAvatar());
		}
		if(StringUtils.hasText(user.getNick())){
			hxUser.setNick(user.getNick());
		}
		hxUser.save();
	}

}
