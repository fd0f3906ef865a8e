/*
 * Lazily builds one shared instance from a creator that takes an argument; destroyInstance resets
 * it so a later getInstance builds it again.
 */
package com.salesforce.android.smi.common.internal.util

open class SingletonHolder<T : Any, in A>(creator: ((A) -> T)) {

    @Volatile
    private var instance: Any? = null
    private var originalCreator = creator
    private var pendingCreator: ((A) -> T)? = creator

    fun destroyInstance() = apply {
        instance = null
        this@SingletonHolder.pendingCreator = this@SingletonHolder.originalCreator
    }

    @Suppress("UNCHECKED_CAST")
    fun getInstance(argA: A): T {
        // This is the path without locking: once an instance exists, argA is ignored.
        val checkedInstance = instance
        if (checkedInstance != null) {
            return checkedInstance as T
        }

        return synchronized(this) {
            // The instance is checked again under the lock so two first calls racing each other
            // create only one instance.
            val checkedInstanceAgain = instance
            if (checkedInstanceAgain != null) {
                checkedInstanceAgain as T
            } else {
                val created = pendingCreator!!(argA)
                instance = created
                pendingCreator = null
                created
            }
        }
    }
}
