package com.zendeno.tracking.details.v2

import android.view.View

// Resumes the postponed enter transition once the view is about to draw.
class SetViewDataPreDrawRunnable1(
    private val view: View,
    private val fragment: TrackingDetailsFragment2,
) : Runnable {
    override fun run() {
        // Never touches the held view; only resumes the transition.
        fragment.startPostponedEnterTransition()
    }
}
