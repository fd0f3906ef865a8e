package com.zendeno.tracking.pickupcode.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

internal class FakeDragViewPager(
    context: Context,
    attrs: AttributeSet?
) : ViewPager(
    context,
    attrs
) {

    /**
     * Stops touch interception while a fake drag runs, so real touches don't fight the
     * programmatic scroll.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Touches are not intercepted while a fake drag is running
        if (isFakeDragging) {
            return false
        }
        // An IllegalArgumentException from the base pager is treated as not intercepting instead
        // of crashing.
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    /**
     * Ends the fake drag but swallows a NullPointerException from the base pager, so the call
     * never throws that.
     */
    override fun endFakeDrag() {
        // A NullPointerException from the base implementation is ignored
        try {
            super.endFakeDrag()
        } catch (e: NullPointerException) {
        }
    }

}
