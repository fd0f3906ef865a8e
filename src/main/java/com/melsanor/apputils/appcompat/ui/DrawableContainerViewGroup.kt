/*
 * A ViewGroup base that hands its drawable lifecycle to a DrawableContainerHelper, so that extra
 * drawables registered on the view follow its state, hotspot, visibility and drawing. Each
 * framework callback runs the ViewGroup's own handling first and then forwards the same values to
 * the helper.
 */
package com.melsanor.apputils.appcompat.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * This is a subclass of [ViewGroup] that enables the management of [Drawable]s through a
 * [DrawableContainerHelper].
 */
abstract class DrawableContainerViewGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ViewGroup(context, attrs, defStyleAttr, defStyleRes), DrawableContainer {

    /**
     * Built with this view during construction and kept for the view's lifetime, so all registered
     * drawables live in one helper.
     */
    private val containerHelper =
        DrawableContainerHelper(this)

    protected val drawableContainerHelper: DrawableContainerHelper
        get() = containerHelper

    override fun <T : Drawable> registerDrawable(drawable: T, drawAutomatically: Boolean): T =
        containerHelper.registerDrawable(drawable, drawAutomatically)

    override val drawables: Set<Drawable>
        get() = containerHelper.drawables

    override val hasDrawables: Boolean
        get() = containerHelper.hasDrawables

    override fun <T : Drawable> unregisterDrawable(drawable: T): T =
        containerHelper.unregisterDrawable(drawable)

    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)

        containerHelper.drawableHotspotChanged(x, y)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()

        containerHelper.drawableStateChanged()
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()

        containerHelper.jumpDrawablesToCurrentState()
    }

    /**
     * ViewGroup skips onDraw while its will-not-draw flag is set, so registered drawables are
     * drawn here only once that flag is cleared; they are drawn over what super.onDraw drew.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        containerHelper.draw(canvas)
    }

    /**
     * Forwards the aggregated visibility with false as the second argument.
     */
    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)

        containerHelper.setVisible(isVisible, false)
    }

    /**
     * A drawable counts as this view's own if either the ViewGroup or the helper recognises it, so
     * invalidations coming from registered drawables still reach this view.
     */
    override fun verifyDrawable(who: Drawable): Boolean =
        super.verifyDrawable(who) || containerHelper.verifyDrawable(who)
}
