/*
 * Links an UpdateUserSettingJob into the Dagger graph: attach requests the HttpServiceTemplate
 * binding and HttpNetworkJob's members binding, getDependencies hands both back as
 * members-injection dependencies, and injectMembers assigns the template before delegating to the
 * superclass binding. Calling injectMembers before attach would hit null bindings.
 */
package com.lanvora.olive.job;

import com.lanvora.olive.commons.base.test.HttpServiceTemplate;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UpdateUserSettingJob$$InjectAdapter extends Binding<UpdateUserSettingJob> implements MembersInjector<UpdateUserSettingJob> {
    private Binding<HttpServiceTemplate> httpServiceTemplate;
    private Binding<HttpNetworkJob> supertype;

    public UpdateUserSettingJob$$InjectAdapter() {
        super(null, "members/com.lanvora.olive.job.UpdateUserSettingJob", false, UpdateUserSettingJob.class);
    }

    @Override
    public void attach(Linker linker) {
        httpServiceTemplate = (Binding<HttpServiceTemplate>) linker.requestBinding("com.lanvora.olive.commons.base.test.HttpServiceTemplate", UpdateUserSettingJob.class,
                getClass().getClassLoader());
        supertype = (Binding<HttpNetworkJob>) linker.requestBinding("members/com.lanvora.olive.job.HttpNetworkJob", UpdateUserSettingJob.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(httpServiceTemplate);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(UpdateUserSettingJob object) {
        object.httpServiceTemplate = httpServiceTemplate.get();
        supertype.injectMembers(object);
    }
}
