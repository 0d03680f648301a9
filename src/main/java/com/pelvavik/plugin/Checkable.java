/*
 * Declares a single check() that reports a boolean outcome to callers.
 */
package com.pelvavik.plugin;

public interface Checkable {
    boolean check();
}
