package com.zendeno.common.either

/**
 * A more generic version of a Result.
 */
sealed class Either<out A, out B> {
    /**
     * Error and Success use Nothing for the unused side, so either one fits any Either through
     * covariance.
     */
    class Error<out A>(val value: A) : Either<A, Nothing>()
    class Success<out B>(val value: B) : Either<Nothing, B>()
}
