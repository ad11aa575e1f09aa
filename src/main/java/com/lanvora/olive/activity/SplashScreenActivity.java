package com.lanvora.olive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.R;
import com.lanvora.olive.event.UserInitEvent;
import com.lanvora.olive.job.UserInitJob;
import com.lanvora.olive.store.UserStore;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Launcher: the guide on first run, otherwise signs the device in by its phone code and opens home
 * for an activated user, registration for a new one.
 */
public class SplashScreenActivity extends BaseActivity {

    @Inject
    UserStore userStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        OliveApplication.getInstance().inject(this);
        // GUIDE_SHOWN is not set here. finish and return come before register, so onDestroy finds
        // nothing to unregister.
        if (!userStore.getBoolean(UserStore.UserStoreKey.GUIDE_SHOWN, false)) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
            return;
        }
        // Registered before the job is queued, so its event cannot arrive before there is a
        // subscriber.
        EventBus.getDefault().register(this);
        // ANDROID_ID serves as the phone code that identifies the device to the server.
        String phoneCode = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        OliveApplication.getInstance().getJobManager().addJobInBackground(new UserInitJob(phoneCode));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // not registered when the guide was opened instead
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onEventMainThread(UserInitEvent event) {
        startActivity(new Intent(this, event.isActivation() ? MainActivity.class : RegisterActivity.class));
        // Finished so that back does not return to the splash screen.
        finish();
    }
}
