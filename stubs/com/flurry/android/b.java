/*
 * Stand-in for the analytics service's session listener (see a.java): a() runs once a session
 * has started.
 */
package com.flurry.android;

public interface b {
    void a();
}
