/*
 * Job that asks the server for the avatar list of one gender, saves each avatar in a single
 * database transaction, then posts the list as a DicAvatarEvent.
 */
package com.lanvora.olive.job;

import com.activeandroid.ActiveAndroid;
import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.commons.base.entity.DicAvatar;
import com.lanvora.olive.commons.base.entity.vo.DicAvatarsVo;
import com.lanvora.olive.commons.base.test.HttpServiceTemplate;
import com.lanvora.olive.event.DicAvatarEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Fetches the avatars of one gender, stores them locally, then broadcasts them.
 */
public class DicAvatarJob extends HttpNetworkJob {

    @Inject
    HttpServiceTemplate httpServiceTemplate;

    private int gender;

    public DicAvatarJob(int gender) {
        super();
        this.gender = gender;
    }

    @Override
    public void onAdded() {
        OliveApplication.getInstance().inject(this);
    }

    @Override
    public void onRun() throws Throwable {
        DicAvatarsVo result = httpServiceTemplate.opsForUser().getAvatarsByGender(gender, 0L);
        // A null response or a null list ends the job quietly: nothing is saved or posted.
        if (result != null && result.getAvatars() != null) {
            // The transaction makes the saves all or nothing; a throw partway through the loop
            // skips setTransactionSuccessful, so every save is rolled back.
            ActiveAndroid.beginTransaction();
            try {
                for (DicAvatar avatar : result.getAvatars()) {
                    avatar.save();
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                // Running endTransaction in finally always closes the transaction, and it commits
                // only when the transaction was marked successful.
                ActiveAndroid.endTransaction();
            }
            // Posted only after the commit, so subscribers that read the table see the new rows.
            EventBus.getDefault().post(new DicAvatarEvent(result.getAvatars()));
        }
    }

    @Override
    protected void onCancel() {

    }
}
