/*
 * Uploads the given latitude and longitude for the user id kept in UserStore and ignores the
 * server's reply. Both injected fields come from onAdded and are needed by onRun.
 */
package com.lanvora.olive.job;

import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.commons.base.test.HttpServiceTemplate;
import com.lanvora.olive.store.UserStore;

import javax.inject.Inject;

import timber.log.Timber;

public class UploadLocationJob extends HttpNetworkJob {

    @Inject
    HttpServiceTemplate httpServiceTemplate;
    @Inject
    UserStore userStore;
    private double lat;
    private double lon;

    /**
     * The coordinates are fixed when the job is created; the user id is read only when the job
     * runs.
     */
    public UploadLocationJob(double lat, double lon) {
        super();
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public void onAdded() {
        OliveApplication.getInstance().inject(this);
    }

    @Override
    public void onRun() throws Throwable {
        // Any exception, including a failed request, is logged and swallowed, so onRun ends
        // normally.
        try {
            // The coordinate 0,0 or no stored user id (default 0) skips the upload; lat 31.2
            // with lon -0.1 is sent.
            if ((lat != 0 || lon != 0) && userStore.getInt(UserStore.UserStoreKey.USER_ID, 0) > 0) {
                //Ignore result
                httpServiceTemplate.opsForPassby().uploadLocation(lat, lon, userStore.getInt(UserStore.UserStoreKey.USER_ID, 0));
            }
        } catch (Exception ex) {
            Timber.e(ex, "upload user location");
        }
    }

    @Override
    protected void onCancel() {

    }
}
