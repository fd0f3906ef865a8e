/*
 * Carries a notification delivery report for kotlinx.serialization; every field, including the
 * nested message data, may be null.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteNotificationDeliveryReportResponse(
    val notifUuid: String?,
    val appInstallationId: String?,
    val userId: String?,
    val appPlatform: String?,
    val appRegion: String?,
    val appVersion: String?,
    val trigger: String?,
    val messageData: RemoteMessageData?
)
