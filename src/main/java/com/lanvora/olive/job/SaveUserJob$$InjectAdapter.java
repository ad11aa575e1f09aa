/*
 * Dagger adapter that injects a SaveUserJob's two fields, HttpServiceTemplate and UserStore, and
 * then the fields of its HttpNetworkJob superclass. attach resolves the three bindings by key,
 * getDependencies lists them all as members-injection dependencies, and injectMembers reads them.
 * attach must come first, because the bindings are null before it runs.
 */
package com.lanvora.olive.job;

import com.lanvora.olive.commons.base.test.HttpServiceTemplate;
import com.lanvora.olive.store.UserStore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class SaveUserJob$$InjectAdapter extends Binding<SaveUserJob> implements MembersInjector<SaveUserJob> {
    private Binding<HttpServiceTemplate> httpServiceTemplate;
    private Binding<UserStore> userStore;
    private Binding<HttpNetworkJob> supertype;

    public SaveUserJob$$InjectAdapter() {
        super(null, "members/com.lanvora.olive.job.SaveUserJob", false, SaveUserJob.class);
    }

    @Override
    public void attach(Linker linker) {
        httpServiceTemplate = (Binding<HttpServiceTemplate>) linker.requestBinding("com.lanvora.olive.commons.base.test.HttpServiceTemplate", SaveUserJob.class,
                getClass().getClassLoader());
        userStore = (Binding<UserStore>) linker.requestBinding("com.lanvora.olive.store.UserStore", SaveUserJob.class,
                getClass().getClassLoader());
        // The members/ prefix asks for HttpNetworkJob's members injector rather than an instance,
        // so the superclass fields are filled on this same object.
        supertype = (Binding<HttpNetworkJob>) linker.requestBinding("members/com.lanvora.olive.job.HttpNetworkJob", SaveUserJob.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(httpServiceTemplate);
        injectMembersBindings.add(userStore);
        injectMembersBindings.add(supertype);
    }

    @Override
    public void injectMembers(SaveUserJob object) {
        // Each get() supplies a value from the graph; the superclass pass comes last, after both
        // subclass fields are set.
        object.httpServiceTemplate = httpServiceTemplate.get();
        object.userStore = userStore.get();
        supertype.injectMembers(object);
    }
}
