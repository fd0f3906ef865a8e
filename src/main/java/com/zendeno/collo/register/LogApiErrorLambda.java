/*
 * A one-argument function that, given a LogBuilder receiver, records the captured error's API
 * error code under the "error" key and returns Unit.
 */
package com.zendeno.collo.register;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.zendeno.collo.api.ColloApiException;

import analytics.LogEvents;
import logging.LogBuilder;

final class LogApiErrorLambda extends Lambda implements Function1 {
    final Throwable error;

    LogApiErrorLambda(Throwable error) {
        super(1);
        this.error = error;
    }

    @Override  // kotlin.jvm.functions.Function1
    public Object invoke(Object receiver) {
        this.logError(((LogBuilder)receiver));
        return Unit.INSTANCE;
    }

    public final void logError(LogBuilder $this$log) {
        Intrinsics.checkNotNullParameter($this$log, "$this$log");
        // The captured error must be a ColloApiException, since it is cast without a check.
        LogEvents.put($this$log, "error", ((ColloApiException)this.error).getErrorCode());
    }
}
