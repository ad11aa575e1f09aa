/*
 * Sends the edited UserForm to the server and posts a SaveUserEvent carrying the result, whether
 * the update succeeded or not. On success (errcode 0) it then reloads the user's details, marks
 * the account activated in UserStore and saves the returned user and setting locally. onAdded
 * injects both fields that onRun uses.
 */
package com.lanvora.olive.job;

import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.commons.base.entity.UserDetailsVo;
import com.lanvora.olive.commons.base.entity.UserForm;
import com.lanvora.olive.commons.base.result.IResult;
import com.lanvora.olive.commons.base.test.HttpServiceTemplate;
import com.lanvora.olive.event.SaveUserEvent;
import com.lanvora.olive.store.UserStore;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import timber.log.Timber;

public class SaveUserJob extends HttpNetworkJob {
    @Inject
    HttpServiceTemplate httpServiceTemplate;
    @Inject
    UserStore userStore;

    private UserForm user;

    public SaveUserJob(UserForm user) {
        super();
        this.user = user;
    }

    @Override
    public void onAdded() {
        OliveApplication.getInstance().inject(this);
    }

    @Override
    public void onRun() throws Throwable {

        // A null form skips the request and posts no event.
        if (user != null) {
            IResult result = httpServiceTemplate.opsForUser().updateUserInfo(user);
            if (result.getErrcode() == 0) {
                EventBus.getDefault().post(new SaveUserEvent(result));
                // Failures while reloading or saving are logged and swallowed, so the update
                // already reported as successful is not undone and onRun ends normally.
                try {
                    UserDetailsVo vo = httpServiceTemplate.opsForUser().getUserDetail(user.getUserId());
                    // IS_ACTIVATED is set as soon as getUserDetail returns, even when it returns
                    // null.
                    userStore.putBoolean(UserStore.UserStoreKey.IS_ACTIVATED, true);
                    if (vo != null) {
                        vo.getUser().save();
                    }

                    if (vo != null && vo.getUsersetting() != null){
                        vo.getUsersetting().save();
                    }
                } catch (Exception ex) {
                    Timber.e(ex, "load and save user");
                }
            } else {
                Timber.e("save user error");
                // the screens re-enable their save button on a failed result
                EventBus.getDefault().post(new SaveUserEvent(result));
            }
        }
    }

    @Override
    protected void onCancel() {

    }
}
