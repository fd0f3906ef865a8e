package com.zendeno.common.either

/**
 * Execute a block of logic that then results in either an error or a success.
 *
 * Inside, you are able to bind other either-values by calling `bind()`:
 *
 * ```
 * binding<Int, Int> {
 *   val a = Either.Success(1).bind()
 *   val b = Either.Success(1).bind()
 *
 *   a + b
 * }
 * ```
 *
 * Logic that contains calls to `bind()` are referred to as a binding-context, in the example above:
 * ```
 * binding<Int, Int> {
 *   val a = Either.Success(1).bind()
 *   val b = Either.Success(1).bind()
 *
 * //^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^
 * //    binding-context
 *
 *   a + b
 * }
 * ```
 *
 * @return first occurring error (when executing a successful binding-context), otherwise a success
 */
inline fun <E, S> binding(crossinline block: EitherBinding<E>.() -> S): Either<E, S> {
    // A fresh impl per call keeps the stored error from leaking between separate bindings.
    val impl = EitherBindingImpl<E>()
    return try {
        Either.Success(impl.block())
    } catch (throwable: BindThrowable) {
        // Returns the error from the first bind that failed; later binds in the block never run.
        impl.error
    }
}
