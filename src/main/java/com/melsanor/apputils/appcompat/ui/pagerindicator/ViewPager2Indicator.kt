/*
 * Binds an AdapterPagerIndicator to a ViewPager2. Assigning viewPager moves the page-change
 * callback from the old pager to the new one, starts at its current item and rebuilds the
 * indicators; scroll events then feed a fractional position. The item count comes from the pager's
 * adapter, or is 0 without a pager or adapter.
 */
package com.melsanor.apputils.appcompat.ui.pagerindicator

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.viewpager2.widget.ViewPager2

/**
 * Draws indicators using a [ViewPager2].
 *
 * The number of indicators is decided by [adapter][androidx.recyclerview.widget.RecyclerView.Adapter.getItemCount].
 *
 * Indicators can be drawn with a custom [drawableFactory].
 *
 * @see BasePagerIndicator
 */
class ViewPager2Indicator(
        context: Context,
        attrs: AttributeSet?
) : AdapterPagerIndicator(
        context = context,
        attrs = attrs
) {

    private val pageChangeCallback = PageChangeCallback()

    /**
     * Sets the [ViewPager2] that the indicators are attached to.
     */
    var viewPager: ViewPager2? = null
        set(value) {
            // Reassigning the same pager is skipped, so the callback is never registered twice.
            if (field == value) return

            field?.let {
                it.unregisterOnPageChangeCallback(pageChangeCallback)
            }
            field = value
            if (value != null) {
                setCurrentPosition(value.currentItem.toFloat())
                value.registerOnPageChangeCallback(pageChangeCallback)
            } else {
                setCurrentPosition(0f)
            }

            refreshDrawables()
        }

    override val adapterCount: Int
        get() {
            val vp = viewPager ?: return 0
            val adapter = vp.adapter ?: return 0

            return adapter.itemCount
        }

    override fun onDraw(canvas: Canvas) {
        // No adapter observer is registered, so item count changes are only noticed here, before
        // drawing.
        if (drawables.size != itemCount) {
            refreshDrawables()
        }
        super.onDraw(canvas)
    }

    private inner class PageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
        ) {
            // Page index plus scroll fraction: page 2 scrolled a quarter onwards gives 2.25.
            setCurrentPosition(position + positionOffset)
        }
    }
}
