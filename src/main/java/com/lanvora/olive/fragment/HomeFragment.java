/*
 * Shows the locally stored passed-by users, newest updatedTime first, in a list whose adapter
 * wraps the fragment's own list. onCreateView injects the store, builds the list and shows the
 * stored rows at once. onStart registers for PassbyEvent and queues a PassbyUserJob for the stored
 * user id, and each PassbyEvent rereads the table on the main thread. onStop unregisters, so
 * events are received only while the fragment is started.
 */
package com.lanvora.olive.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.R;
import com.lanvora.olive.activity.UserProfileActivity;
import com.lanvora.olive.adapter.PassbyAdapter;
import com.lanvora.olive.commons.base.entity.PassbyUser;
import com.lanvora.olive.event.PassbyEvent;
import com.lanvora.olive.job.PassbyUserJob;
import com.lanvora.olive.store.UserStore;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The people met, as stored locally; refreshed from the server each time it starts.
 */
public class HomeFragment extends Fragment {

    @Inject
    UserStore userStore;

    private final List<PassbyUser> passbyUsers = new ArrayList<>();
    private PassbyAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to come first, because userStore is read below for the coordinates.
        OliveApplication.getInstance().inject(this);
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ListView list = (ListView) view.findViewById(R.id.passby_list);
        // The adapter shares passbyUsers, so showStoredUsers refills that same list in place
        // rather than replacing it; the stored LAT and LON, 0 when absent, are passed in once at
        // creation.
        adapter = new PassbyAdapter(getActivity(), R.layout.row_passby_user, passbyUsers,
                userStore.getFloat(UserStore.UserStoreKey.LAT, 0), userStore.getFloat(UserStore.UserStoreKey.LON, 0));
        list.setAdapter(adapter);
        list.setEmptyView(view.findViewById(R.id.passby_empty));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                intent.putExtra("userId", adapter.getItem(position).getUserId());
                startActivity(intent);
            }
        });
        // Rows come from the local table straight away, before the network job queued in onStart
        // finishes.
        showStoredUsers();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering before the job is queued means its PassbyEvent cannot be posted while nobody
        // is listening.
        EventBus.getDefault().register(this);
        // The stored user id falls back to 0 when none is saved.
        OliveApplication.getInstance().getJobManager().addJobInBackground(
                new PassbyUserJob(userStore.getInt(UserStore.UserStoreKey.USER_ID, 0)));
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The event's own list is not used; the table is reread, so the display always mirrors the
     * stored rows.
     */
    public void onEventMainThread(PassbyEvent event) {
        showStoredUsers();
    }

    private void showStoredUsers() {
        // Clearing and then adding keeps the adapter's list reference valid; notifyDataSetChanged
        // then redraws from the new contents.
        List<PassbyUser> stored = new Select().from(PassbyUser.class).orderBy("updatedTime DESC").execute();
        passbyUsers.clear();
        passbyUsers.addAll(stored);
        adapter.notifyDataSetChanged();
    }
}
