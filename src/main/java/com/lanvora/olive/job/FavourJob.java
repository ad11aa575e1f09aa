package com.lanvora.olive.job;

import com.lanvora.olive.OliveApplication;

public class FavourJob extends HttpNetworkJob {

    private int fromId;
    private int toId;

    public FavourJob(int fromId, int toId) {
        super();
        this.fromId = fromId;
        this.toId = toId;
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
