package com.melsanor.apputils.appcompat.ui.pagerindicator

import android.content.Context
import android.util.AttributeSet

/**
 * A [BasePagerIndicator] whose number of dots is given by [adapterCount]; in edit mode it shows five dots.
 */
abstract class BaseViewPagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BasePagerIndicator(context, attrs) {

    /**
     * This is the value behind currentPosition, changed only through setCurrentPosition.
     */
    private var position = 0f

    final override val currentPosition: Float
        get() = position

    init {
        if (isInEditMode) {
            // Edit mode shows a preview with the selection partway between the first two of five
            // dots.
            setCurrentPosition(0.8f)
            createDrawables()
        }
    }

    /**
     * The number of items in the adapter.
     */
    protected abstract val adapterCount: Int

    final override val itemCount: Int
        get() = if (isInEditMode) 5 else adapterCount

    /**
     * Sets the position shown by the indicator; fractional values interpolate between neighbouring dots.
     */
    fun setCurrentPosition(value: Float) {
        position = value
        // Only colours and scales are refreshed; the drawables are not recreated.
        updateDrawableStates()
    }
}
