/*
 * Recomputes the bottom padding of the overview's scroll view on each global layout of the watched
 * view, so the content can scroll out from under the close statistics button. The listener joins
 * layout passes only while the view is attached: attaching registers it on the view's current
 * ViewTreeObserver, detaching unregisters it, and cancel unhooks it from both sources for good.
 * The fragment creates one per call to setCloseStatisticsButtonVisible and triggers the attach
 * path by hand when the button is already attached.
 */
package com.zendeno.profile.statistics.overview

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.melsanor.apputils.common.concurrent.Cancelable
import com.melsanor.apputils.common.ui.dp2pxSize
import com.melsanor.apputils.common.ui.setPaddingBottomCompat
import com.zendeno.profile.statistics.databinding.FragmentProfileOverviewBinding

/**
 * Keeps the scroll view's bottom padding clear of the close statistics button while it is shown.
 */
internal class CloseStatisticsLayoutListener(
    private val view: View,
    private val binding: FragmentProfileOverviewBinding,
    private val showButton: Boolean,
    private val fragment: ProfileOverviewFragment,
) : ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener, Cancelable {

    private var viewTreeObserver: ViewTreeObserver = view.viewTreeObserver
    private var isCanceled: Boolean = false
    override fun isCanceled(): Boolean = isCanceled

    private fun removeLayoutListener() {
        // A ViewTreeObserver stops being alive when its view is attached to or detached from a
        // window, and calling a dead one throws, so the view's current observer is fetched first.
        if (!viewTreeObserver.isAlive) {
            viewTreeObserver = view.viewTreeObserver
        }
        viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun cancel() {
        if (!isCanceled) {
            view.removeOnAttachStateChangeListener(this)
            removeLayoutListener()
            isCanceled = true
        }
    }

    override fun onGlobalLayout() {
        if (!isCanceled) {
            binding.mainScrollView.apply {
                val bottomPadding = when {
                    // Example: a measured height of 120 px, a bottom margin of 24 px and
                    // dp2pxSize(16f) returning 42 give a padding of 186 px; with the button hidden
                    // only the 42 px remain.
                    showButton -> {
                        binding.closeStatisticsButton.measuredHeight +
                                ((binding.closeStatisticsButton.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0) +
                                fragment.context!!.resources.dp2pxSize(16f)
                    }
                    else -> {
                        fragment.context!!.resources.dp2pxSize(16f)
                    }
                }
                setPaddingBottomCompat(bottomPadding)
            }
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        // The observer of the attached view can differ from the one captured at construction, so
        // it is refreshed before registering.
        viewTreeObserver = v.viewTreeObserver
        if (!isCanceled) {
            viewTreeObserver.addOnGlobalLayoutListener(this)
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        removeLayoutListener()
    }
}
