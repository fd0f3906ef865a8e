/*
 * Binds an AdapterPagerIndicator to a classic ViewPager and keeps it current through three hooks.
 * A page-change listener feeds the fractional position, an adapter-change listener follows adapter
 * swaps, and a data-set observer on the current adapter rebuilds the drawables when the adapter
 * reports changes. Assigning viewPager detaches all three from the old pager and its adapter
 * before attaching them to the new one.
 */
package com.melsanor.apputils.appcompat.ui.pagerindicator

import android.annotation.SuppressLint
import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * Draws indicators using a [ViewPager].
 *
 * The number of indicators is decided by [adapter][PagerAdapter.getCount].
 *
 * Indicators can be drawn with a custom [drawableFactory].
 *
 * @see BasePagerIndicator
 */
@SuppressLint("SupportAnnotationUsage")
class ViewPagerIndicator(
        context: Context,
        attrs: AttributeSet?
) : AdapterPagerIndicator(
        context = context,
        attrs = attrs
) {
    private val pageChangeListener = PageChangeListener()
    private val adapterChangeListener = AdapterChangeListener()
    internal val dataSetObserver: DataSetObserver = AdapterDataObserver()

    /**
     * Sets the [ViewPager] that the indicators are attached to.
     */
    @Suppress("unused")
    var viewPager: ViewPager? = null
        set(value) {
            // Skipping the same pager avoids adding the listeners twice.
            if (field == value) return

            // The old adapter is read before the field changes, so the observer comes off the
            // adapter it was registered on.
            val adapter = field?.let {
                it.removeOnPageChangeListener(pageChangeListener)
                it.removeOnAdapterChangeListener(adapterChangeListener)
                it.adapter
            }
            adapter?.unregisterDataSetObserver(dataSetObserver)

            field = value

            setCurrentPosition(if (value != null) {
                value.addOnPageChangeListener(pageChangeListener)
                value.addOnAdapterChangeListener(adapterChangeListener)

                // A pager without an adapter yet is covered by adapterChangeListener, which
                // registers the observer once an adapter is set.
                value.adapter?.let {
                    it.registerDataSetObserver(dataSetObserver)
                }

                // Starts at the selected page; without a pager the position resets to 0.
                value.currentItem.toFloat()
            } else {
                0f
            })

            refreshDrawables()
        }

    inner class PageChangeListener : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
        ) {
            setCurrentPosition(position + positionOffset)
        }
    }

    inner class AdapterChangeListener : ViewPager.OnAdapterChangeListener {
        override fun onAdapterChanged(
                viewPager: ViewPager,
                oldAdapter: PagerAdapter?,
                newAdapter: PagerAdapter?
        ) {
            // Moves the observer to the new adapter so later data changes on it trigger
            // refreshDrawables.
            oldAdapter?.unregisterDataSetObserver(dataSetObserver)
            newAdapter?.registerDataSetObserver(dataSetObserver)

            refreshDrawables()
        }
    }

    inner class AdapterDataObserver : DataSetObserver() {
        /**
         * Both a change and an invalidation recreate every indicator, since the count may differ.
         */
        override fun onChanged() {
            super.onChanged()
            refreshDrawables()
        }

        override fun onInvalidated() {
            super.onInvalidated()
            refreshDrawables()
        }
    }

    override val adapterCount: Int
        get() {
            val vp = viewPager ?: return 0
            val adapter = vp.adapter ?: return 0

            return adapter.count
        }
}
