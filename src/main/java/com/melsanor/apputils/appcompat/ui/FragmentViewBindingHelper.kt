package com.melsanor.apputils.appcompat.ui

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * Binds the Fragment's view, or its child view with [viewId], whenever the Fragment's view lifecycle owner changes.
 */
fun <T : Any> Fragment.viewBinding(
    binder: (View) -> T?,
    @IdRes viewId: Int = View.NO_ID,
): ReadOnlyProperty<Fragment, T> = ViewBindingDelegate(this, binder, viewId)
