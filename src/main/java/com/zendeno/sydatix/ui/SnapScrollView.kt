/*
 * A scroll view that comes to rest at one of two positions, the top or snapPos, when a touch ends.
 * The touch listener picks the target from the current scroll offset and the snapped flag. Every
 * switch goes through setSnapTop, so the flag and the listener stay in step.
 */
package com.zendeno.sydatix.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ScrollView
import androidx.annotation.StyleRes

public class SnapScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @StyleRes defStyle: Int = 0,
) : ScrollView(
    context,
    attrs,
    defStyle
) {
    /**
     * Y position of snap drop in px
     */
    public var snapPos: Int = 0

    /**
     * Callback for when we snap / unsnap
     */
    public var snapChangeListener: (isSnapped: Boolean) -> Unit = {}

    // Start as snapped
    private var snapped: Boolean = true

    init {
        setOnTouchListener(this::handleTouch)
    }

    /**
     * Returning true consumes the release, so the ScrollView's own handling of that up or cancel
     * event is skipped. For example, if the view is unsnapped with scrollY 40 and snapPos 300, it
     * returns to the top; if it is snapped and scrollY is above 10, it moves to snapPos.
     */
    private fun handleTouch(v: View, event: MotionEvent): Boolean = when {
        event.isRelease() && !snapped && scrollY < snapPos -> {
            scrollToTop()
            true
        }
        event.isRelease() && snapped && scrollY > 10 -> {
            scrollToSnapPos()
            true
        }
        else -> false
    }

    private fun scrollToSnapPos() {
        smoothScrollTo(0, snapPos)
        setSnapTop(false)
    }

    private fun setSnapTop(value: Boolean) {
        snapped = value
        snapChangeListener(value)
    }

    public fun scrollToTop() {
        smoothScrollTo(0, 0)
        setSnapTop(true)
    }

    public fun toggleSnap() {
        if (snapped) scrollToSnapPos() else scrollToTop()
    }
}

/**
 * A cancel counts as a release, so an interrupted gesture still settles.
 */
private fun MotionEvent.isRelease() = action == MotionEvent.ACTION_UP ||
    action == MotionEvent.ACTION_CANCEL
