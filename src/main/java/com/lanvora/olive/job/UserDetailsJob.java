/*
 * Loads one user's details from the server, posts the user in a UserLoadCompleteEvent and saves it
 * to the local database; onAdded injects the template that onRun uses.
 */
package com.lanvora.olive.job;

import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.commons.base.entity.UserDetailsVo;
import com.lanvora.olive.commons.base.test.HttpServiceTemplate;
import com.lanvora.olive.event.UserLoadCompleteEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import timber.log.Timber;

public class UserDetailsJob extends HttpNetworkJob {

    @Inject
    HttpServiceTemplate httpServiceTemplate;
    private int userId;

    public UserDetailsJob(int userId) {
        super();
        this.userId = userId;
    }

    @Override
    public void onAdded() {
        OliveApplication.getInstance().inject(this);
    }

    @Override
    public void onRun() throws Throwable {
        // Errors from the request or the save are logged, not rethrown.
        try {
            UserDetailsVo vo = httpServiceTemplate.opsForUser().getUserDetail(userId);
            if (vo != null) {
                // The event is posted before save() is called, and a null vo posts nothing.
                EventBus.getDefault().post(new UserLoadCompleteEvent(vo.getUser()));
                vo.getUser().save();
            }
        } catch (Exception ex) {
            Timber.e(ex, "load and save user");
        }
    }

    @Override
    protected void onCancel() {

    }
}
