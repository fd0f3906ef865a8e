package com.zendeno.common.either

/**
 * Like [map], but inline, so the mapper may call suspend functions of the caller. An error is
 * passed on unchanged.
 */
inline fun <A, B, C> Either<A, B>.mapSuccess(f: (B) -> C): Either<A, C> {
    return when (this) {
        is Either.Error -> this
        is Either.Success -> Either.Success(f(value))
    }
}
