package com.lanvora.olive.job;

import com.lanvora.olive.OliveApplication;

public class HxLoginJob extends HttpNetworkJob {

    public HxLoginJob() {
        super();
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
