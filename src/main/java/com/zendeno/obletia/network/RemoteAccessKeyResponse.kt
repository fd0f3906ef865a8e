/*
 * Describes the JSON body of a remote access key request, read with kotlinx.serialization. Each
 * request holds delivery items, and each item may hold access keys with a lock method and
 * instructions.
 */
package com.zendeno.obletia.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteAccessKeyResponse(
    val requestId: String,
    val keyUserId: String,
    val deliveryItems: List<AccessKeyItem>,
) {
    /**
     * The JSON strings OK and PENDING map to these constants.
     */
    enum class Status {
        @SerialName("OK")
        Ok,

        @SerialName("PENDING")
        Pending,
    }

    @Serializable
    data class AccessKeyItem(
        val accessKeys: List<AccessKey>?,
        val lockProvider: String?,
        val status: Status?,
    ) {
        /**
         * accessKeyJwe is read from the JSON field accessKey. Only accessId and itemIds must be
         * present and non-null.
         */
        @Serializable
        data class AccessKey(
            val accessId: String,
            @SerialName("accessKey") val accessKeyJwe: String?,
            val lockMethod: LockMethod?,
            val reason: String?,
            val lockType: String?,
            val displayName: String?,
            val lockLocation: String?,
            val instructions: KeyInstructions?,
            val itemIds: List<String>,
        ) {
            @Serializable
            data class KeyInstructions(
                val unlock: String?,
                val lock: String?,
            )

            /**
             * QrCode is read from the JSON string QRcode. The other constants use their own names.
             */
            enum class LockMethod {
                PinCode,

                @SerialName("QRcode")
                QrCode,
                Internet,
                Bluetooth,
            }
        }
    }
}
