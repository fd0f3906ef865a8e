package com.zendeno.collo.register;

import a60.l_2;

import analytics.LogEvents;

import b60.o_2;

import com.zendeno.collo.api.ColloApiException;

import eventlog.LogBuilder;

import o50.u_2;

/**
 * Adds the API error code to an analytics log entry. It is only created for ColloApiException
 * errors, and the cast below depends on that.
 */
final class ErrorLogBlock extends b60.p implements l_2 {
    final Throwable error;

    ErrorLogBlock(Throwable error) {
        super(1);
        this.error = error;
    }

    @Override
    public Object K(Object p1) {
        logError((LogBuilder) p1);
        return u_2.a;
    }

    public final void logError(LogBuilder $this$log) {
        o_2.j($this$log, "$this$log");
        // Any other Throwable passed in here would throw ClassCastException.
        LogEvents.param($this$log, "error", ((ColloApiException) this.error).getErrorCode());
    }
}
