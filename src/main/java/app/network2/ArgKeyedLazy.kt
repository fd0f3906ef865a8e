/*
 * Caches one value built from an argument and rebuilds it when the argument changes. get asks
 * argPredicate whether the cached argument differs from the new one. If it does, reset releases
 * the old value and restores the creator, and getOrCreate then builds a new value under a lock.
 */
package app.network2

abstract class ArgKeyedLazy<in A, T : Any>(
    private var creator: (A) -> T,
    private val releaser: ((T) -> Unit)? = null,
    private val argPredicate: (A?, A) -> Boolean = { old, new -> old != null && old != new })
{

    @Volatile
    private var cachedValue: T? = null
    @Volatile
    private var cachedArg: A? = null
    private var pendingCreator: ((A) -> T)? = creator

    fun reset() : ArgKeyedLazy<A, T> {
        cachedValue?.let { releaser?.invoke(it) }
        cachedValue = null
        pendingCreator = creator
        return this
    }

    operator fun get(arg: A) : T {
        if (argPredicate(cachedArg, arg)) {
            reset()
        }
        return getOrCreate(arg)
    }

    fun getOrCreate(arg: A) : T {
        // The value is checked again inside the lock so that two racing threads build only one
        // value.
        return cachedValue ?: synchronized(this) {
            cachedValue
                ?: pendingCreator!!(arg).also {
                    cachedValue = it
                    cachedArg = arg
                    pendingCreator = null
                }
        }
    }
}
