/*
 * Builds a device registration request: a non-empty stored device token gives a push notification
 * request, and an empty one gives a RegisterCapabilitiesRequest.
 */
package app.mapper

import com.salesforce.android.smi.network.internal.dto.request.RegisterDeviceRequest
import storage.NotificationTokenEntity

fun toRegisterDeviceRequest(input: NotificationTokenEntity): RegisterDeviceRequest {
    val deviceToken = input.deviceToken
    return if (deviceToken.isNotEmpty()) {
        RegisterDeviceRequest.RegisterPushNotificationsRequest(deviceToken)
    } else {
        RegisterDeviceRequest.RegisterCapabilitiesRequest()
    }
}
