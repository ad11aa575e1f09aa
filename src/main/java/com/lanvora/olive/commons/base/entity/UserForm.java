/*
 * Plain bean of profile fields with no checks of its own, so ranges and formats are left to the
 * caller.
 */
package com.lanvora.olive.commons.base.entity;

/**
 * The profile fields sent to the server when a user registers or edits the profile.
 */
public class UserForm {

    /**
     * The int fields cannot be null, so one left unset holds 0 rather than being absent.
     */
    private int userId;

    private String name;

    private int gender;

    /**
     * "yyyy-MM-dd"
     */
    private String birthday;

    /**
     * Holds an id number, not a place name.
     */
    private int hometownId;

    private int avatarId;

    private String signature;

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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
