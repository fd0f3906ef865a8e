/*
 * Converts device registration requests to a stored token row and back. A push request keeps its
 * device token and a capabilities request stores an empty one; on the way back an empty token
 * selects the capabilities request, so the round trip keeps the request kind.
 */
package com.salesforce.android.smi.core.internal.data.mapper

import com.salesforce.android.smi.core.internal.data.domain.DeviceRegistrationStatus
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNotificationToken
import com.salesforce.android.smi.network.internal.dto.request.RegisterDeviceRequest

/*
* Device Registration mapper.
*/
internal fun mapToDatabaseNotificationToken(
    input: RegisterDeviceRequest
) =
    when (input) {
        is RegisterDeviceRequest.RegisterPushNotificationsRequest -> {
            DatabaseNotificationToken(
                capablities = "",
                deviceToken = input.deviceToken,
                applicationBundleIdentifier = null,
                deviceRegistrationStatus = DeviceRegistrationStatus.Registered
            )
        }
        is RegisterDeviceRequest.RegisterCapabilitiesRequest -> {
            // Both branches mark the row Registered, so only the token tells the two kinds apart.
            DatabaseNotificationToken(
                capablities = "",
                deviceToken = "",
                applicationBundleIdentifier = null,
                deviceRegistrationStatus = DeviceRegistrationStatus.Registered
            )
        }
    }

internal fun mapToNetworkDevice(input: DatabaseNotificationToken) =
    when (input.deviceToken.isNotEmpty()) {
        // A non-empty token, such as one saved from a push request, rebuilds that request.
        true -> {
            RegisterDeviceRequest.RegisterPushNotificationsRequest(
                deviceToken = input.deviceToken
            )
        }
        false -> {
            RegisterDeviceRequest.RegisterCapabilitiesRequest()
        }
    }
