package com.lanvora.olive.job;

import com.lanvora.olive.OliveApplication;

public class BaiduPushBindJob extends HttpNetworkJob {

    private String pushUserId;

    public BaiduPushBindJob(String pushUserId) {
        super();
        this.pushUserId = pushUserId;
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
