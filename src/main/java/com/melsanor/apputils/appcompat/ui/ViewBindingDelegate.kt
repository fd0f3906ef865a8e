/*
 * Exposes a Fragment's view binding as a read-only property. It observes the view lifecycle owner
 * forever, binds when a new owner appears and clears the binding when the owner becomes null, so
 * reads outside a live view throw.
 */
package com.melsanor.apputils.appcompat.ui

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.ui.describeResource
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ViewBindingDelegate<T : Any>(
    private val fragment: Fragment,
    private val binder: (View) -> T?,
    @IdRes private val viewId: Int,
) : ReadOnlyProperty<Any?, T> {

    private var binding: T? = null

    init {
        fragment.viewLifecycleOwnerLiveData.observeForever { owner -> bindView(owner) }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return binding ?: error("The Fragment's view is destroyed")
    }

    private fun bindView(viewLifecycleOwner: LifecycleOwner?) {
        // With viewId NO_ID the binder gets the Fragment's root view; otherwise a missing child
        // view throws.
        binding = if (viewLifecycleOwner != null) {
            val view = if (viewId == View.NO_ID) {
                fragment.requireView()
            } else {
                fragment.requireView().findViewById<View>(viewId)
                    ?: throw IllegalArgumentException(
                        "No view with id ${fragment.resources.describeResource(viewId)} was found in Fragment $fragment"
                    )
            }
            // A null returned by the binder also makes getValue fail.
            binder(view)
        } else null
    }
}
