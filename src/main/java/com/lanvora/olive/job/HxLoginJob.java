/*
 * Job that logs the stored user in to the chat client with the stored password; the outcome
 * arrives through a callback that only logs it.
 */
package com.lanvora.olive.job;

import com.lanvora.olive.OliveApplication;
import com.lanvora.olive.store.UserStore;

import javax.inject.Inject;

import stubs.chat.ChatCallback;
import stubs.chat.ChatClient;

import timber.log.Timber;

/**
 * Logs the stored user in to the chat service: "user_" + id, or the bare id for service accounts
 * (ids up to 200).
 */
public class HxLoginJob extends HttpNetworkJob {

    @Inject
    UserStore userStore;

    public HxLoginJob() {
        super();
    }

    @Override
    public void onAdded() {
        OliveApplication.getInstance().inject(this);
    }

    @Override
    public void onRun() throws Throwable {
        int userId = userStore.getInt(UserStore.UserStoreKey.USER_ID, 0);
        // Skips the login when no user id is stored.
        if (userId <= 0) {
            return;
        }
        // For example, id 201 becomes "user_201", while id 200 stays "200".
        String username = userId > 200 ? "user_" + userId : String.valueOf(userId);
        // The password falls back to null when none is stored; errors reach the callback instead
        // of being thrown, so they never make the base class rerun the job.
        ChatClient.getInstance().login(username, userStore.getString(UserStore.UserStoreKey.PASSWORD, null), new ChatCallback() {
            @Override
            public void onSuccess() {
                Timber.d("chat login done");
            }

            @Override
            public void onError(int code, String message) {
                Timber.e("chat login failed: " + code + " " + message);
            }
        });
    }

    @Override
    protected void onCancel() {

    }
}
