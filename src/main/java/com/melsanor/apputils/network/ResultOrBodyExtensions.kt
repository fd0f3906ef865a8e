/*
 * Nullable accessors over ResultOrBody. Each returns its field for the matching case and null for
 * the other, so callers can read it without a when.
 */
@file:JvmName("ResultOrBodyKt")

package com.melsanor.apputils.network

import okhttp3.ResponseBody

@ExperimentalNetworkResults
val ResultOrBody<*>.body: ResponseBody?
    get() = when (this) {
        is ResultOrBody.Body -> this.body
        is ResultOrBody.Result -> null
    }

@ExperimentalNetworkResults
val ResultOrBody<*>.error: Throwable?
    get() = when (this) {
        is ResultOrBody.Body -> this.error
        is ResultOrBody.Result -> null
    }

@ExperimentalNetworkResults
val <E> ResultOrBody<E>.result: E?
    get() = when (this) {
        is ResultOrBody.Body -> null
        is ResultOrBody.Result -> this.result
    }
