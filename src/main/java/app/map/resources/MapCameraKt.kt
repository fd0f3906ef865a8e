package app.map.resources

import android.content.Context
import qc.a_2
import qc.c_2

/**
 * Animates the map camera with the long animation duration.
 */
fun c_2.animateCamera(context: Context, cameraUpdate: a_2) {
    // Passing null as the last argument leaves the call without a completion callback, and the
    // duration comes from the platform's long animation time resource.
    d(
        cameraUpdate,
        context.resources.getInteger(android.R.integer.config_longAnimTime),
        null
    )
}
