/*
 * Job that sends one interest toggle for a user and posts the raw server result as a
 * CheckInterestEvent on the event bus.
 */
package com.lanvora.olive.job;

import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.commons.base.result.IResult;
import com.lanvora.olive.commons.base.test.HttpServiceTemplate;
import com.lanvora.olive.event.CheckInterestEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Adds (op 1) or removes (op 0) one interest of userId on the server and broadcasts its answer.
 */
public class CheckInterestJob extends HttpNetworkJob {

    @Inject
    HttpServiceTemplate httpServiceTemplate;

    private int userId;
    private int interestId;
    private boolean add;

    public CheckInterestJob(int userId, int interestId, boolean add) {
        super();
        this.userId = userId;
        this.interestId = interestId;
        this.add = add;
    }

    @Override
    public void onAdded() {
        OliveApplication.getInstance().inject(this);
    }

    @Override
    public void onRun() throws Throwable {
        // add true is sent as 1 and false as 0.
        IResult result = httpServiceTemplate.opsForUser().updateUserInterests(userId, interestId, add ? 1 : 0);
        // The result is posted whether or not it reports an error, so subscribers have to check it
        // themselves.
        EventBus.getDefault().post(new CheckInterestEvent(result));
    }

    @Override
    protected void onCancel() {

    }
}
