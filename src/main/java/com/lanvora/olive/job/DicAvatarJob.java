package com.lanvora.olive.job;

import com.lanvora.olive.OliveApplication;

public class DicAvatarJob extends HttpNetworkJob {

    private int gender;

    public DicAvatarJob(int gender) {
        super();
        this.gender = gender;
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
