/*
 * Interests stored as ActiveAndroid rows per user, so one interestId appears once for each user
 * whose interests are saved. querySameInterestList compares two users' checked sets inside this
 * one table, using a subquery.
 */
package com.lanvora.olive.commons.base.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.List;

/**
 * One interest of the dictionary as seen by the user owning the row (userId), with whether that
 * user has checked it (1) or not (0).
 */
@Table(name = "dic_interest")
public class DicInterest extends Model implements Serializable {

    /**
     * The owner of this copy of the interest, not part of the interest itself.
     */
    @Column
    private int userId;

    @Column
    private int interestId;

    @Column
    private int categoryId;

    @Column
    private String interestName;

    @Column
    private String iconUrl;

    /**
     * Kept as 0 or 1 because the SQL filters test isChecked = 1.
     */
    @Column
    private int isChecked;

    /**
     * The interests userId checked that otherUserId has checked too; with otherUserId 0, all of
     * userId's rows, checked or not.
     */
    public static List<DicInterest> querySameInterestList(int userId, int otherUserId) {
        if (otherUserId == 0) {
            // Ordered by the ActiveAndroid row Id, which follows the save order.
            return new Select().from(DicInterest.class).where("userId = ?", userId).orderBy("Id").execute();
        }
        // Example: user 5 checked interests 1, 2 and 3, and user 9 checked 2, 3 and 4; the result
        // is user 5's rows for 2 and 3. Unchecked rows of either user never match.
        return new Select().from(DicInterest.class)
                .where("userId = ? AND isChecked = 1 AND interestId IN"
                        + " (SELECT interestId FROM dic_interest WHERE userId = ? AND isChecked = 1)",
                        userId, otherUserId)
                .orderBy("Id")
                .execute();
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getInterestId() {
        return interestId;
    }

    public void setInterestId(int interestId) {
        this.interestId = interestId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getInterestName() {
        return interestName;
    }

    public void setInterestName(String interestName) {
        this.interestName = interestName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }
}
