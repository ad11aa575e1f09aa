/*
 * Result of a like sent by FavourJob: whether the server accepted it and the favour count it
 * reported, which is zero when refused.
 */
package com.lanvora.olive.event;

public class FavourCompleteEvent {

    private final boolean success;
    private final int favorCount;

    public FavourCompleteEvent(boolean success, int favorCount) {
        this.success = success;
        this.favorCount = favorCount;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getFavorCount() {
        return favorCount;
    }
}
