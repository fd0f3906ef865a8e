package com.zendeno.common.views

/**
 * Resource ids of the shared views module that screens elsewhere look up by name.
 */
object CommonResourceIds {
    /** Rounded white card drawn behind overlays that sit on top of a map. */
    val mapOverlayBackground: Int = R.drawable.map_overlay_background

    /** Text colour of a positive state, such as an open location. */
    val contentPositive: Int = R.color.contentPositive

    /** Text colour of secondary content, such as a closed location. */
    val contentSecondary: Int = R.color.contentSecondary
}
