/*
 * Carries a list of passed-by users over the event bus; HomeFragment ignores the list and rereads
 * its local table instead.
 */
package com.lanvora.olive.event;

import com.lanvora.olive.commons.base.entity.PassbyUser;

import java.util.List;

public class PassbyEvent {

    private final List<PassbyUser> passbyUsers;

    public PassbyEvent(List<PassbyUser> passbyUsers) {
        this.passbyUsers = passbyUsers;
    }

    public List<PassbyUser> getPassbyUsers() {
        return passbyUsers;
    }
}
