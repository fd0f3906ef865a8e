/*
 * Request body for a notification delivery report. SerialName fixes the serialized type name
 * independently of this class's actual package.
 */
package tracking.bff

import com.zendeno.tracking.repository.bff.RemoteDeliveryTriggerStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.tracking.repository.bff.RemoteNotificationDeliveryReportBody")
public data class RemoteNotificationDeliveryReportBody(
	val appInstallationId: String,
	val messageData: RemoteMessageData,
	val trigger: RemoteDeliveryTriggerStatus,
)
