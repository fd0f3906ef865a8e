package com.melsanor.apputils.common.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.properties.ReadOnlyProperty

/**
 * Similar to `by lazy`, but retaining any reachable value across configuration changes.
 */
inline fun <reified T : Any> ViewModelStoreOwner.getRetainedComponent(noinline creator: () -> T): T =
        getRetainedComponent(T::class.java.canonicalName
                ?: throw IllegalArgumentException("Local and anonymous classes require an explicit key"),
                creator)

/**
 * Similar to `by lazy`, but retaining any reachable value across configuration changes.
 */
inline fun <reified T : Any> retainedComponent(noinline creator: () -> T): ReadOnlyProperty<ViewModelStoreOwner, T> =
        retainedComponent(T::class.java.canonicalName
                ?: throw IllegalArgumentException("Local and anonymous classes require an explicit key"),
                creator)

/**
 * The component is stored inside a ViewModel under the given key, so it outlives configuration
 * changes. The creator only runs when the store has no ViewModel for that key. If two types share
 * a key, they share an entry.
 */
fun <T> ViewModelStoreOwner.getRetainedComponent(key: String, creator: () -> T): T =
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            // This factory only ever builds RetainedComponentViewModel, which matches the class
            // passed to get(). That is what makes the unchecked cast hold.
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    @Suppress("UNCHECKED_CAST")
                    (RetainedComponentViewModel(creator()) as T)
        })
                .get(key, RetainedComponentViewModel::class.java)
                .getComponent<T>()

/**
 * Similar to `by lazy`, but retaining any reachable value across configuration changes.
 */
fun <T> retainedComponent(key: String, creator: () -> T): ReadOnlyProperty<ViewModelStoreOwner, T> =
        RetainedComponentProperty(key, creator)
