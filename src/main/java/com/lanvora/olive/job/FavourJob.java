/*
 * Job that sends a like from one user to another and turns the server's map reply into a
 * FavourCompleteEvent.
 */
package com.lanvora.olive.job;

import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.commons.base.test.HttpServiceTemplate;
import com.lanvora.olive.event.FavourCompleteEvent;

import de.greenrobot.event.EventBus;

import java.util.Map;

import javax.inject.Inject;

/**
 * Sends fromId's like of toId; the server refuses a second like (errcode other than 0).
 */
public class FavourJob extends HttpNetworkJob {

    @Inject
    HttpServiceTemplate httpServiceTemplate;

    private int fromId;
    private int toId;

    public FavourJob(int fromId, int toId) {
        super();
        this.fromId = fromId;
        this.toId = toId;
    }

    @Override
    public void onAdded() {
        OliveApplication.getInstance().inject(this);
    }

    @Override
    public void onRun() throws Throwable {
        Map<String, Object> result = httpServiceTemplate.opsForUser().followUser(fromId, toId);
        // Success needs a non-null map whose errcode is a Number equal to 0; an errcode of 1, or
        // none at all, gives false.
        boolean success = result != null && result.get("errcode") instanceof Number
                && ((Number) result.get("errcode")).intValue() == 0;
        // favorCount is read only on success and only if it is a Number; otherwise it is 0.
        int favorCount = success && result.get("favorCount") instanceof Number
                ? ((Number) result.get("favorCount")).intValue() : 0;
        // The event is posted for refusals as well as successes.
        EventBus.getDefault().post(new FavourCompleteEvent(success, favorCount));
    }

    @Override
    protected void onCancel() {

    }
}
