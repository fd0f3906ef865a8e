/*
 * Holds a pickup code with its authorisation, visibility and animation flags.
 */
package app.tracking.res

data class PickupCodeInfo(
    val code: String,
    val isAuthorised: Boolean,
    val isShown: Boolean,
    val isAnimated: Boolean,
)
