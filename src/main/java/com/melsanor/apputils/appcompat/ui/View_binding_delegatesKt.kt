/*
 * Supplies a Fragment delegate that builds a view binding from the fragment's current view. It
 * observes viewLifecycleOwnerLiveData, builds a new binding when an owner appears and clears it
 * when the owner becomes null. Reads made outside that window throw.
 */
package com.melsanor.apputils.appcompat.ui

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.melsanor.apputils.common.ui.formatResourceId
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * ## Fragment.viewBinding
 *
 * ```kt
 * override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
 *     val binding by viewBinding(RecipeBinding::bind)
 *     …
 * }
 * ```
 */
fun <VB> Fragment.viewBinding(
        binder: (View) -> VB,
        @IdRes id: Int = View.NO_ID
): ReadOnlyProperty<Any?, VB> =
        object : ReadOnlyProperty<Any?, VB> {

            private var binding: VB? = null

            init {
                viewLifecycleOwnerLiveData.observeForever {
                    binding = it
                            ?.let {
                                // With the default NO_ID, the whole fragment view is passed to
                                // binder. Any other id must match a descendant, or the observer
                                // throws IllegalArgumentException.
                                when (id) {
                                    View.NO_ID -> requireView()
                                    else -> requireView().findViewById<View>(id) ?: throw IllegalArgumentException(
                                            "No view with id ${resources.formatResourceId(id)} was found in Fragment ${this@viewBinding}"
                                    )
                                }
                            }
                            ?.let(binder)
                }
            }

            override fun getValue(
                    thisRef: Any?,
                    property: KProperty<*>
            ): VB = binding ?: throw IllegalStateException("The Fragment's view is destroyed")
        }
