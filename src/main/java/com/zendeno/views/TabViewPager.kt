/*
 * A ViewPager that ignores all touch input while its flag is false, neither intercepting nor
 * handling touches.
 */
package com.zendeno.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class TabViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    private var touchEnabled = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The short-circuit skips the superclass entirely when touch is off.
        return touchEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return touchEnabled && super.onTouchEvent(ev)
    }
}
