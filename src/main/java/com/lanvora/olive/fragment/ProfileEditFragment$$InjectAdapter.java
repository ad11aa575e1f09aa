/*
 * Dagger binding that creates and fills a ProfileEditFragment. attach resolves the UserStore
 * binding and the members binding of BaseFragmentActivity. getDependencies reports both as
 * members-injection dependencies. get and injectMembers then use them: userStore first, then the
 * superclass's own fields.
 */
package com.lanvora.olive.fragment;

import com.lanvora.olive.activity.BaseFragmentActivity;
import com.lanvora.olive.store.UserStore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ProfileEditFragment$$InjectAdapter extends Binding<ProfileEditFragment> implements Provider<ProfileEditFragment>, MembersInjector<ProfileEditFragment> {
  private Binding<UserStore> userStore;
  private Binding<BaseFragmentActivity> supertype;

  public ProfileEditFragment$$InjectAdapter() {
    // The two keys are the provider key and the members key for the same class; false marks the
    // binding as not a singleton, so each get builds a new instance.
    super("com.lanvora.olive.fragment.ProfileEditFragment", "members/com.lanvora.olive.fragment.ProfileEditFragment", false, ProfileEditFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    userStore = (Binding<UserStore>) linker.requestBinding("com.lanvora.olive.store.UserStore", ProfileEditFragment.class, getClass().getClassLoader());
    // The members/ key requests a binding that only injects BaseFragmentActivity's fields into an
    // existing object; it never constructs one.
    supertype = (Binding<BaseFragmentActivity>) linker.requestBinding("members/com.lanvora.olive.activity.BaseFragmentActivity", ProfileEditFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userStore);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProfileEditFragment get() {
    ProfileEditFragment result = new ProfileEditFragment();
    // Construction goes through the no-argument constructor, so all dependencies arrive by field
    // injection here.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProfileEditFragment object) {
    object.userStore = userStore.get();
    // The superclass's fields are filled after this class's own field.
    supertype.injectMembers(object);
  }
}
