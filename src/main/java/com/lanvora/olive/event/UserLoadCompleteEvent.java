/*
 * Immutable wrapper that hands one loaded User to event-bus subscribers.
 */
package com.lanvora.olive.event;

import com.lanvora.olive.commons.base.entity.User;

public class UserLoadCompleteEvent {

    private final User user;

    public UserLoadCompleteEvent(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
