/*
 * As a lifecycle observer, the property runs the optional setup callback on its view when the
 * owner's ON_CREATE event is dispatched.
 */
package com.melsanor.apputils.appcompat.ui

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal abstract class ActivityFindViewProperty<T : View>(
    private val setup: ((T) -> Unit)?,
) : FindViewProperty<T>, DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        setup?.invoke(targetView)
    }

}
