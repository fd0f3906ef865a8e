/*
 * Runs a setup callback on a fragment's target view each time that fragment's view is created.
 * findView adds it as an observer of the fragment's lifecycle. onCreate then subscribes it to the
 * parent FragmentManager's callbacks, and onDestroy unsubscribes it. Subclasses supply targetView.
 */
package com.melsanor.apputils.appcompat.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal abstract class FragmentFindViewProperty <T : View>(private val fragment: Fragment, private var setup: (T.() -> Unit)?)
    : FragmentManager.FragmentLifecycleCallbacks(), FindViewProperty<T>, DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        fragment.parentFragmentManager.registerFragmentLifecycleCallbacks(this, false)
        // Adding an observer replays ON_CREATE, so a view that already exists gets its setup here,
        // since its view-created callback has already passed.
        if (fragment.view !== null) {
            setup?.invoke(targetView)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        fragment.parentFragmentManager.unregisterFragmentLifecycleCallbacks(this)
    }

    override fun onFragmentViewCreated(
        fm: FragmentManager,
        f: Fragment,
        v: View,
        savedInstanceState: Bundle?
    ) {
        // The parent manager reports all of its fragments, so only this one counts.
        if (f !== fragment) return
        setup?.invoke(targetView)
    }
}
