/*
 * Response holder pairing a timestamp with one page of PassbyUser entries, through plain accessors
 * only.
 */
package com.lanvora.olive.commons.base.entity;

import com.lanvora.olive.commons.base.entity.page.DefaultPage;

public class PassByVo {
    /**
     * 时间戳
     */
    private long ts;

    private DefaultPage<PassbyUser> users;

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public DefaultPage<PassbyUser> getUsers() {
        return users;
    }

    public void setUsers(DefaultPage<PassbyUser> users) {
        this.users = users;
    }
}
