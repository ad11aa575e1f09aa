package com.lanvora.olive.commons.base.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * An avatar picture of the dictionary; saving one whose avatarId exists replaces that row.
 */
@Table(name = "dic_avatar")
public class DicAvatar extends Model {

    /**
     * Saving a new object with a stored avatarId deletes the old row and inserts a new one with a
     * new Id.
     */
    @Column(unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    private int avatarId;

    @Column
    private int gender;

    @Column
    private String url;

    /**
     * The stored avatars of a gender, in the order they were saved.
     */
    public static List<DicAvatar> getListByGender(int gender) {
        // Id grows with each insert, so a re-saved avatar moves to the end of this list.
        return new Select().from(DicAvatar.class).where("gender = ?", gender).orderBy("Id").execute();
    }

    public int getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(int avatarId) {
        this.avatarId = avatarId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
