package com.lanvora.olive.job;

import com.lanvora.olive.OliveApplication;

public class GetInterestListJob extends HttpNetworkJob {

    private int userId;

    public GetInterestListJob(int userId) {
        super();
        this.userId = userId;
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
