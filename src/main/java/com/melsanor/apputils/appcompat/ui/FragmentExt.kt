package com.melsanor.apputils.appcompat.ui

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.melsanor.apputils.common.concurrent.ThreadUtils
import com.melsanor.apputils.common.concurrent.isOnMainThread

/**
 * Call this method to, by the order of appearing in the [androidx.fragment.app.FragmentManager],
 * dispatch back to fragments for handling instead of `super.onBackPressed`
 *
 * @param recursive if true call this recursively for entire fragment-hierarchy
 *
 * @return `true` if any fragment handled the back button press.
 */
@Deprecated("Use OnBackPressedCallback in version 1.1+ of fragment")
fun FragmentManager.dispatchBackPressed(recursive: Boolean = true): Boolean {
    // Fragments are visited in the order the manager lists them, and the first one that handles
    // the press stops the walk.
    for (f in fragments) {
        // Children are asked before their parent, so the deepest fragment gets the first chance to
        // handle back.
        if (recursive && f.childFragmentManager.dispatchBackPressed(true)) {
            return true
        }
        if ((f is BackPressedListenerFragment) && f.onBackPressed()) {
            return true
        }
    }
    return false
}

/**
 * Logs an error when not called on the main thread and fails if the fragment's view isn't created.
 */
private fun Fragment.checkViewAccess() {
    if (!isOnMainThread()) {
        ThreadUtils.getImplementation().logWrongThreadError("You should only access views on the main thread")
    }
    check(view != null) { "The fragment's view isn't created" }
}

/**
 * The property delegate returned by this function is stateful.
 *
 * If [cache] is non-null the view is looked up once and then returned from the property until the [cache] is cleared.
 * This won't re-query if getValue called again as long as the fragment view isn't created, destroyed or changed.
 * When [setup] is non-null it is invoked with the view every time the fragment view is created.
 * If [cache] is null then no cache will be used, [setup] is still used, this should be used if you're already using for example butter knife.
 *
 * The view may only be accessed after onViewCreated and before onDestroyView, and should be accessed on the
 * main thread.
 *
 * @see androidx.annotation.IdRes
 */
@Deprecated("Use view binding instead")
fun <T : View> Fragment.findView(
    @IdRes id: Int,
    cache: ViewCache? = FragmentViewCache(this),
    setup: (T.() -> Unit)? = null
): FindViewProperty<T> {
    val property = if (cache != null) {
        require(cache !is FragmentViewCache || cache.fragment === this) { "The view cache must belong to the same fragment" }
        object : FragmentFindViewProperty<T>(this, setup) {

            private var cached_parent: View? = null
            /**
             * Unit marks "not looked up yet", because findViewById may return null and null must
             * still count as a cached result.
             */
            private var cached_child: Any? = Unit

            override val targetView: T
                get() {
                    checkViewAccess()
                    // A cached parent that differs from the current view means a new view was
                    // created without this property being cleared.
                    if ((cached_parent == null || cached_parent === view) != true) {
                        throw IllegalStateException("Inconsistency error, the root view changed without the caching being cleared")
                    }
                    val child =
                        if (cached_child === Unit) {
                            val parent = view!!
                            cached_parent = parent
                            val child = parent.findViewById<T>(id) as T
                            cached_child = child
                            // The property is registered only after the lookup, so the cache can
                            // clear it when the view is destroyed.
                            cache.addProperty(this)
                            child
                        } else {
                            cached_child as T
                        }
                    return child
                }

            override fun clear() {
                cached_child = Unit
                cached_parent = null
            }
        }
    } else {
        // No caching, we have to re-query as soon as we want to use the view
        object : FragmentFindViewProperty<T>(this, setup) {
            override val targetView: T
                get() {
                    checkViewAccess()
                    return view!!.findViewById<T>(id) as T
                }
        }
    }
    // The lifecycle observer is added only when setup is given, since its only job is to run
    // setup.
    if (setup != null) {
        lifecycle.addObserver(property)
    }
    return property
}

val Fragment.isStarted: Boolean get() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

/**
 * Checks if a fragment's view is created, only safe to use from the main thread.
 */
fun Fragment.isViewCreated(): Boolean =
    view != null && viewLifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED

fun FragmentManager.popBackStackRecursive(): Boolean {
    for (fragment in fragments) {
        // Fragments that are being removed are skipped, so a child back stack is never popped on a
        // fragment that is leaving.
        if (!fragment.isRemoving && fragment.childFragmentManager.popBackStackRecursive()) {
            return true
        }
    }
    // This manager's own stack is popped only when no child stack could be popped, which makes the
    // innermost stack go first.
    if (!popBackStackImmediate()) {
        return false
    }
    return true
}
