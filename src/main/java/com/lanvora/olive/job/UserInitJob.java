/*
 * Initializes the account for a phone code. It stores the user id and password returned by init
 * and, when the user has a name, marks the account registered and activated and saves the full
 * details locally. It then posts a UserInitEvent and queues a SaveUserSettingJob for any setting
 * record; onAdded injects the fields that onRun uses.
 */
package com.lanvora.olive.job;

import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.commons.base.entity.UserDetailsVo;
import com.lanvora.olive.commons.base.test.HttpServiceTemplate;
import com.lanvora.olive.commons.base.utils.StringUtils;
import com.lanvora.olive.event.UserInitEvent;
import com.lanvora.olive.store.UserStore;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import timber.log.Timber;

public class UserInitJob extends HttpNetworkJob {
    @Inject
    HttpServiceTemplate httpServiceTemplate;
    @Inject
    UserStore userStore;

    private String phoneCode;

    public UserInitJob(String phoneCode) {
        super();
        this.phoneCode = phoneCode;
    }

    @Override
    public void onAdded() {
        OliveApplication.getInstance().inject(this);
    }

    @Override
    public void onRun() throws Throwable {
        // A null response ends the job with nothing stored or posted; an exception from init is
        // not caught here.
        UserDetailsVo vo = httpServiceTemplate.opsForUser().init(phoneCode, 2);
        if (vo != null) {

            userStore.putInt(UserStore.UserStoreKey.USER_ID, vo.getUser().getUserId());
            userStore.putString(UserStore.UserStoreKey.PASSWORD, vo.getUser().getPassword());

            boolean isActivation = false;
            // A name with text sets both flags and triggers the detail load; otherwise
            // isActivation stays false and nothing more is fetched.
            if (StringUtils.hasText(vo.getUser().getName())) {
                userStore.putBoolean(UserStore.UserStoreKey.IS_REGISTERED, true);
                userStore.putBoolean(UserStore.UserStoreKey.IS_ACTIVATED, true);
                isActivation = true;

                try {
                    // vo is replaced by the detail response when there is one, so the event and
                    // setting job below use this newer object.
                    UserDetailsVo detail = httpServiceTemplate.opsForUser().getUserDetail(vo.getUser().getUserId());
                    if (detail != null) {
                        vo = detail;
                        vo.getUser().save();
                        if (vo.getUsersetting() != null) {
                            Timber.e("===========" + vo.getUsersetting());
                            vo.getUsersetting().save();
                        }
                    }
                    // This also runs when detail is null, storing the init response's password
                    // again, so PASSWORD ends up holding the password of whichever object vo now
                    // refers to.
                    userStore.putString(UserStore.UserStoreKey.PASSWORD, vo.getUser().getPassword());
                } catch (Exception ex) {
                    Timber.e(ex, "load and save user");
                }
            }



            EventBus.getDefault().post(new UserInitEvent(vo.getUser().getUserId(), isActivation));

            try {
                // The setting is saved by a separate queued job, and a failure to queue it is only
                // logged.
                if (vo.getUsersetting() != null){
                    OliveApplication.getInstance().getJobManager().addJobInBackground(new SaveUserSettingJob(vo.getUsersetting()));
                }
            } catch (Exception ex) {
                Timber.e(ex, "init user");
            }
        }
    }

    @Override
    protected void onCancel() {

    }
}
