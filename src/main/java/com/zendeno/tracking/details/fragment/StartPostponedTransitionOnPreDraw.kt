package com.zendeno.tracking.details.fragment

import android.view.View

/**
 * Starts the postponed enter transition of [TrackingDetailsFragment] once the view is about to be drawn.
 */
class StartPostponedTransitionOnPreDraw(
    private val view: View,
    private val fragment: TrackingDetailsFragment
) : Runnable {

    /**
     * The view field is never read here; only the fragment is used.
     */
    override fun run() {
        fragment.startPostponedEnterTransition()
    }
}
