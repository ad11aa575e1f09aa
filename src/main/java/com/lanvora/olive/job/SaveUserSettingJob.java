/*
 * Saves a UserSetting to the local database as a queued job; it needs no injected fields, so
 * onAdded does nothing, and a failed save is only logged.
 */
package com.lanvora.olive.job;

import com.lanvora.olive.commons.base.entity.UserSetting;

import timber.log.Timber;

public class SaveUserSettingJob extends HttpNetworkJob {

    private UserSetting userSetting;

    public SaveUserSettingJob(UserSetting userSetting) {
        super();
        this.userSetting = userSetting;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        try {
            userSetting.save();
        } catch (Exception ex) {
            Timber.e(ex, "save user setting");
        }
    }

    @Override
    protected void onCancel() {

    }
}
