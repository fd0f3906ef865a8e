package com.zendeno.tracking.details.v2

import android.view.View

// Runs the fragment's toolbar update once the view is about to draw.
class SetViewDataPreDrawRunnable2(
    private val view: View,
    private val fragment: TrackingDetailsFragment2,
) : Runnable {
    override fun run() {
        // The held view is unused here; the toolbar is updated from the fragment.
        fragment.updateToolbarAppearance()
    }
}
