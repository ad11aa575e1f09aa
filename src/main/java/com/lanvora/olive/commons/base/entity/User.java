/*
 * ActiveAndroid model for the "users" table, holding one row per user_id with profile and account
 * fields. birthdayMd, loginStatus, deviceType and chatEnabled are plain fields without columns, so
 * they are not stored and read 0 or null after loading. Beyond the accessors, the only behaviour
 * is the static loadByUserId lookup.
 */
package com.lanvora.olive.commons.base.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.io.Serializable;

@Table(name = "users")
public class User extends Model implements Serializable {

    /**
     * Unique, indexed, with REPLACE on conflict, so saving a User with an existing user_id
     * overwrites the stored row.
     */
    @Column(name = "user_id", unique = true, index=true,onUniqueConflict = Column.ConflictAction.REPLACE)
    private int userId;

    @Column(name = "name")
    private String name;

    @Column
    private String account;

    @Column
    private String password;

    /**
     * Boxed Integer, so it may be null when unset.
     */
    @Column
    private Integer sortKey;

    @Column
    private int gender;

    @Column
    private int age;

    @Column
    private String birthday;
    /**
     * Not a column, so it exists only in memory and is lost when the row is reloaded.
     */
    private String birthdayMd;
    @Column
    private String constellation;

    @Column(name = "image_url")
    private String imageUrl;

    /**
     * Stored as a primitive int, so it defaults to 0 rather than null.
     */
    @Column(name = "favor_count")
    private int favorCount;

    @Column
    private String signature;

    @Column(name = "hometown_id")
    private int hometownId;

    @Column(name = "avatar_id")
    private int avatarId;

    @Column(name = "phone_code")
    private String phoneCode;

    @Column(name = "favored")
    private boolean favored;

    private int loginStatus;
    
    private int deviceType;
    
    private int chatEnabled;
    
    public boolean isFavored() {
		return favored;
	}

	public void setFavored(boolean favored) {
		this.favored = favored;
	}
    
	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
	}

	public int getChatEnabled() {
		return chatEnabled;
	}

	public void setChatEnabled(int chatEnabled) {
		this.chatEnabled = chatEnabled;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBirthdayMd() {
		return birthdayMd;
	}

	public void setBirthdayMd(String birthdayMd) {
		this.birthdayMd = birthdayMd;
	}

	public int getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(int avatarId) {
        this.avatarId = avatarId;
    }


    public int getHometownId() {
        return hometownId;
    }

    public void setHometownId(int hometownId) {
        this.hometownId = hometownId;
    }


    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }





    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getSortKey() {
		return sortKey;
	}

	public void setSortKey(Integer sortKey) {
		this.sortKey = sortKey;
	}

	public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Boxes the int field, so the result is never null even though the return type allows it.
     */
    public Integer getFavorCount() {
        return favorCount;
    }

    /**
     * Takes a primitive, so null cannot be passed in, unlike setSortKey.
     */
    public void setFavorCount(int favorCount) {
        this.favorCount = favorCount;
    }




    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(int loginStatus) {
        this.loginStatus = loginStatus;
    }

    /**
     *
     * @param userId 用户id
     * @return User or null
     */
    public static User loadByUserId(int userId) {
        // Returns the row with this user_id, or null when none is stored.
        return new Select().from(User.class).where("user_id = ?", userId).executeSingle();
    }
}
