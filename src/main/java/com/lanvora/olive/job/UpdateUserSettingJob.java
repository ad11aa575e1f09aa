/*
 * Changes one user setting on the server, then reloads the whole setting record from the server
 * and saves it locally, so the stored copy matches the server. onAdded injects httpServiceTemplate
 * for onRun.
 */
package com.lanvora.olive.job;

import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.commons.base.entity.UserSetting;
import com.lanvora.olive.commons.base.result.IResult;
import com.lanvora.olive.commons.base.test.HttpServiceTemplate;
import com.lanvora.olive.commons.base.utils.JsonUtils;

import javax.inject.Inject;

import timber.log.Timber;

public class UpdateUserSettingJob extends HttpNetworkJob {

    @Inject
    HttpServiceTemplate httpServiceTemplate;

    private int userId;
    private int type;
    private boolean enabled;

    public UpdateUserSettingJob(int userId, int type, boolean enabled) {
        super();
        this.userId = userId;
        this.type = type;
        this.enabled = enabled;
    }

    @Override
    public void onAdded() {
        OliveApplication.getInstance().inject(this);
    }

    @Override
    public void onRun() throws Throwable {
        // enabled is sent as 1 or 0; for example, enabled=false gives updateUserSetting(userId,
        // type, 0).
        IResult result = httpServiceTemplate.opsForUser().updateUserSetting(userId, type, enabled ? 1 : 0);
        // A non-zero errcode leaves the local setting untouched, and exceptions from either
        // request are not caught here, so they leave onRun.
        if (result.getErrcode() == 0) {
            UserSetting userSetting = httpServiceTemplate.opsForUser().getSettings(userId, 0L).getSettings();
            Timber.e("============" + JsonUtils.toPrettyJSONString(userSetting));
            userSetting.save();
        }
    }

    @Override
    protected void onCancel() {

    }
}
