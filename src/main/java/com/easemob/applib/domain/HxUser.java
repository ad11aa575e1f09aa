/*
 * Chat contacts stored through ActiveAndroid in the table hx_user; the two static helpers either
 * read every row or delete rows by user name.
 */
package com.easemob.applib.domain;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * Stored chat contact; saving one whose username exists replaces that row.
 */
@Table(name = "hx_user")
public class HxUser extends Model {

	@Column(unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
	private String username;

	@Column
	private String nick;

	@Column
	private String avatar;

	/**
	 * Runs with no conditions and no ordering, so rows come back in whatever order SQLite returns
	 * them.
	 */
	public static List<HxUser> queryAll() {
		return new Select().from(HxUser.class).execute();
	}

	public static void deleteByUsername(String username) {
		// Deletes each row whose username matches; an unknown name deletes nothing.
		new Delete().from(HxUser.class).where("username = ?", username).execute();
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
