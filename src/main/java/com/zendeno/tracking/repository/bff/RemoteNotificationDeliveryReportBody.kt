/*
 * Serializable report payload that combines a non-null installation id, nested message data and a
 * trigger.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

@Serializable
data class RemoteNotificationDeliveryReportBody(
  val appInstallationId: String,
  val messageData: RemoteMessageData,
  val trigger: RemoteDeliveryTriggerStatus,
)
