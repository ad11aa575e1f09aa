package com.lanvora.olive.job;

import com.lanvora.olive.commons.base.test.HttpServiceTemplate;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Fills the one injected field of UserDetailsJob, an HttpServiceTemplate, and then runs
 * HttpNetworkJob's members injection on the same object. attach looks the two bindings up by key,
 * getDependencies declares them for linking, and injectMembers uses them, so it depends on attach
 * having run.
 */
public final class UserDetailsJob$$InjectAdapter extends Binding<UserDetailsJob> implements MembersInjector<UserDetailsJob> {
    private Binding<HttpServiceTemplate> httpServiceTemplate;
    private Binding<HttpNetworkJob> supertype;

    public UserDetailsJob$$InjectAdapter() {
        super(null, "members/com.lanvora.olive.job.UserDetailsJob", false, UserDetailsJob.class);
    }

    @Override
    public void attach(Linker linker) {
        httpServiceTemplate = (Binding<HttpServiceTemplate>) linker.requestBinding("com.lanvora.olive.commons.base.test.HttpServiceTemplate", UserDetailsJob.class,
                getClass().getClassLoader());
        supertype = (Binding<HttpNetworkJob>) linker.requestBinding("members/com.lanvora.olive.job.HttpNetworkJob", UserDetailsJob.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(httpServiceTemplate);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(UserDetailsJob object) {
        object.httpServiceTemplate = httpServiceTemplate.get();
        // Delegating to the superclass binding keeps any fields HttpNetworkJob declares injected
        // without this adapter having to name them.
        supertype.injectMembers(object);
    }
}
