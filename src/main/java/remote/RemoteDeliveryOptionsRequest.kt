package remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @param deliveryInstruction 배송 지시 정보
 * @param forAvailabilityCheck 사용 가능 확인 여부
 * @param requestor 요청자 정보
 * @param ttl 요청 유효 시간
 */
@Serializable
@SerialName(value = "com.zendeno.tracking.parcelboxsendreturn.repository.remote.RemoteDeliveryOptionsRequest")
data class RemoteDeliveryOptionsRequest(
    val deliveryInstruction: RemoteDeliveryInstruction,
    val forAvailabilityCheck: Boolean?,
    val requestor: RemoteRequester,
    val ttl: Long,
)
