/*
 * Exposes the generated binding's static bind call as a function value from View to binding, so it
 * can be passed as a lambda.
 */
package com.zendeno.tracking.details.v2

import android.view.View
import com.zendeno.tracking.details.databinding.FragmentTrackingDetails2Binding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arguments give arity 1, the owner class, name and JVM signature of bind, and flags 0.
 */
internal object BindViewFunction : FunctionReferenceImpl(
    1,
    FragmentTrackingDetails2Binding::class.java,
    "bind",
    "bind(Landroid/view/View;)Lcom/zendeno/tracking/details/databinding/FragmentTrackingDetails2Binding;",
    0
), Function1<View, FragmentTrackingDetails2Binding> {

    override operator fun invoke(p0: View): FragmentTrackingDetails2Binding = FragmentTrackingDetails2Binding.bind(p0)
}
