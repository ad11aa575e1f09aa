package com.lanvora.olive.activity;

import com.lanvora.olive.store.UserStore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects the {@code @Inject} annotated fields of UserProfileActivity.
 */
public final class UserProfileActivity$$InjectAdapter extends Binding<UserProfileActivity>
        implements MembersInjector<UserProfileActivity>, Provider<UserProfileActivity> {
    private Binding<UserStore> userStore;
    private Binding<BaseFragmentActivity> supertype;

    public UserProfileActivity$$InjectAdapter() {
        // NOT_SINGLETON means each get() builds a new activity instance rather than reusing one.
        super("com.lanvora.olive.activity.UserProfileActivity", "members/com.lanvora.olive.activity.UserProfileActivity", NOT_SINGLETON, UserProfileActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        userStore = (Binding<UserStore>) linker.requestBinding("com.lanvora.olive.store.UserStore", UserProfileActivity.class, UserProfileActivity$$InjectAdapter.class.getClassLoader());
        // The "members/" key requests field injection only, so the superclass fields are filled
        // through their own binding and not here.
        supertype = (Binding<BaseFragmentActivity>) linker.requestBinding("members/com.lanvora.olive.activity.BaseFragmentActivity", UserProfileActivity.class, UserProfileActivity$$InjectAdapter.class.getClassLoader(), false, true);
    }

    /**
     * Used internally get dependencies of not-yet-injected dependents.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings are members-injection dependencies, so the linker must attach them before
        // injectMembers runs.
        injectMembersBindings.add(userStore);
        injectMembersBindings.add(supertype);
    }

    /**
     * Creates a new UserProfileActivity and injects its {@code @Inject} annotated fields.
     */
    @Override public UserProfileActivity get() {
        UserProfileActivity result = new UserProfileActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance. Invoked when a class
     * is injected (members injected) but not created (not constructor injected).
     */
    @Override public void injectMembers(UserProfileActivity object) {
        object.userStore = userStore.get();
        // This class's own field is set first, then the superclass fields. Both bindings come from
        // attach(), so calling this before attach fails on a null binding.
        supertype.injectMembers(object);
    }
}
