/*
 * Maps one row of the "addresses" table through ActiveAndroid, and maps the JSON key "id" to
 * addressId for both Jackson and Gson. Rows form a tree: each row points to its parent Address,
 * and level is stored alongside. loadByAddressId finds a row by its address_id. getSubAddresses
 * finds children whose parent column holds this row's database id, not its addressId.
 */
package com.lanvora.olive.commons.base.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "addresses")
public class Address extends Model {
    public static final String COL_ADDRESS_ID = "address_id";
    public static final String COL_ADDRESS_NAME = "address_name";
    /**
     * Unique with REPLACE, so saving a second row with the same address_id replaces the old row
     * instead of failing.
     */
    @Column(name = COL_ADDRESS_ID, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @JsonProperty("id")
    @SerializedName("id")
    public int addressId;
    @Column(name = COL_ADDRESS_NAME)
    public String name;

    public static final String COL_PARENT = "parent";
    @Column(name = Address.COL_PARENT)
    public Address parent;
    public static final String COL_LEVEL = "level";
    @Column(name = Address.COL_LEVEL)
    public int level;

    protected List<Address> subList;

    /**
     * executeSingle gives the first matching row, or null when none matches.
     */
    public static Address loadByAddressId(int addressId) {
        return new Select()
                .from(Address.class)
                .where(Address.COL_ADDRESS_ID + "=?", addressId)
                .executeSingle();
    }

    public List<Address> getSubAddresses() {
        // The children are cached on first call and never refreshed, so children saved later are
        // not seen by this instance.
        if (subList == null) {
            subList = new Select()
                    .from(Address.class)
                    .where(COL_PARENT + "=?", getId())
                    .execute();
        }
        return subList;
    }
}
