/*
 * Supplies and injects SettingActivity for Dagger's runtime linker. attach asks the linker for the
 * UserStore binding and for the members-injection binding of BaseFragmentActivity, and
 * getDependencies reports both so the graph can be checked and linked. get builds the activity
 * with its no-argument constructor and then runs injectMembers, which fills userStore and hands
 * the same object to the superclass binding. attach must complete first, because both binding
 * fields stay null until it runs.
 */
package com.lanvora.olive.activity;

import com.lanvora.olive.store.UserStore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SettingActivity$$InjectAdapter extends Binding<SettingActivity>
    implements Provider<SettingActivity>, MembersInjector<SettingActivity> {
  private Binding<UserStore> userStore;
  private Binding<BaseFragmentActivity> supertype;

  public SettingActivity$$InjectAdapter() {
    super("com.lanvora.olive.activity.SettingActivity", "members/com.lanvora.olive.activity.SettingActivity", false, SettingActivity.class);
  }

  @Override 
  public void attach(Linker linker) {
    userStore = (Binding<UserStore>) linker.requestBinding("com.lanvora.olive.store.UserStore", SettingActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragmentActivity>) linker.requestBinding("members/com.lanvora.olive.activity.BaseFragmentActivity", SettingActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userStore);
    injectMembersBindings.add(supertype);
  }

  @Override 
  public SettingActivity get() {
    SettingActivity result = new SettingActivity();
    injectMembers(result);
    return result;
  }

  @Override 
  public void injectMembers(SettingActivity object) {
    object.userStore = userStore.get();
    supertype.injectMembers(object);
  }

}
