/*
 * Keeps the bottom sheet's peek height and the map view's bottom padding equal, recomputing both
 * on each global layout of the root view. The global layout listener is added when the view is
 * attached to a window and removed when it is detached. After cancel, both listeners are removed
 * and the flag stops any later attach from adding the layout listener again.
 */
package com.zendeno.map.ui.details

import android.view.View
import android.view.ViewTreeObserver
import cancellation.CancellableListener
import com.melsanor.apputils.appcompat.ui.isViewAlive
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.min

class BottomSheetPaddingListener constructor(
    private val view: View,
    private val fragment: MapDetailsFragment,
    private val behavior: BottomSheetBehavior<*>,
) : ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener, CancellableListener {

    var isCancelled: Boolean = false
    /**
     * Refreshed on each attach, because an observer taken earlier can become dead.
     */
    private var treeObserver = view.viewTreeObserver

    private fun removeLayoutListener() {
        // Adding or removing on a dead ViewTreeObserver throws IllegalStateException, so the
        // view's current observer is fetched before removing.
        if (!treeObserver.isAlive) {
            treeObserver = view.viewTreeObserver
        }
        treeObserver.removeOnGlobalLayoutListener(this)
    }

    override fun cancel() {
        if (!isCancelled) {
            view.removeOnAttachStateChangeListener(this)
            removeLayoutListener()
            // The flag is set only after both removals, so a second cancel does nothing.
            isCancelled = true
        }
    }

    override fun onGlobalLayout() {
        if (!isCancelled && fragment.isViewAlive()) {
            // The sheet peeks at most half of the root height; the map is padded by the same amount
            val halfHeight = fragment.binding.root.height / 2
            // Example: with a 2000 px root, a 1400 px list gives a 1000 px peek, while a 600 px
            // list gives 600 px.
            val height = min(halfHeight, fragment.binding.recyclerView.height)
            behavior.peekHeight = height
            fragment.binding.mapView.setPadding(0, 0, 0, height)
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        treeObserver = v.viewTreeObserver
        // After cancel, an attach only refreshes the stored observer and adds nothing.
        if (!isCancelled) {
            treeObserver.addOnGlobalLayoutListener(this)
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        removeLayoutListener()
    }
}
