/*
 * Carries the card GetUserCardJob loaded; it is posted only after the card's user and interests
 * have been saved locally.
 */
package com.lanvora.olive.event;

import com.lanvora.olive.commons.base.entity.UserDetailsVo;

public class UserCardCompleteEvent {

    private final UserDetailsVo userDetailsVo;

    public UserCardCompleteEvent(UserDetailsVo userDetailsVo) {
        this.userDetailsVo = userDetailsVo;
    }

    public UserDetailsVo getUserDetailsVo() {
        return userDetailsVo;
    }
}
