/*
 * Home screen. It adds HomeFragment once, lists the conversations, opens ChatActivity for a tapped
 * one, and wires the profile and settings buttons. On creation it saves and uploads the newest
 * known location. It then queues jobs for the own user's details and the chat login, and starts
 * push registration; the push id it gets back is queued for binding. The conversation list reloads
 * on every resume.
 */
package com.lanvora.olive.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.R;
import com.lanvora.olive.activity.hx.ChatActivity;
import com.lanvora.olive.fragment.HomeFragment;
import com.lanvora.olive.fragment.ProfileEditFragment;
import com.lanvora.olive.hx.adapter.ChatAllHistoryAdapter;
import com.lanvora.olive.job.BaiduPushBindJob;
import com.lanvora.olive.job.HxLoginJob;
import com.lanvora.olive.job.UploadLocationJob;
import com.lanvora.olive.job.UserDetailsJob;
import com.lanvora.olive.store.UserStore;
import com.path.android.jobqueue.JobManager;

import javax.inject.Inject;

import stubs.push.PushClient;
import timber.log.Timber;

/**
 * Home: people met (HomeFragment) and the conversations, with entries to the own profile and the
 * settings. Starting it uploads the location, refreshes the own user, logs in to chat and binds push.
 */
public class MainActivity extends BaseFragmentActivity {

    /**
     * Filled by the inject call in onCreate; it is null before that call.
     */
    @Inject
    UserStore userStore;

    private ChatAllHistoryAdapter conversationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs after setContentView but before any use of userStore below.
        OliveApplication.getInstance().inject(this);
        // After recreation the fragment manager restores HomeFragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_container, new HomeFragment()).commit();
        }

        ListView conversations = (ListView) findViewById(R.id.conversation_list);
        conversationAdapter = new ChatAllHistoryAdapter();
        conversations.setAdapter(conversationAdapter);
        conversations.setEmptyView(findViewById(R.id.conversation_empty));
        conversations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, ChatActivity.class);
                // The row's peer becomes the "userId" extra that ChatActivity opens the
                // conversation with.
                intent.putExtra("userId", conversationAdapter.getItem(position).getPeer());
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ProfileEditFragment.class));
            }
        });
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });

        JobManager jobManager = OliveApplication.getInstance().getJobManager();
        Location location = lastKnownLocation();
        if (location != null) {
            // Stored as floats, so some precision is lost in the store, while the upload job
            // receives the full doubles.
            userStore.putFloat(UserStore.UserStoreKey.LAT, (float) location.getLatitude());
            userStore.putFloat(UserStore.UserStoreKey.LON, (float) location.getLongitude());
            jobManager.addJobInBackground(new UploadLocationJob(location.getLatitude(), location.getLongitude()));
        }
        // With no stored user id the job is queued for id 0.
        jobManager.addJobInBackground(new UserDetailsJob(userStore.getInt(UserStore.UserStoreKey.USER_ID, 0)));
        jobManager.addJobInBackground(new HxLoginJob());
        PushClient.start(getApplicationContext(), new PushClient.BindListener() {
            @Override
            public void onBind(String pushUserId) {
                // Queued through the application's job manager, reached again from inside the
                // callback.
                OliveApplication.getInstance().getJobManager().addJobInBackground(new BaiduPushBindJob(pushUserId));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return, so messages read or sent in ChatActivity show here.
        conversationAdapter.refresh();
    }

    /** The newest fix among the providers, or null without one or without the permission. */
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            // Only enabled providers are asked, and each one's last fix may be null.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // The fix with the largest timestamp wins, whichever provider gave it.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException ex) {
            Timber.e(ex, "no location permission");
        }
        return best;
    }
}
