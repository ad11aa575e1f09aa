package com.lanvora.olive.job;

import com.lanvora.olive.OliveApplication;

public class CheckInterestJob extends HttpNetworkJob {

    private int userId;
    private int interestId;
    private boolean add;

    public CheckInterestJob(int userId, int interestId, boolean add) {
        super();
        this.userId = userId;
        this.interestId = interestId;
        this.add = add;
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
