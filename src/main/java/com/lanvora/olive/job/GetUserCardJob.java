package com.lanvora.olive.job;

import com.lanvora.olive.OliveApplication;

public class GetUserCardJob extends HttpNetworkJob {

    private int userId;
    private int fromUserId;

    public GetUserCardJob(int userId, int fromUserId) {
        super();
        this.userId = userId;
        this.fromUserId = fromUserId;
    }

    @Override
    public void onAdded() {
        OliveApplication.getInstance().inject(this);
    }

    @Override
    public void onRun() throws Throwable {
    }

    @Override
    protected void onCancel() {

    }
}
