/*
 * Backend status codes, which kotlinx.serialization decodes from each entry's exact name;
 * asPersistedSysaLorStatus gives each one a persisted counterpart.
 */
package com.zendeno.tracking.repository.bff

import kotlinx.serialization.Serializable

@Serializable
enum class RemoteSysaLorStatus {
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
     * UNKNOWN is a code that can be received, distinct from a null status.
     */
    UNKNOWN,
    OTHER
}
