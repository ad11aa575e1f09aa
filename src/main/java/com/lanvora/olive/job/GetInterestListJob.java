/*
 * Job that fetches a user's interest list, stores it through replaceInterests (which
 * GetUserCardJob also uses), and then sends the response out as a GetInterestEvent.
 */
package com.lanvora.olive.job;

import com.activeandroid.ActiveAndroid;
import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.commons.base.entity.DicInterest;
import com.lanvora.olive.commons.base.entity.DicInterestVo;
import com.lanvora.olive.commons.base.test.HttpServiceTemplate;
import com.lanvora.olive.event.GetInterestEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

/**
 * Fetches the interest list of userId (with his choices), replaces his stored rows, then
 * broadcasts the list and its categories.
 */
public class GetInterestListJob extends HttpNetworkJob {

    @Inject
    HttpServiceTemplate httpServiceTemplate;

    private int userId;

    public GetInterestListJob(int userId) {
        super();
        this.userId = userId;
    }

    @Override
    public void onAdded() {
        OliveApplication.getInstance().inject(this);
    }

    @Override
    public void onRun() throws Throwable {
        DicInterestVo result = httpServiceTemplate.opsForDic().getInterestList(userId, 0L);
        // A null response leaves the stored rows untouched and posts nothing.
        if (result != null) {
            // With checkAll false, each interest keeps the checked flag the server sent.
            replaceInterests(userId, result.getInterestList(), false);
            EventBus.getDefault().post(new GetInterestEvent(result));
        }
    }

    /**
     * Replaces all stored rows of userId by interests in one transaction; checkAll marks every
     * row checked.
     */
    static void replaceInterests(int userId, List<DicInterest> interests, boolean checkAll) {
        // Deleting and saving inside one transaction means a throw leaves the old rows in place
        // rather than a half-replaced set.
        ActiveAndroid.beginTransaction();
        try {
            // The user's old rows are all deleted before any new one is saved.
            for (DicInterest old : DicInterest.querySameInterestList(userId, 0)) {
                old.delete();
            }
            // A null list only clears the user's rows and adds none.
            if (interests != null) {
                for (DicInterest interest : interests) {
                    // The owner is set on each object passed in, so the caller's list is modified.
                    interest.setUserId(userId);
                    if (checkAll) {
                        interest.setIsChecked(1);
                    }
                    interest.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    @Override
    protected void onCancel() {

    }
}
