/*
 * Flattening step for the ttl lookup: turns one Error into a sequence of its params, using an
 * empty list when paramValues is null.
 */
package com.zendeno.collo.api;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.Sequence;

public final class ErrorParamsSelector extends Lambda implements Function1 {
    @Override
    public final Sequence invoke(Object obj) {
        // The argument is cast to Error, so this works only over sequences of errors.
        List<ColloErrorResponse.Param> paramValues = ((ColloErrorResponse.Error) obj).getParamValues();
        if (paramValues == null) {
            paramValues = CollectionsKt.emptyList();
        }
        return CollectionsKt.asSequence(paramValues);
    }

    public ErrorParamsSelector() {
        super(1);
    }
}
