/*
 * Offers one no-op default hook per FragmentManager fragment lifecycle callback, typed to the
 * fragment subclass F. Implementers override only the hooks they need. Adapter is an empty open
 * implementation to subclass or instantiate. The pre-attached hook is named to run before the
 * attached one, matching FragmentManager's callback order.
 */
package com.melsanor.apputils.appcompat.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

interface FragmentLifecycleListener<F : Fragment> {
    @Suppress("UNCHECKED_CAST")
    open class Adapter<F : Fragment> : FragmentLifecycleListener<F>

    fun onFragmentPreAttached(fragment: F, context: Context) {}
    fun onFragmentAttached(fragment: F, context: Context) {}

    fun onFragmentCreated(fragment: F, savedInstanceState: Bundle?) {}

    fun onFragmentViewCreated(fragment: F, view: View, savedInstanceState: Bundle?) {}

    fun onFragmentActivityCreated(fragment: F, savedInstanceState: Bundle?) {}

    fun onFragmentResumed(fragment: F) {}

    fun onFragmentPaused(fragment: F) {}

    fun onFragmentSaveInstanceState(fragment: F, outState: Bundle) {}

    fun onFragmentViewDestroyed(fragment: F) {}

    fun onFragmentDestroyed(fragment: F) {}

    fun onFragmentStarted(fragment: F) {}

    fun onFragmentStopped(fragment: F) {}

    fun onFragmentDetached(fragment: F) {}
}
