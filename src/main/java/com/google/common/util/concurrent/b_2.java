/*
 * Registers a callback on a d_2 future through its m hook, and when the hook's Runnable runs,
 * turns the finished future's outcome into one onSuccess or onFailure call on that callback.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import base.MoreObjects;
import base.Preconditions;

public abstract class b_2 extends c_2 {
    public static void a(final d_2 futureResult, final FutureCallback callback, Executor executorToUse) {
        // Checked here rather than in a_2, so a null callback fails when it is registered instead
        // of later on the executor's thread.
        Preconditions.checkNotNull(callback);
        futureResult.m(
                new a_2(futureResult, callback),
                executorToUse
        );
    }

    public static Object b(Future future) throws ExecutionException {
        // Rejects a future that is not yet done before it reaches e_2.a.
        Preconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);
        return e_2.a(future);
    }

    private static final class a_2 implements Runnable {
        final Future x;
        final FutureCallback y;

        a_2(Future future, FutureCallback listener) {
            this.x = future;
            this.y = listener;
        }

        @Override
        public void run() {
            Object value;

            try {
                value = b(x);
            } catch (ExecutionException ee) {
                y.onFailure(ee.getCause());
                return;
            } catch (RuntimeException | Error e) {
                y.onFailure(e);
                return;
            }

            y.onSuccess(value);
        }

        @Override
        public String toString() {
            return MoreObjects.toStringHelper(this).addValue(y).toString();
        }
    }
}
