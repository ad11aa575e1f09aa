/*
 * Dagger Binding and MembersInjector for PassbyUserJob: attach resolves its dependencies,
 * getDependencies reports them to the graph, and injectMembers fills the job's field. attach must
 * run before injectMembers, because both bindings are null until then.
 */
package com.lanvora.olive.job;

import com.lanvora.olive.commons.base.test.HttpServiceTemplate;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PassbyUserJob$$InjectAdapter extends Binding<PassbyUserJob> implements MembersInjector<PassbyUserJob> {
    private Binding<HttpServiceTemplate> httpServiceTemplate;
    private Binding<HttpNetworkJob> supertype;

    public PassbyUserJob$$InjectAdapter() {
        // Only the members key is given and the provide key is null: PassbyUserJob's constructor
        // takes a caller-supplied user id, so callers create the jobs and this binding only fills
        // their fields.
        super(null, "members/com.lanvora.olive.job.PassbyUserJob", false, PassbyUserJob.class);
    }

    @Override
    public void attach(Linker linker) {
        httpServiceTemplate = (Binding<HttpServiceTemplate>) linker.requestBinding("com.lanvora.olive.commons.base.test.HttpServiceTemplate", PassbyUserJob.class,
                getClass().getClassLoader());
        supertype = (Binding<HttpNetworkJob>) linker.requestBinding("members/com.lanvora.olive.job.HttpNetworkJob", PassbyUserJob.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(httpServiceTemplate);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(PassbyUserJob object) {
        object.httpServiceTemplate = httpServiceTemplate.get();
        // The subclass field is set first, then HttpNetworkJob's members binding injects whatever
        // the superclass declares into the same object.
        supertype.injectMembers(object);
    }

}
