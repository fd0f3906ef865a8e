/*
 * Switches a view to a hardware layer when the listener is built, and restores the view's earlier
 * layer type after the animation ends.
 */
package com.melsanor.apputils.appcompat.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.core.view.ViewCompat

/**
 * It will alter the layer type of the view during the lifetime of the animator listener.
 */
@Deprecated(message = "No reason to use hardware layer anymore", level = DeprecationLevel.WARNING)
class HardwareLayerAnimatorListener(private val view: View) : AnimatorListenerAdapter() {

    /**
     * This is read before init changes the layer type, so it holds the type to restore later.
     */
    private val layerType: Int = view.layerType

    init {
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // buildLayer is only valid on an attached view, so a detached view just gets the layer
        // type now.
        if (ViewCompat.isAttachedToWindow(view)) {
            view.buildLayer()
        }
    }

    private fun restoreLayerType(listener: HardwareLayerAnimatorListener) {
        listener.view.setLayerType(listener.layerType, null)
    }

    override fun onAnimationEnd(animation: Animator) {
        ViewCompat.isAttachedToWindow(view)
        // The restore is posted, so it runs on a later pass of the view's message queue and not
        // inside the end callback.
        view.post { restoreLayerType(this) }
    }
}
