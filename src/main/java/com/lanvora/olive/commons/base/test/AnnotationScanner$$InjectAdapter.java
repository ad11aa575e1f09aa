package com.lanvora.olive.commons.base.test;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code javax.inject.Provider}-binding for {@code @Inject}-constructed
 * types.
 */
public final class AnnotationScanner$$InjectAdapter extends Binding<AnnotationScanner> implements Provider<AnnotationScanner> {
  /**
   * Resolved in attach, so get() must not run before linking.
   */
  private Binding<HttpServiceTemplate> httpServiceTemplate;

  public AnnotationScanner$$InjectAdapter() {
    // Provision key and members-injection key. The false argument means this binding is not a
    // singleton.
    super("com.lanvora.olive.commons.base.test.AnnotationScanner", "members/com.lanvora.olive.commons.base.test.AnnotationScanner", false, com.lanvora.olive.commons.base.test.AnnotationScanner.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // The key is the fully qualified class name, so renaming or moving HttpServiceTemplate
    // requires regenerating this adapter.
    httpServiceTemplate = (Binding<HttpServiceTemplate>)linker.requestBinding("com.lanvora.olive.commons.base.test.HttpServiceTemplate", com.lanvora.olive.commons.base.test.AnnotationScanner.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's dependencies.
   *
   * @param getBindings the set of "get" (ie. {@code JIT}) bindings to which
   *      dependencies should be added.
   * @param injectMembersBindings the set of "injectMembers" bindings to which
   *      dependencies should be added.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(httpServiceTemplate);
  }

  /**
   * Returns an injected instance of the {@code @Inject}-annotated class.
   */
  @Override public com.lanvora.olive.commons.base.test.AnnotationScanner get() {
    // Constructor injection only: the class has no @Inject fields, so no members are injected
    // after construction.
    com.lanvora.olive.commons.base.test.AnnotationScanner result = new com.lanvora.olive.commons.base.test.AnnotationScanner(httpServiceTemplate.get());
    return result;
  }

}
