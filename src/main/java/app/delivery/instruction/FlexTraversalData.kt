package app.delivery.instruction

import app.hal.RemoteHalResource

/**
 * Flex root resource paired with whether the user should sign in to Flex.
 */
internal data class FlexTraversalData(
    val flexRoot: RemoteHalResource,
    val shouldSignInToFlex: Boolean,
)
