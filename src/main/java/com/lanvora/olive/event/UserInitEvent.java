/*
 * Immutable pair of a user id and an activation flag, passed to subscribers as one event-bus
 * message.
 */
package com.lanvora.olive.event;

public class UserInitEvent {

    private final int userId;
    private final boolean isActivation;

    public UserInitEvent(int userId, boolean isActivation) {
        this.userId = userId;
        this.isActivation = isActivation;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isActivation() {
        return isActivation;
    }
}
