/*
 * Dagger binding for GuideActivity: get() builds an instance, and injectMembers() sets userStore
 * from its binding and then passes the same object to the BaseActivity members binding so the
 * superclass fields are filled as well. attach() must run first, since both bindings stay null
 * until the linker supplies them.
 */
package com.lanvora.olive.activity;

import com.lanvora.olive.store.UserStore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GuideActivity$$InjectAdapter extends Binding<GuideActivity> implements Provider<GuideActivity>, MembersInjector<GuideActivity> {
  private Binding<UserStore> userStore;
  private Binding<BaseActivity> supertype;

  public GuideActivity$$InjectAdapter() {
    // The false argument marks the binding as not singleton, so each get() returns a new activity.
    super("com.lanvora.olive.activity.GuideActivity", "members/com.lanvora.olive.activity.GuideActivity", false, GuideActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    userStore = (Binding<UserStore>) linker.requestBinding("com.lanvora.olive.store.UserStore", GuideActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.lanvora.olive.activity.BaseActivity", GuideActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members-injection dependencies; the constructor takes no arguments, so getBindings
    // stays empty.
    injectMembersBindings.add(userStore);
    injectMembersBindings.add(supertype);
  }

  @Override
  public GuideActivity get() {
    GuideActivity result = new GuideActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GuideActivity object) {
    object.userStore = userStore.get();
    supertype.injectMembers(object);
  }

}
