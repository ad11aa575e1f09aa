// Host shim (test classpath only): the hidden framework interface Fresco 0.8.1 links against,
// gone from the Android SDK since API 26.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
