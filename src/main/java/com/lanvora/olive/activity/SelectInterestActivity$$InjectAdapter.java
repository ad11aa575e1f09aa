/*
 * Lets the dependency graph create and fill a SelectInterestActivity. attach() looks up the
 * UserStore binding and the members binding of BaseFragmentActivity, and getDependencies() reports
 * both as members-only needs. injectMembers() assigns userStore and then hands the object to the
 * parent binding. attach() must run before get() or injectMembers(), since both read the bindings
 * it stores.
 */
package com.lanvora.olive.activity;

import com.lanvora.olive.store.UserStore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing fields to inject to and dependencies to inject from.
 */
public final class SelectInterestActivity$$InjectAdapter extends Binding<SelectInterestActivity> implements Provider<SelectInterestActivity>, MembersInjector<SelectInterestActivity> {
  private Binding<UserStore> userStore;
  private Binding<BaseFragmentActivity> supertype;

  public SelectInterestActivity$$InjectAdapter() {
    // The first key is the class name and the second has the members/ prefix; NOT_SINGLETON makes
    // get() build a new instance on each call.
    super("com.lanvora.olive.activity.SelectInterestActivity", "members/com.lanvora.olive.activity.SelectInterestActivity", NOT_SINGLETON, SelectInterestActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    userStore = (Binding<UserStore>) linker.requestBinding("com.lanvora.olive.store.UserStore", SelectInterestActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragmentActivity>) linker.requestBinding("members/com.lanvora.olive.activity.BaseFragmentActivity", SelectInterestActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userStore);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SelectInterestActivity get() {
    SelectInterestActivity result = new SelectInterestActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SelectInterestActivity object) {
    object.userStore = userStore.get();
    // Parent-class fields are filled after userStore, through BaseFragmentActivity's own members
    // binding.
    supertype.injectMembers(object);
  }
}
