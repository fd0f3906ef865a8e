/*
 * Drives a pager indicator from a RecyclerView. Setting the view adds a scroll listener, records
 * its adapter, registers a data observer on that adapter and then calls recreate; clearing the
 * view undoes these steps. Scrolling calls only updateDrawableStates, while every kind of adapter
 * data change calls recreate. Item count and fractional position come from the attached view's
 * adapter and LinearLayoutManager, and both throw if the view's adapter is no longer the recorded
 * one.
 */
package com.melsanor.apputils.appcompat.ui.pagerindicator

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerViewPagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BasePagerIndicator(context, attrs) {
	var recyclerView: RecyclerView? = null
		set(recyclerView) {
			// A different RecyclerView can only be set after first setting null, because replacing
			// one view directly with another fails this check.
			check(field == null || recyclerView == null)
			if (field === recyclerView) return
			field?.let {
				it.removeOnScrollListener(scrollListener)
				it.adapter?.unregisterAdapterDataObserver(dataSetObserver)
				adapter = null
			}
			field = recyclerView
			recyclerView?.let {
				it.addOnScrollListener(scrollListener)
				adapter = it.adapter
				it.adapter?.registerAdapterDataObserver(dataSetObserver)
			}
			recreate()
		}

	private val scrollListener = ScrollListener()
	internal val dataSetObserver: RecyclerView.AdapterDataObserver = Observer()

	private var adapter: RecyclerView.Adapter<*>? = null

	private fun checkAdapter() {
		check(recyclerView?.adapter === adapter) {
			"Adapter swapping is not supported"
		}
	}

	override fun getItemCount(): Int {
		// The layout-editor preview uses fixed values: 5 items here and position 0.8 below.
		if (isInEditMode) return 5

		checkAdapter()
		return recyclerView?.adapter?.itemCount ?: 0
	}

	override fun getCurrentPosition(): Float {
		if (isInEditMode) return 0.8f

		checkAdapter()
		val recyclerView = recyclerView ?: return 0f
		val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
				?: throw IllegalArgumentException("The recycler view must have a LinearLayoutManager")
		val position = layoutManager.findFirstVisibleItemPosition()
		// If no item is visible, or no view exists for the first visible position, the position is
		// 0.
		if (position == RecyclerView.NO_POSITION) return 0f
		val itemIndicator = layoutManager.findViewByPosition(position) ?: return 0f
		val itemMargin = itemIndicator.layoutParams.let {
			if (it is ViewGroup.MarginLayoutParams) it.marginStart else 0
		}
		val positionLeft = (itemIndicator.left - itemMargin - recyclerView.paddingStart)
		// Adds the fraction of the first visible item scrolled past the start. At position 2 with
		// width 100, a left edge 30 px before the start gives 2 + 30/100 = 2.3.
		return position + positionLeft * -1f / itemIndicator.width
	}

	inner class ScrollListener : RecyclerView.OnScrollListener() {
		override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
			updateDrawableStates()
		}
	}

	inner class Observer : RecyclerView.AdapterDataObserver() {
		override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
			recreate()
		}

		override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
			recreate()
		}

		override fun onChanged() {
			recreate()
		}

		override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
			recreate()
		}

		override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
			recreate()
		}

		override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
			recreate()
		}
	}
}
