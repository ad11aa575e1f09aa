/*
 * Adapts the HttpServiceTemplate module to Dagger's runtime. It declares that the module injects
 * AnnotationScanner, creates module instances, and registers one provider binding for each HTTP
 * service interface. Each nested adapter holds the module instance and delegates get() to the
 * matching opsFor method, so the template's cached fields back every lookup. getBindings adds all
 * five adapters under the interfaces' fully qualified names, which must equal the keys that other
 * bindings request.
 */
package com.lanvora.olive.commons.base.test;

import com.lanvora.olive.commons.base.http.DicHttpService;
import com.lanvora.olive.commons.base.http.PassbyHttpService;
import com.lanvora.olive.commons.base.http.PushHttpService;
import com.lanvora.olive.commons.base.http.SystemHttpService;
import com.lanvora.olive.commons.base.http.UserHttpService;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class HttpServiceTemplate$$ModuleAdapter extends ModuleAdapter<HttpServiceTemplate> {
  /**
   * The module has no static injections and includes no other modules, so this array and INCLUDES
   * stay empty.
   */
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };

  /**
   * The members/ prefix marks members-injection of AnnotationScanner, matching the key that its
   * inject adapter passes to Binding.
   */
  private static final String[] INJECTS = new String[] {
    "members/com.lanvora.olive.commons.base.test.AnnotationScanner",
  };

  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  /**
   * Creates a fresh module through its public no-argument constructor whenever the graph needs one
   * that the caller did not supply.
   */
  @Override public HttpServiceTemplate newModule() {
    return new HttpServiceTemplate();
  }

  public HttpServiceTemplate$$ModuleAdapter() {
    // The arguments are the module class, its injects and static injections, overrides false, no
    // includes, complete true and library true, mirroring @Module(library=true).
    super(com.lanvora.olive.commons.base.test.HttpServiceTemplate.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Provider for UserHttpService; the four adapters below follow the same pattern for the other
   * service interfaces.
   */
  static public final class OpsForUserProvidesAdapter extends ProvidesBinding<UserHttpService> implements Provider<UserHttpService> {
    private final HttpServiceTemplate module;

    public OpsForUserProvidesAdapter(HttpServiceTemplate module) {
      // The arguments are the provided key, singleton true (matching @Singleton), and the module
      // class name and method name this binding stands for.
      super("com.lanvora.olive.commons.base.http.UserHttpService", true, "com.lanvora.olive.commons.base.test.HttpServiceTemplate", "opsForUser");
      this.module = module;
      // Marks the binding as belonging to a library module, consistent with library=true on the
      // module.
      setLibrary(true);
    }

    /**
     * Delegates to the module, so the result is the template's cached proxy rather than a new one
     * on every call.
     */
    @Override public UserHttpService get() {
      return module.opsForUser();
    }
  }

  static public final class OpsForDicProvidesAdapter extends ProvidesBinding<DicHttpService> implements Provider<DicHttpService> {
    private final HttpServiceTemplate module;

    public OpsForDicProvidesAdapter(HttpServiceTemplate module) {
      super("com.lanvora.olive.commons.base.http.DicHttpService", true, "com.lanvora.olive.commons.base.test.HttpServiceTemplate", "opsForDic");
      this.module = module;
      setLibrary(true);
    }

    @Override public DicHttpService get() {
      return module.opsForDic();
    }
  }

  static public final class OpsForPushProvidesAdapter extends ProvidesBinding<PushHttpService> implements Provider<PushHttpService> {
    private final HttpServiceTemplate module;

    public OpsForPushProvidesAdapter(HttpServiceTemplate module) {
      super("com.lanvora.olive.commons.base.http.PushHttpService", true, "com.lanvora.olive.commons.base.test.HttpServiceTemplate", "opsForPush");
      this.module = module;
      setLibrary(true);
    }

    @Override public PushHttpService get() {
      return module.opsForPush();
    }
  }

  static public final class OpsForPassbyProvidesAdapter extends ProvidesBinding<PassbyHttpService> implements Provider<PassbyHttpService> {
    private final HttpServiceTemplate module;

    public OpsForPassbyProvidesAdapter(HttpServiceTemplate module) {
      super("com.lanvora.olive.commons.base.http.PassbyHttpService", true, "com.lanvora.olive.commons.base.test.HttpServiceTemplate", "opsForPassby");
      this.module = module;
      setLibrary(true);
    }

    @Override public PassbyHttpService get() {
      return module.opsForPassby();
    }
  }

  static public final class OpsForSystemProvidesAdapter extends ProvidesBinding<SystemHttpService> implements Provider<SystemHttpService> {
    private final HttpServiceTemplate module;

    public OpsForSystemProvidesAdapter(HttpServiceTemplate module) {
      super("com.lanvora.olive.commons.base.http.SystemHttpService", true, "com.lanvora.olive.commons.base.test.HttpServiceTemplate", "opsForSystem");
      this.module = module;
      setLibrary(true);
    }

    @Override public SystemHttpService get() {
      return module.opsForSystem();
    }
  }

  /**
   * Each binding is keyed by its interface's fully qualified name; ObjectGraph lookups and
   * requestBinding calls resolve against these keys.
   */
  @Override public void getBindings(BindingsGroup map, HttpServiceTemplate module) {
    map.contributeProvidesBinding("com.lanvora.olive.commons.base.http.UserHttpService", new OpsForUserProvidesAdapter(module));
    map.contributeProvidesBinding("com.lanvora.olive.commons.base.http.DicHttpService", new OpsForDicProvidesAdapter(module));
    map.contributeProvidesBinding("com.lanvora.olive.commons.base.http.PushHttpService", new OpsForPushProvidesAdapter(module));
    map.contributeProvidesBinding("com.lanvora.olive.commons.base.http.PassbyHttpService", new OpsForPassbyProvidesAdapter(module));
    map.contributeProvidesBinding("com.lanvora.olive.commons.base.http.SystemHttpService", new OpsForSystemProvidesAdapter(module));
  }
}
