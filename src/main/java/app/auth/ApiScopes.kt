/*
 * Builds the list of authorization scopes to request: a fixed base list, then scopes chosen by the
 * receiver environment, then scopes chosen by the IAM service environment, joined in that order.
 */
package app.auth

import app.config4.ReceiverEnvironment
import app.iam.ServiceEnvironment

/**
 * The receiver picks cdpScopes and the argument picks etaTestScopes, and the two are chosen
 * independently of each other.
 */
fun ReceiverEnvironment.scopesFor(iamApiEnvironment: ServiceEnvironment): List<String> {
    val scopes = listOf(
        "openid",
        "https://api.parcelcarrier.example/claims/v1/delegate",
        "https://api.parcelcarrier.example/scopes/lockedspaces/event/access/write",
        "https://api.parcelcarrier.example/scopes/lockedspaces/event/deviation/write",
        "https://api.parcelcarrier.example/scopes/lockedspaces/revoke/write",
        "https://api.parcelcarrier.example/scopes/notifier/subscriptions/all",
        "https://api.parcelcarrier.example/scopes/sybetra/read",
        "https://api.parcelcarrier.example/scopes/shipment/eventsorterservice/recipient",
        "https://api.parcelcarrier.example/scopes/shipment/flexchange/recipient",
        "https://api.parcelcarrier.example/scopes/shipment/parcelpictures/parcel",
        "https://api.parcelcarrier.example/scopes/stepupinstructions/instruction/read",
        "https://api.parcelcarrier.example/scopes/stepupinstructions/recipient/permission",
        "https://api.parcelcarrier.example/scopes/receiverapp-bff/track",
        "https://api.parcelcarrier.example/scopes/trackedshipments/track",
        "https://api.parcelcarrier.example/scopes/ciam/url-shortener",
        "https://api.parcelcarrier.example/scopes/eta/livetracking",
        "https://api.parcelcarrier.example/scopes/deliveryreports/notifications/all",
        "https://api.parcelcarrier.example/claims/eid/verified/data",
        "https://api.parcelcarrier.example/scopes/preferences/recipient",
        "https://api.parcelcarrier.example/scopes/lockedspaces/deliveryoptions/read",
        "https://api.parcelcarrier.example/scopes/lockedspaces/booking/write",
        "https://api.parcelcarrier.example/scopes/lockedspaces/booking/read"
    )

    // This when has no else branch, so it must cover every ReceiverEnvironment case and a new case
    // won't compile until it is handled here; both current cases add nothing.
    val cdpScopes: List<String> = when (this) {
        ReceiverEnvironment.Prod -> listOf()
        ReceiverEnvironment.Test -> listOf()
    }

    // Only the AT service environment adds a scope.
    val etaTestScopes: List<String> = when (iamApiEnvironment) {
        ServiceEnvironment.PROD -> listOf()
        ServiceEnvironment.AT -> listOf("https://api.parcelcarrier.example/scopes/eta/test")
    }

    // Plain concatenation keeps the order and does not drop duplicates: from the 22 base scopes,
    // AT yields 23 entries ending with the eta test scope, and PROD yields the 22 alone.
    return (scopes + cdpScopes + etaTestScopes)
}
