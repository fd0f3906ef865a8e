@file:JvmName("ActivitiesCompat")

package com.melsanor.apputils.appcompat.ui

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import com.melsanor.apputils.common.concurrent.ThreadUtils
import com.melsanor.apputils.common.concurrent.isOnMainThread

/**
 * @param cache allows for the cache to be cleared when needed.
 */
@Deprecated("Use view binding instead")
fun <T : View> FragmentActivity.findView(
    @IdRes id: Int,
    cache: ViewCache? = ViewCache.NoOp,
    setup: ((T) -> Unit)? = null,
): FindViewProperty<T> {
    // A null cache means every access calls findViewById again; any non-null cache keeps the first
    // result until clear().
    val property: ActivityFindViewProperty<T> = when (cache) {
        null -> object : ActivityFindViewProperty<T>(setup) {
            override val targetView: T
                get() {
                    if (!isOnMainThread()) {
                        ThreadUtils.getImplementation()
                            .logWrongThreadError("You should only access views on the main thread")
                    }
                    return findViewById<T>(id) as T
                }
        }
        else -> object : ActivityFindViewProperty<T>(setup) {

            override val targetView: T
                get() {
                    if (!isOnMainThread()) {
                        ThreadUtils.getImplementation()
                            .logWrongThreadError("You should only access views on the main thread")
                    }
                    return cachedView.let {
                        // Unit stands for not yet looked up, so a null lookup result is also
                        // cached and not repeated.
                        if (it === Unit) {
                            (findViewById<T>(id) as T)
                                .also { cache.addProperty(this) }
                                .also { cachedView = it }
                        } else {
                            @Suppress("UNCHECKED_CAST")
                            it as T // Assume we are allowed to cast it since we know the type
                        }
                    }
                }

            // Unit marks a view that has not been looked up yet
            private var cachedView: Any? = Unit

            override fun clear() {
                cachedView = Unit
            }
        }
    }
    // Without setup there is nothing to run in onCreate, so no observer is registered.
    if (setup != null) {
        // only add lifecycle observer if needed to go through ActivityFindViewProperty.onCreate
        lifecycle.addObserver(property)
    }
    return property
}
