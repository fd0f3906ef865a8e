/*
 * Keeps the destination labels of the fragment's delivery rows the same width: after each global
 * layout pass of the root view's tree, every row gets the widest row's width. Attaching the view
 * registers the layout callback on its current tree observer. Detaching or cancel removes the
 * callback. Cancel also stops listening for attach changes and blocks later registration.
 */
package com.zendeno.profile.statistics.statistics

import android.view.View
import android.view.ViewTreeObserver
import com.melsanor.apputils.appcompat.ui.isViewCreated
import com.melsanor.apputils.common.concurrent.Cancelable

internal class GlobalLayoutListener(private val view: View, private val fragment: ProfileStatisticsFragment) :
    ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener, Cancelable {
    /**
     * Refreshed on attach, because the observer from view creation may not be the one the attached
     * view uses.
     */
    private var viewTreeObserver = view.viewTreeObserver
    private var isCanceled: Boolean = false
    override fun isCanceled(): Boolean = isCanceled

    override fun onGlobalLayout() {
        if (!isCanceled && fragment.isViewCreated()) {
            // Widths 80, 120 and 95 give 120 to all three rows.
            val maxDestinationTextWidth = fragment.deliveryViews.maxOf { it.destinationTextWidth }
            for (deliveryView in fragment.deliveryViews) {
                deliveryView.destinationTextWidth = maxDestinationTextWidth
            }
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        viewTreeObserver = v.viewTreeObserver
        if (!isCanceled) {
            viewTreeObserver.addOnGlobalLayoutListener(this)
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        removeGlobalLayoutListener()
    }

    override fun cancel() {
        if (!isCanceled) {
            view.removeOnAttachStateChangeListener(this)
            removeGlobalLayoutListener()
            isCanceled = true
        }
    }

    private fun removeGlobalLayoutListener() {
        // A dead observer can't be used, so removal falls back to the view's current observer.
        if (!viewTreeObserver.isAlive) viewTreeObserver = view.viewTreeObserver
        viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
