/*
 * Unwraps a Success, or stores the Error and throws BindThrowable.
 */
package com.zendeno.common.either

open class EitherBindingImpl<E> : EitherBinding<E> {

    lateinit var error: Either.Error<E>

    override fun <S> Either<E, S>.bind(): S {
        return when (this) {
            is Either.Error -> {
                // The error must be stored before the throw, because the catching caller reads it
                // from here.
                error = this
                throw BindThrowable
            }
            is Either.Success -> value
        }
    }
}
