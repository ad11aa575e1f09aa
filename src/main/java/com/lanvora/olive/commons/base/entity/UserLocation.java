/*
 * ActiveAndroid row for one sighting of a user: coordinates plus the time they were updated. It is
 * keyed by a locationId set from outside, which is separate from the row's own Id.
 */
package com.lanvora.olive.commons.base.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * A place where a user was seen; saving one whose locationId exists replaces that row.
 */
@Table(name = "user_location")
public class UserLocation extends Model implements Serializable {

    @Column(unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private int locationId;

    /**
     * Stored in the column user_id, while the other fields use ActiveAndroid's default column
     * name, the field name itself.
     */
    @Column(name = "user_id")
    private int userId;

    /**
     * Stored as doubles, so the coordinates keep full precision, unlike the floats in the user
     * store.
     */
    @Column
    private double latitude;

    @Column
    private double longitude;

    /**
     * "yyyy-MM-dd HH:mm:ss"
     */
    @Column
    private String updatedTime;

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }
}
