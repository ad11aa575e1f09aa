/*
 * Background job that, once a network is available, sends the stored user id together with the
 * push user id to the server's push binding call.
 */
package com.lanvora.olive.job;

import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.commons.base.result.IResult;
import com.lanvora.olive.commons.base.test.HttpServiceTemplate;
import com.lanvora.olive.commons.base.utils.StringUtils;
import com.lanvora.olive.store.UserStore;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Binds the stored user to the device's push user id on the server; skipped with no stored user.
 */
public class BaiduPushBindJob extends HttpNetworkJob {

    @Inject
    HttpServiceTemplate httpServiceTemplate;
    @Inject
    UserStore userStore;

    private String pushUserId;

    public BaiduPushBindJob(String pushUserId) {
        super();
        this.pushUserId = pushUserId;
    }

    @Override
    public void onAdded() {
        // Fields are injected when the job is added, so onRun can rely on them.
        OliveApplication.getInstance().inject(this);
    }

    @Override
    public void onRun() throws Throwable {
        int userId = userStore.getInt(UserStore.UserStoreKey.USER_ID, 0);
        // Does nothing when no user is stored (the id falls back to 0) or the push id is null or
        // blank.
        if (userId > 0 && StringUtils.hasText(pushUserId)) {
            IResult result = httpServiceTemplate.opsForPush().uploadUser(userId, pushUserId);
            // A refused bind is only logged; only a thrown exception makes the base class run the
            // job again.
            if (result.getErrcode() != 0) {
                Timber.e("push bind refused: " + result.getErrcode());
            }
        }
    }

    @Override
    protected void onCancel() {

    }
}
