/*
 * Extension functions that transform, inspect and combine Either values. Most of them branch on
 * Error versus Success and return the untouched side as the same instance. Single values can be
 * mapped, folded or chained, and lists can be split into payloads or collapsed by sequence.
 */
package com.zendeno.common.either

/**
 * An Error is returned as it is, because covariance makes Error<A> an Either<A, C> for any C.
 */
fun <A, B, C> Either<A, B>.map(f: (B) -> C): Either<A, C> {
    return when (this) {
        is Either.Error -> this
        is Either.Success -> Either.Success(f(this.value))
    }
}

fun <A, B> Either<A, B>.error(): A? {
    return when (this) {
        is Either.Error -> this.value
        is Either.Success -> null
    }
}

fun <A, B> Either<A, B>.success(): B? {
    return when (this) {
        is Either.Error -> null
        is Either.Success -> this.value
    }
}

fun <A, B, C> Either<A, B>.mapError(errorMapper: (A) -> C): Either<C, B> =
        when (this) {
            is Either.Error -> Either.Error(errorMapper(this.value))
            is Either.Success -> this
        }

inline fun <A, B> Either<A, B>.isSuccess(): Boolean {
    return this is Either.Success
}

inline fun <A, B, C> Either<A, B>.fold(errorMapper: (A) -> C, successMapper: (B) -> C): C {
    return when (this) {
        is Either.Error -> errorMapper(value)
        is Either.Success -> successMapper(value)
    }
}

inline fun <A, B, C> Either<A, B>.flatMap(f: (B) -> Either<A, C>): Either<A, C> {
    return when (this) {
        is Either.Error -> this
        is Either.Success -> f(value)
    }
}

fun <A, B> Either<A, B>.doOnError(f: (A) -> Unit): Either<A, B> {
    when (this) {
        is Either.Error -> f.invoke(this.value)
        is Either.Success -> {
        }
    }
    return this
}

fun <A, B> Either<A, B>.doOnSuccess(f: (B) -> Unit): Either<A, B> {
    when (this) {
        is Either.Error -> {
        }
        is Either.Success -> f.invoke(this.value)
    }
    return this
}

/**
 * Keeps the success payloads in list order, so [Success(1), Error(e), Success(2)] gives [1, 2].
 */
fun <A, B> List<Either<A, B>>.successes() = this.filterIsInstance<Either.Success<*>>()
        .map { (it as Either.Success<B>).value }

fun <A, B> List<Either<A, B>>.errors() = this.filterIsInstance<Either.Error<*>>()
        .map { (it as Either.Error<A>).value }

/**
 * Stops at the first Error through a non-local return out of the inline forEach. An empty list
 * yields Success of an empty list.
 */
fun <A, B> List<Either<A, B>>.sequence(): Either<A, List<B>> {
    val res = ArrayList<B>(size)
    forEach {
        when (it) {
            is Either.Error -> return it
            is Either.Success -> res.add(it.value)
        }
    }
    return Either.Success(res)
}
