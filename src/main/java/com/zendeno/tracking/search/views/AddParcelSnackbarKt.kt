package com.zendeno.tracking.search.views

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

// Walks up the view hierarchy looking for a CoordinatorLayout or the window content frame,
// falling back to the outermost FrameLayout found on the way.
internal fun findParent(view: View): ViewGroup? {
    var foundParent: FrameLayout? = null
    var currentView: View? = view

    // The starting view is checked too, so a CoordinatorLayout passed in is returned as is.
    do {
        when (currentView) {
            is CoordinatorLayout -> return currentView
            is FrameLayout -> {
                if (currentView.id == android.R.id.content) {
                    return currentView
                }
                // Each FrameLayout found replaces the last, so the fallback is the outermost one.
                foundParent = currentView
            }
        }

        if (currentView != null) {
            val parent = currentView.parent
            // The walk stops at the first parent that is not a View, which is the top of the view
            // tree.
            currentView = if (parent is View) parent else null
        }
    } while (currentView != null)

    return foundParent
}
