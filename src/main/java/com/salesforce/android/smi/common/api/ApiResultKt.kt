/*
 * Chains a Result-producing step only on Success, passing the other states through, and reads the
 * Success payload or null.
 */
@file:JvmName("ResultKt")

package com.salesforce.android.smi.common.api

fun <T, R> Result<T>.map(block: (T) -> Result<R>): Result<R> {
    return when (this) {
        is Result.Loading -> this
        is Result.Empty -> this
        is Result.Error -> Result.Error(this.exception)
        is Result.Success -> block(data)
    }
}

val <T> Result<T>.data: T?
    get() = (this as? Result.Success)?.data
