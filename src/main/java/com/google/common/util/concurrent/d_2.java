/*
 * Extends Future with one method, m, which takes a Runnable and an Executor.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface d_2 extends Future {
    void m(Runnable callbackRunnable, Executor executorToUse);
}
