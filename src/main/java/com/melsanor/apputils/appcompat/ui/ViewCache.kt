package com.melsanor.apputils.appcompat.ui

import androidx.annotation.CallSuper

/**
 * Util class for keeping track of view properties so that their cached views can be cleared.
 */
@Deprecated("Use view binding instead")
open class ViewCache {

    /**
     * The list is created lazily on the first added property.
     */
    private var properties: MutableList<FindViewProperty<*>>? = null

    internal open fun addProperty(property: FindViewProperty<*>) {
        (properties
            ?: mutableListOf<FindViewProperty<*>>().also {
                properties = it
            })
            .add(property)
    }

    /**
     * Clears any pointer to cached views so that they don't leak.
     */
    @CallSuper
    open fun clear() {
        // Each property drops its cached view first, then the list forgets the properties, so they
        // must be added again after clearing.
        properties?.forEach { it.clear() }
        properties?.clear()
    }

    /** This cache will not cache anything and it cannot be cleared */
    object NoOp : ViewCache() {
        /**
         * Clearing is an error here because this cache never tracks any views.
         */
        override fun clear() = throwCannotClear()
        fun throwCannotClear(): Nothing {
            throw UnsupportedOperationException("The NoOp view cache cannot be cleared")
        }

        override fun addProperty(property: FindViewProperty<*>) {
            // ViewCache.NoOp requires no properties to be cached
        }
    }

}
