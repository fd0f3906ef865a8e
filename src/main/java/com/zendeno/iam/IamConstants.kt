/*
 * Builds the list of OAuth scopes the app asks the identity service for. It joins three lists with
 * + in order: a fixed base list, then additions picked by the client, then additions picked by the
 * API environment. Each when has no else branch, so a new client or environment must get a branch
 * here before the code compiles.
 */
package com.zendeno.iam

import com.zendeno.api.IamClient
import com.zendeno.iam.api.IamApiEnvironment

/**
 * The receiver picks the client additions and the parameter picks the environment additions. With
 * AT the result is the 22 base scopes plus one, 23 in all; with PROD it is the 22 alone.
 */
fun IamClient.scopes(iamApiEnvironment: IamApiEnvironment): List<String> =
    listOf(
        "openid",
        "https://api.carrier.example/claims/v1/delegate",
        "https://api.carrier.example/scopes/lockedspaces/event/access/write",
        "https://api.carrier.example/scopes/lockedspaces/event/deviation/write",
        "https://api.carrier.example/scopes/lockedspaces/revoke/write",
        "https://api.carrier.example/scopes/notifier/subscriptions/all",
        "https://api.carrier.example/scopes/sybetra/read",
        "https://api.carrier.example/scopes/shipment/eventsorterservice/recipient",
        "https://api.carrier.example/scopes/shipment/flexchange/recipient",
        "https://api.carrier.example/scopes/shipment/parcelpictures/parcel",
        "https://api.carrier.example/scopes/stepupinstructions/instruction/read",
        "https://api.carrier.example/scopes/stepupinstructions/recipient/permission",
        "https://api.carrier.example/scopes/receiverapp-bff/track",
        "https://api.carrier.example/scopes/trackedshipments/track",
        "https://api.carrier.example/scopes/ciam/url-shortener",
        "https://api.carrier.example/scopes/eta/livetracking",
        "https://api.carrier.example/scopes/deliveryreports/notifications/all",
        "https://api.carrier.example/claims/eid/verified/data",
        "https://api.carrier.example/scopes/preferences/recipient",
        "https://api.carrier.example/scopes/lockedspaces/deliveryoptions/read",
        "https://api.carrier.example/scopes/lockedspaces/booking/write",
        "https://api.carrier.example/scopes/lockedspaces/booking/read",
    ) +
        when (this) {
            // Neither client adds scopes, so today the client does not change the result.
            IamClient.Prod -> emptyList()

            IamClient.Test -> emptyList()
        } +
        when (iamApiEnvironment) {
            IamApiEnvironment.PROD -> emptyList()
            // Only AT adds a scope here, the ETA test scope.
            IamApiEnvironment.AT ->
                listOf(
                    "https://api.carrier.example/scopes/eta/test",
                )
        }
