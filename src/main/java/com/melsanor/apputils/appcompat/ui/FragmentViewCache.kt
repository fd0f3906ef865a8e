package com.melsanor.apputils.appcompat.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.melsanor.apputils.common.concurrent.ensureMainThread

/**
 * Caches find view properties for this fragments view.
 * The cache is automatically cleared when the fragment view is destroyed.
 */
@Deprecated("Use view binding instead")
class FragmentViewCache(internal val fragment: Fragment) : ViewCache(), DefaultLifecycleObserver {
    /**
     * The first property is kept apart, so the list is allocated only when a second property is
     * added.
     */
    private var fst: FindViewProperty<*>? = null
    private var nxt: MutableList<FindViewProperty<*>>? = null
    private val viewLifecycle get() = fragment.viewLifecycleOwner.lifecycle

    override fun addProperty(property: FindViewProperty<*>) {
        ensureMainThread()
        // A property added after the view is destroyed is cleared at once instead of being stored,
        // so it cannot keep a dead view.
        if (viewLifecycle.currentState === Lifecycle.State.DESTROYED) {
            // The view is already destroyed, don't hold on to the property
            property.clear()
        } else {
            if (fst === null) {
                fst = property
            } else {
                var l = nxt
                if (l === null) {
                    l = ArrayList()
                    nxt = l
                }
                l.add(property)
            }
            // Adding the same observer again is harmless, so this call can run once per added
            // property.
            viewLifecycle.addObserver(this)
        }
    }

    override fun clear() {
        // The fields are reset before the properties are cleared, so any property added during
        // that clearing starts a fresh set.
        viewLifecycle.removeObserver(this)
        val fst = fst
        val nxt = nxt
        this.fst = null
        this.nxt = null
        fst?.clear()
        nxt?.forEach { it.clear() }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        clear()
    }
}
