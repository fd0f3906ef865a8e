/*
 * Holds the pickup code to display along with its authorised, shown and animated states.
 */
package com.zendeno.tracking.details

data class PickupCodeInfo(
    val code: String,
    val isAuthorised: Boolean,
    val isShown: Boolean,
    val isAnimated: Boolean
)
