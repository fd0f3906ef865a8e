package com.zendeno.tracking.details.fragment

import android.view.View

/**
 * Runs [TrackingDetailsFragment.updateToolbarOnScroll] once the view is about to be drawn.
 */
class UpdateToolbarOnPreDraw(
    private val view: View,
    private val fragment: TrackingDetailsFragment
) : Runnable {

    /**
     * The view field is never read here; only the fragment is used.
     */
    override fun run() {
        fragment.updateToolbarOnScroll()
    }
}
