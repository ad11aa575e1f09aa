/*
 * Immutable carrier for the avatar list that DicAvatarJob posts on the event bus after saving the
 * avatars locally.
 */
package com.lanvora.olive.event;

import com.lanvora.olive.commons.base.entity.DicAvatar;

import java.util.List;

public class DicAvatarEvent {

    private final List<DicAvatar> avatars;

    public DicAvatarEvent(List<DicAvatar> avatars) {
        this.avatars = avatars;
    }

    public List<DicAvatar> getAvatars() {
        return avatars;
    }
}
