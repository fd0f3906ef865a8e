/*
 * Keeps the fractional position in its own field and takes the item count from the subclass's
 * adapterCount, except in the layout editor, where five indicators at position 0.8 are shown.
 * setCurrentPosition restyles the existing drawables without recreating them.
 */
package com.melsanor.apputils.appcompat.ui.pagerindicator

import android.content.Context
import android.util.AttributeSet

abstract class AdapterPagerIndicator(
        context: Context,
        attrs: AttributeSet?
) : BasePagerIndicator(
        context = context,
        attrs = attrs
) {
    private var position: Float = 0f

    override final val currentPosition: Float
        get() = position

    override final val itemCount: Int
        get() {
            return when {
                // Previews have no adapter, so a fixed count is used.
                isInEditMode -> IN_EDIT_MODE_ITEM_COUNT
                else -> adapterCount
            }
        }

    protected abstract val adapterCount: Int

    init {
        if (isInEditMode) {
            setCurrentPosition(IN_EDIT_MODE_CURRENT_POSITION)
            refreshDrawables()
        }
    }

    fun setCurrentPosition(position: Float) {
        this.position = position
        updateDrawableStates()
    }

    companion object {
        private const val IN_EDIT_MODE_ITEM_COUNT = 5
        private const val IN_EDIT_MODE_CURRENT_POSITION = 0.8f
    }
}
