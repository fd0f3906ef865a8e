/*
 * Base View that owns extra drawables through a DrawableContainerHelper built with this view as
 * both state source and callback. Each framework hook (hotspot, drawable state, jump to current
 * state, aggregated visibility and drawing) first runs the View behaviour and then forwards to the
 * helper, so owned drawables follow the view. verifyDrawable accepts owned drawables, so their
 * invalidations redraw this view.
 */
package com.melsanor.apputils.appcompat.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

abstract class DrawableContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : View(context, attrs, defStyleAttr, defStyleRes), DrawableContainer {
    protected val drawableContainerHelper = DrawableContainerHelper(this)

    override fun removeDrawable(drawable: Drawable?) = drawableContainerHelper.removeDrawable(drawable)

    open fun addDrawable(drawable: Drawable, shouldDraw: Boolean) = drawableContainerHelper.addDrawable(drawable, shouldDraw)

    override fun drawableHotspotChanged(x: Float, y: Float) {
        super.drawableHotspotChanged(x, y)
        drawableContainerHelper.setHotspot(x, y)
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        drawableContainerHelper.updateState()
    }

    override val drawables: Set<Drawable>
        get() = drawableContainerHelper.drawables

    open val hasDrawables: Boolean
        get() = drawableContainerHelper.hasDrawables()

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        drawableContainerHelper.jumpToCurrentState()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Runs after super.onDraw, so flagged drawables paint over the view's own content.
        drawableContainerHelper.draw(canvas)
    }

    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        // restart false asks drawables not to restart their animations when visibility changes.
        drawableContainerHelper.setVisible(isVisible, restart = false)
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        return super.verifyDrawable(who) || drawableContainerHelper.containsDrawable(who)
    }
}
