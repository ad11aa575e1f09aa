/*
 * ActiveAndroid model for the "passby_user" table, keeping one row per user_id. Most fields are
 * columns. locations, sameInterests and is_deleted are plain fields that are not persisted, so
 * they come back at their defaults after a reload. There are two ways to reach locations:
 * locations() queries the UserLocation table on every call, while getLocations returns only the
 * list given to setLocations. loadByUserId looks up one stored row by user_id.
 */
package com.lanvora.olive.commons.base.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.List;

@Table(name = "passby_user")
public class PassbyUser extends Model  implements Serializable {

    /**
     * Unique, indexed, with REPLACE on conflict, so saving a user whose user_id is already stored
     * overwrites that row rather than adding a duplicate.
     */
    @Column(name = "user_id", unique = true, index=true,onUniqueConflict = Column.ConflictAction.REPLACE)
    private int userId;

    @Column
    private String name;

    @Column
    private int gender;

    @Column
    private String birthday;

    @Column
    private String imageUrl;

    /**
     * Boxed Integer, so unlike the int columns it can be null when never set.
     */
    @Column
    private Integer favorCount;

    @Column
    private boolean isFavored;

    @Column
    private String signature;

    @Column
    private int hometownId;

    @Column
    private int avatarId;

    @Column
    private String updatedTime;

    @Column
    private int isPassby;

    @Column
    private int isSameDay;

    @Column
    private int isFellowTownsman;

    @Column
    private String constellation;

    @Column
    private int age;
    
    /**
     * A model reference stored in column user_location; ActiveAndroid keeps the referenced row's
     * id there.
     */
    @Column(name = "user_location")
    private UserLocation userLocation;
    
    /**
     * Not a column; filled only through setLocations, and unrelated to what locations() returns.
     */
    private List<UserLocation> locations;
    @Column
    private int passbyTimes;
    private List<DicInterest> sameInterests;
    
    /**
     * Not a column, so it starts at 0 and is not saved; a reloaded row always reads 0.
     */
    private int is_deleted = 0;

	/**
	 * Runs a fresh query on each call with no caching. It matches on this object's userId field,
	 * not on the model's own row id.
	 */
	public List<UserLocation> locations() {
		return new Select().from(UserLocation.class)
				.where("user_id = ?", userId).execute();
	}

    public int getPassbyTimes() {
		return passbyTimes;
	}

	public void setPassbyTimes(int passbyTimes) {
		this.passbyTimes = passbyTimes;
	}

	public boolean isFavored() {
	return isFavored;
}

public void setFavored(boolean isFavored) {
	this.isFavored = isFavored;
}

	public List<DicInterest> getSameInterests() {
		return sameInterests;
	}

	public void setSameInterests(List<DicInterest> sameInterests) {
		this.sameInterests = sameInterests;
	}

	public int getIs_deleted() {
		return is_deleted;
	}

	public void setIs_deleted(int is_deleted) {
		this.is_deleted = is_deleted;
	}

	public List<UserLocation> getLocations() {
		return locations;
	}

	public void setLocations(List<UserLocation> locations) {
		this.locations = locations;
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

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public Integer getFavorCount() {
		return favorCount;
	}

	public void setFavorCount(Integer favorCount) {
		this.favorCount = favorCount;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getHometownId() {
		return hometownId;
	}

	public void setHometownId(int hometownId) {
		this.hometownId = hometownId;
	}

	public int getAvatarId() {
		return avatarId;
	}

	public void setAvatarId(int avatarId) {
		this.avatarId = avatarId;
	}

	public String getUpdatedTime() {
		return updatedTime;
	}

	public void setUpdatedTime(String updatedTime) {
		this.updatedTime = updatedTime;
	}

	public int getIsPassby() {
        return isPassby;
    }

    public void setIsPassby(int isPassby) {
        this.isPassby = isPassby;
    }

    public int getIsSameDay() {
        return isSameDay;
    }

    public void setIsSameDay(int isSameDay) {
        this.isSameDay = isSameDay;
    }

    public int getIsFellowTownsman() {
        return isFellowTownsman;
    }

    public void setIsFellowTownsman(int isFellowTownsman) {
        this.isFellowTownsman = isFellowTownsman;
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

	/**
     * @param userId 用户id
     * @return PassbyUser or null
     */
    public static PassbyUser loadByUserId(int userId) {
        // Because user_id is unique, at most one row can match.
        return new Select().from(PassbyUser.class).where("user_id = ?", userId).executeSingle();
    }
}
