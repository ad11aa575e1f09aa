/*
 * Fetches a page of Passby users for one user id, saves them and their locations to the
 * ActiveAndroid database in a single transaction, and posts the page's user list in a PassbyEvent.
 * onRun uses httpServiceTemplate, which is only set in onAdded, so onAdded must run first.
 */
package com.lanvora.olive.job;

import com.activeandroid.ActiveAndroid;
import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.commons.base.entity.PassByVo;
import com.lanvora.olive.commons.base.entity.PassbyUser;
import com.lanvora.olive.commons.base.entity.UserLocation;
import com.lanvora.olive.commons.base.test.HttpServiceTemplate;
import com.lanvora.olive.event.PassbyEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class PassbyUserJob extends HttpNetworkJob {

    @Inject
    HttpServiceTemplate httpServiceTemplate;


    private int userId;

    public PassbyUserJob(int userId) {
        super();
        this.userId = userId;
    }

    @Override
    public void onAdded() {
        OliveApplication.getInstance().inject(this);
    }

    @Override
    public void onRun() throws Throwable {

        // A null result ends the job without saving or posting anything.
        PassByVo result = httpServiceTemplate.opsForPassby().getPassbyPage(userId, 0L, 1, 100);

        if (result != null) {
            if (result.getUsers() != null && result.getUsers().getPages() > 0) {
                // All saves share one transaction. If any save throws, setTransactionSuccessful is
                // skipped and the finally block ends the transaction without committing it, so no
                // partial page is stored.
                ActiveAndroid.beginTransaction();
                try {
                    for (PassbyUser user : result.getUsers().getResult()) {
                        if (user.getLocations() != null && user.getLocations().size() > 0){
                            for (UserLocation location : user.getLocations()){
                                // Each location gets its owning user's id before it is saved,
                                // which links the rows.
                                location.setUserId(user.getUserId());
                                location.save();
                            }
                        }
                        user.save();
                    }

                    ActiveAndroid.setTransactionSuccessful();
                } finally {
                    ActiveAndroid.endTransaction();
                }
            }

            // The event is posted whenever users is non-null, even when getPages() is 0 and
            // nothing was saved.
            if (result.getUsers() != null) {
                EventBus.getDefault().post(new PassbyEvent(result.getUsers().getResult()));
            }
        }
    }

    @Override
    protected void onCancel() {

    }
}
