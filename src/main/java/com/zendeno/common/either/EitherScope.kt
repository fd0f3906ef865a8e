package com.zendeno.common.either

/**
 * Like [binding], for suspending code: the block is inlined into the caller (not crossinline), so
 * it may call suspend functions, and `bind()` inside it stops at the first error, which becomes
 * the result. A block that finishes gives its value as a success.
 */
inline fun <E, S> eitherScope(block: EitherBinding<E>.() -> S): Either<E, S> {
    val impl = EitherBindingImpl<E>()
    return try {
        Either.Success(impl.block())
    } catch (throwable: BindThrowable) {
        impl.error
    }
}
