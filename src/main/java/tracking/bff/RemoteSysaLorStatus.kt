/*
 * Status codes a remote check can return; kotlinx serialization decodes each one from the
 * constant's exact name.
 */
package tracking.bff

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.tracking.repository.bff.RemoteSysaLorStatus")
internal enum class RemoteSysaLorStatus {
    OK,
    JWT_EXPIRED,
    JWT_INVALID,
    BAD_REQUEST,
    VALIDATION_FAILED,
    ITEM_NOT_FOUND,
    ITEM_SERVICE_NOT_ALLOWED,
    SERVICE_NOT_ALLOWED_FOR_DIGITAL_ID,
    ITEM_STATUS_NOT_ALLOWED,
    ITEM_STATUS_NOT_YET_APPLICABLE,
    ITEM_IDENTIFIERS_MISSING,
    USER_IDENTIFIERS_MISSING,
    USER_IDENTIFIERS_NOT_MATCHING_ITEM,
    USER_NOT_VERIFIED,
    USER_NAMES_NOT_MATCHING_ITEM,
    NAME_NOT_MATCH,
    /**
     * By default, a status string that matches no constant fails decoding; it does not fall back
     * to UNKNOWN or OTHER.
     */
    UNKNOWN,
    OTHER
}
