/*
 * Response to a delivery report. Every field is nullable, so null is accepted anywhere, and
 * trigger arrives as a plain string rather than the typed status.
 */
package tracking.bff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.tracking.repository.bff.RemoteNotificationDeliveryReportResponse")
public data class RemoteNotificationDeliveryReportResponse(
	val notifUuid: String?,
	val appInstallationId: String?,
	val userId: String?,
	val appPlatform: String?,
	val appRegion: String?,
	val appVersion: String?,
	val trigger: String?,
	val messageData: RemoteMessageData?,
)
