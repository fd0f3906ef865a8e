/*
 * Analytics parameter block that adds a failed call's error code under the "error" key. invoke
 * unpacks the generic Function1 argument and passes it to logError.
 */
package com.zendeno.collo.register;

import com.google.firebase.analytics.ktx.ParametersBuilder;
import com.zendeno.collo.api.ColloApiException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ErrorLogBlock extends Lambda implements Function1 {
    final Throwable error;

    ErrorLogBlock(Throwable error) {
        super(1);
        this.error = error;
    }

    @Override
    public Object invoke(Object p1) {
        logError((ParametersBuilder) p1);
        return Unit.INSTANCE;
    }

    public final void logError(ParametersBuilder params) {
        Intrinsics.checkNotNullParameter(params, "$this$log");
        // This cast has no check, so the stored error must be a ColloApiException.
        // RegisterEmailActivity creates this block only inside such an instanceof check.
        params.param("error", ((ColloApiException) this.error).getErrorCode());
    }
}
