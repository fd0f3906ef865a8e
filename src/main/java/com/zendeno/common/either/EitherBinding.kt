package com.zendeno.common.either

/**
 * A context to gate/bind in ongoing `Either`-context - this should only be called from inside `binding`
 */
interface EitherBinding<E> {
    /**
     * Returns the success value, or aborts the surrounding binding block with this error.
     */
    fun <S> Either<E, S>.bind(): S
}
