package com.lanvora.olive;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubs.server.OliveServer;

/**
 * Robolectric runner that starts the backend stand-in (once per JVM, before any Application is
 * created) and keeps package stubs.server out of the sandbox, so every test sees the same server.
 */
public class OliveTestRunner extends RobolectricTestRunner {

    public OliveTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        OliveServer.shared();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubs.server")
                .build();
    }
}
