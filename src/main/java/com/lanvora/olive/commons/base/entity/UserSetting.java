/*
 * ActiveAndroid model for the "user_setting" table, keeping one row per user_id with three int
 * alert columns. updatedTime has no column and is kept only in memory. The field-setting
 * constructor only fills in values; a caller still has to save() the object to write it.
 */
package com.lanvora.olive.commons.base.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * 个人设置
 */
@Table(name = "user_setting")
public class UserSetting extends Model implements Serializable {

    /**
     * This annotation belongs to userId despite the blank lines. REPLACE on conflict means saving
     * settings for an existing user_id overwrites them.
     */
    @Column(name = "user_id", unique = true,onUniqueConflict = Column.ConflictAction.REPLACE, index=true)


    private int userId;
    public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getNewMessageAlert() {
		return newMessageAlert;
	}

	public void setNewMessageAlert(int newMessageAlert) {
		this.newMessageAlert = newMessageAlert;
	}

	public int getFavoredMessageAlert() {
		return favoredMessageAlert;
	}

	public void setFavoredMessageAlert(int favoredMessageAlert) {
		this.favoredMessageAlert = favoredMessageAlert;
	}

	public int getPassbyMessageAlert() {
		return passbyMessageAlert;
	}

	public void setPassbyMessageAlert(int passbyMessageAlert) {
		this.passbyMessageAlert = passbyMessageAlert;
	}

	@Column(name = "new_message_alert")
    private int newMessageAlert;

    @Column(name = "favored_message_alert")
    private int favoredMessageAlert;

    @Column(name = "passby_message_alert")
    private int passbyMessageAlert;



    private Timestamp updatedTime;

	public Timestamp getUpdatedTime() {
		return updatedTime;
	}

	public void setUpdatedTime(Timestamp updatedTime) {
		this.updatedTime = updatedTime;
	}

    /**
     * Sets the four persisted fields and leaves updatedTime null; nothing is written until save()
     * is called.
     */
    public UserSetting(int userId,int newMessageAlert,int favoredMessageAlert,int passbyMessageAlert){
        this.newMessageAlert = newMessageAlert;
        this.userId = userId;
        this.favoredMessageAlert = favoredMessageAlert;
        this.passbyMessageAlert = passbyMessageAlert;

    }

    /**
     * No-argument constructor that ActiveAndroid uses to build instances when loading rows.
     */
    public UserSetting(){

    }



}
