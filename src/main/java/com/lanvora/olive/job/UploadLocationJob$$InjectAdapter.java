/*
 * Supplies UploadLocationJob's HttpServiceTemplate and UserStore fields from the Dagger graph,
 * then lets HttpNetworkJob's members binding fill the superclass part. attach resolves the
 * bindings, getDependencies reports all three so linking can check them, and injectMembers
 * performs the assignments. attach must happen before injectMembers.
 */
package com.lanvora.olive.job;

import com.lanvora.olive.commons.base.test.HttpServiceTemplate;
import com.lanvora.olive.store.UserStore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UploadLocationJob$$InjectAdapter extends Binding<UploadLocationJob> implements MembersInjector<UploadLocationJob> {
    private Binding<HttpServiceTemplate> httpServiceTemplate;
    private Binding<UserStore> userStore;
    private Binding<HttpNetworkJob> supertype;

    public UploadLocationJob$$InjectAdapter() {
        // Only a members key is registered (the provide key is null): the job gets its coordinates
        // from its constructor and is created by callers, not by the graph.
        super(null, "members/com.lanvora.olive.job.UploadLocationJob", false, UploadLocationJob.class);
    }

    @Override
    public void attach(Linker linker) {
        httpServiceTemplate = (Binding<HttpServiceTemplate>) linker.requestBinding("com.lanvora.olive.commons.base.test.HttpServiceTemplate", UploadLocationJob.class,
                getClass().getClassLoader());
        userStore = (Binding<UserStore>) linker.requestBinding("com.lanvora.olive.store.UserStore", UploadLocationJob.class,
                getClass().getClassLoader());
        supertype = (Binding<HttpNetworkJob>) linker.requestBinding("members/com.lanvora.olive.job.HttpNetworkJob", UploadLocationJob.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(httpServiceTemplate);
        injectMembersBindings.add(userStore);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(UploadLocationJob object) {
        // userStore has to be set before onRun, which reads the stored user id from it.
        object.httpServiceTemplate = httpServiceTemplate.get();
        object.userStore = userStore.get();
        supertype.injectMembers(object);
    }
}
