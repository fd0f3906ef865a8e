package app.switches

/**
 * All fields start null until the view model fills them in.
 */
internal data class TroubleConnectingViewState(
    val boxName: String? = null,
    val supportPhoneNumber: String? = null,
    val isConnected: Boolean? = null
)
