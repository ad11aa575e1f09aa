package com.lanvora.olive;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import stubs.server.OliveServer;

/**
 * Robolectric runner that starts the backend stand-in (once per JVM, before any Application is
 * created) and keeps package stubs.server out of the sandbox, so every test sees the same server.
 */
public class OliveTestRunner extends RobolectricTestRunner {

    public OliveTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Runs before any test in the class, so before the sandbox creates the Application.
        OliveServer.shared();
    }

    /**
     * ButterKnife's click debouncing is static and re-armed by a post to the main looper, which
     * Robolectric drops between tests: re-arm it so one test's last click can't mute the next's.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // Loaded through the test's class loader, because the flag that matters is in the
        // sandbox's copy of the class.
        Field enabled = bootstrappedMethod.getDeclaringClass().getClassLoader()
                .loadClass("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        // A static field, so the target object is null.
        enabled.set(null, true);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes in stubs.server are loaded once outside the sandboxes, so their static state is
        // shared across tests.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubs.server")
                .build();
    }
}
