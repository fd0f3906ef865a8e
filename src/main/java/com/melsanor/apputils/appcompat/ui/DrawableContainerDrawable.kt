/*
 * An abstract Drawable whose child drawables are managed by a DrawableContainerHelper built over
 * this instance. jumpToCurrentState, setHotspot and setVisible run the base implementation before
 * the helper. Drawing and state updates go to the helper alone.
 */
package com.melsanor.apputils.appcompat.ui

import android.graphics.Canvas
import android.graphics.drawable.Drawable

/**
 * Simply delegates everything to a [DrawableContainerHelper].
 *
 * @see [DrawableContainerHelper]
 */
abstract class DrawableContainerDrawable : Drawable(), DrawableContainer {

    private val helper = DrawableContainerHelper(this)

    val hasDrawables get() = helper.hasDrawables()
    override val drawables get() = helper.drawables

    override fun <T : Drawable> registerDrawable(
        drawable: T,
        drawAutomatically: Boolean
    ): T = helper.registerDrawable(drawable, drawAutomatically)

    override fun <T : Drawable?> unregisterDrawable(drawable: T): T =
        helper.unregisterDrawable(drawable)

    override fun draw(canvas: Canvas) = helper.draw(canvas)

    override fun jumpToCurrentState() {
        super.jumpToCurrentState()
        helper.jumpToCurrentState()
    }

    /**
     * The helper's result is returned from onStateChange, which tells Drawable whether the new
     * state changed the appearance.
     */
    override fun onStateChange(state: IntArray) =
        helper.updateState()

    override fun isStateful() = super.isStateful() || helper.isStateful()

    override fun setHotspot(x: Float, y: Float) {
        super.setHotspot(x, y)
        helper.setHotspot(x, y)
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        // The helper call sits left of || so it always runs, even when the base already reported a
        // change.
        return helper.setVisible(visible, restart) || changed
    }

}
