/*
 * Job that loads one user's card from the server, saves the card's user row, replaces that user's
 * stored interests with the card's list marked checked, then posts a UserCardCompleteEvent.
 */
package com.lanvora.olive.job;

import com.activeandroid.ActiveAndroid;
import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.commons.base.entity.UserDetailsVo;
import com.lanvora.olive.commons.base.test.HttpServiceTemplate;
import com.lanvora.olive.event.UserCardCompleteEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Loads the card of userId as seen by fromUserId, caches the user and his interests (as his
 * checked rows), then broadcasts the card.
 */
public class GetUserCardJob extends HttpNetworkJob {

    @Inject
    HttpServiceTemplate httpServiceTemplate;

    private int userId;
    private int fromUserId;

    public GetUserCardJob(int userId, int fromUserId) {
        super();
        this.userId = userId;
        this.fromUserId = fromUserId;
    }

    @Override
    public void onAdded() {
        OliveApplication.getInstance().inject(this);
    }

    @Override
    public void onRun() throws Throwable {
        UserDetailsVo vo = httpServiceTemplate.opsForUser().getUserCard(userId, fromUserId);
        if (vo != null) {
            // A card without a user still has its interests stored and is still posted.
            if (vo.getUser() != null) {
                vo.getUser().save();
            }
            // Interests are stored under userId, the card's owner, not fromUserId; a null list
            // just clears his rows.
            GetInterestListJob.replaceInterests(userId, vo.getInterests(), true);
            EventBus.getDefault().post(new UserCardCompleteEvent(vo));
        }
    }

    @Override
    protected void onCancel() {

    }
}
