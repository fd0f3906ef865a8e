package com.zendeno.common.either

/**
 * Runs [block] with the error value when this is an error; the result passes through unchanged.
 * Inline, so the block may return from the calling function.
 */
inline fun <A, B> Either<A, B>.ifError(block: (A) -> Unit): Either<A, B> {
    if (this is Either.Error) block(value)
    return this
}

/**
 * Runs [block] with the success value when this is a success; the result passes through unchanged.
 */
inline fun <A, B> Either<A, B>.ifSuccess(block: (B) -> Unit): Either<A, B> {
    if (this is Either.Success) block(value)
    return this
}

/**
 * Chains a step that can fail after a success; an error is passed on without running [f].
 */
inline fun <A, B, C> Either<A, B>.flatMapSuccess(f: (B) -> Either<A, C>): Either<A, C> = when (this) {
    is Either.Error -> this
    is Either.Success -> f(value)
}
