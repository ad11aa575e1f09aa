/*
 * Plain holder for the server's user-details reply; the interests and locations arrive as the same
 * entity classes that are stored as table rows.
 */
package com.lanvora.olive.commons.base.entity;

import java.util.List;

/**
 * A user's details as the server sends them: profile, settings, interests and locations.
 */
public class UserDetailsVo {

    private User user;

    /**
     * Under Jackson bean naming, the getter and setter map this field to the all-lowercase
     * property "usersetting".
     */
    private UserSetting usersetting;

    private List<DicInterest> interests;

    private List<UserLocation> locations;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public UserSetting getUsersetting() {
        return usersetting;
    }

    public void setUsersetting(UserSetting usersetting) {
        this.usersetting = usersetting;
    }

    public List<DicInterest> getInterests() {
        return interests;
    }

    public void setInterests(List<DicInterest> interests) {
        this.interests = interests;
    }

    public List<UserLocation> getLocations() {
        return locations;
    }

    public void setLocations(List<UserLocation> locations) {
        this.locations = locations;
    }
}
