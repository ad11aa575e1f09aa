/*
 * Creates and member-injects RegisterActivity for a Dagger object graph. attach must run first: it
 * looks up the UserStore binding and BaseActivity's members binding by key. getDependencies
 * reports both as member-injection dependencies. injectMembers sets userStore and then hands the
 * same object to the supertype binding, so BaseActivity's own fields are filled too. get builds a
 * new activity and routes it through injectMembers.
 */
package com.lanvora.olive.activity;

import com.lanvora.olive.store.UserStore;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class representing compile time annotation adapter for {@link com.lanvora.olive.activity.RegisterActivity}.
 */
public final class RegisterActivity$$InjectAdapter extends Binding<RegisterActivity> implements javax.inject.Provider<RegisterActivity>, MembersInjector<RegisterActivity> {

    private Binding<UserStore> userStore;
    private Binding<BaseActivity> supertype;

    public RegisterActivity$$InjectAdapter() {
        // Registers both the provide key and the members key, and is not a singleton, so each get
        // call yields a new instance.
        super("com.lanvora.olive.activity.RegisterActivity", "members/com.lanvora.olive.activity.RegisterActivity", NOT_SINGLETON, RegisterActivity.class);
    }
    
  /* (non-Javadoc)
   * @see dagger.internal.Binding#attach(dagger.internal.Linker)
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    userStore = (Binding<UserStore>)linker.requestBinding("com.lanvora.olive.store.UserStore", RegisterActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding(
        "members/com.lanvora.olive.activity.BaseActivity", RegisterActivity.class,
        getClass().getClassLoader(), false, true);
  }
      
  /* (non-Javadoc)
   * @see dagger.internal.Binding#getDependencies(java.util.Set, java.util.Set)
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(userStore);
    injectMembersBindings.add(supertype);
  }
      
  /* (non-Javadoc)
   * @see javax.inject.Provider#get()
   */
  @Override
  public RegisterActivity get() {
    RegisterActivity result = new RegisterActivity();
    injectMembers(result);
    return result;
  }
  
  /* (non-Javadoc)
   * @see dagger.MembersInjector#injectMembers(java.lang.Object)
   */
  @Override
  public void injectMembers(RegisterActivity object) {
    object.userStore = userStore.get();
    // Delegating after setting userStore means fields declared in BaseActivity are injected by
    // that class's own binding.
    supertype.injectMembers(object);
  }
  
  }
