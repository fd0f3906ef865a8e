/*
 * A FrameLayout whose expanded flag adds state_expanded to its drawable state, so state-aware
 * drawables can react to it.
 */
package com.melsanor.apputils.appcompat.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.StyleRes

/**
 * [FrameLayout] implementation of the [Expandable] interface.
 */
open class ExpandableFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
    @StyleRes defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), Expandable {

    /**
     * @return The expanded state.
     */
    override var isExpanded: Boolean = false
        set(expanded) {
            // Refreshes the drawable state only on a real change, so repeated assignments of the
            // same value do no work.
            if (isExpanded != expanded) {
                field = expanded
                refreshDrawableState()
            }
        }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Reserves one extra slot for the expanded state; without it, the merge below would have
        // no room to write into.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (isExpanded) {
            View.mergeDrawableStates(drawableState, Expandable.EXPANDED_STATE_SET)
        }
        return drawableState
    }
}
