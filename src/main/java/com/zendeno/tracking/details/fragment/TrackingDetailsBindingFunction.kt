/*
 * Exposes FragmentTrackingDetailsBinding.bind as a singleton (View) -> binding function; the
 * superclass arguments give its arity 1, owner class, name and JVM signature for reflection.
 */
package com.zendeno.tracking.details.fragment

import android.view.View
import com.zendeno.tracking.details.databinding.FragmentTrackingDetailsBinding
import kotlin.jvm.internal.FunctionReferenceImpl

@Suppress("ClassName")
private object TrackingDetailsBindingFunction : FunctionReferenceImpl(
    1,
    FragmentTrackingDetailsBinding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lcom/zendeno/tracking/details/databinding/FragmentTrackingDetailsBinding;",
    0
),
    Function1<View, FragmentTrackingDetailsBinding> {

    override fun invoke(p1: View): FragmentTrackingDetailsBinding = FragmentTrackingDetailsBinding.bind(p1)
}
