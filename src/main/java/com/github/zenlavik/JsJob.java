/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package com.github.zenlavik;

// What the keep-alive service calls on the page every GlobalConfig.time ms.
public interface JsJob {
    void doJob();
}
