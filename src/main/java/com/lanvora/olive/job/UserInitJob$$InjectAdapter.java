/*
 * Injects UserInitJob's HttpServiceTemplate and UserStore from the Dagger graph, then passes the
 * job to HttpNetworkJob's members binding. attach requests the three bindings by key,
 * getDependencies adds each to the members-injection set, and injectMembers fills the fields from
 * them, which needs attach to have run first.
 */
package com.lanvora.olive.job;

import com.lanvora.olive.commons.base.test.HttpServiceTemplate;
import com.lanvora.olive.store.UserStore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UserInitJob$$InjectAdapter extends Binding<UserInitJob> implements MembersInjector<UserInitJob> {
    private Binding<HttpServiceTemplate> httpServiceTemplate;
    private Binding<UserStore> userStore;
    private Binding<HttpNetworkJob> supertype;

    public UserInitJob$$InjectAdapter() {
        super(null, "members/com.lanvora.olive.job.UserInitJob", false, UserInitJob.class);
    }

    @Override
    public void attach(Linker linker) {
        httpServiceTemplate = (Binding<HttpServiceTemplate>) linker.requestBinding("com.lanvora.olive.commons.base.test.HttpServiceTemplate", UserInitJob.class,
                getClass().getClassLoader());
        userStore = (Binding<UserStore>) linker.requestBinding("com.lanvora.olive.store.UserStore", UserInitJob.class,
                getClass().getClassLoader());
        // The superclass binding is requested by its members/ key, so injectMembers can delegate
        // the HttpNetworkJob fields to it instead of setting them here.
        supertype = (Binding<HttpNetworkJob>) linker.requestBinding("members/com.lanvora.olive.job.HttpNetworkJob", UserInitJob.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(httpServiceTemplate);
        injectMembersBindings.add(userStore);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(UserInitJob object) {
        object.httpServiceTemplate = httpServiceTemplate.get();
        // onRun writes the user id and password through userStore, so this field must be set
        // before the job runs.
        object.userStore = userStore.get();
        supertype.injectMembers(object);
    }
}
