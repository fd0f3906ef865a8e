/*
 * Holds kotlinx.serialization-backed settings: QR-code return values plus a list of default ETA
 * groupings, each mapping four transit-time bands to lists of service codes.
 */
package com.zendeno.jsoncache.remoteconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both properties are private, so outside code cannot read them, yet serialization still encodes
 * them under their property names.
 */
@Serializable
class RemoteConfig(
                          private val validQrCodeReturns: ValidQrCodeReturns,
                          private val links2: List<DefaultEtaString>
)  {

    // Default estimated-arrival entries, grouped by expected transit time.
    @Serializable
    data class DefaultEtaString(
                          @SerialName("within_one_day")
                          val withinOneDay: DefaultEtaType,
                          @SerialName("within_one_two_days")
                          val withinOneTwoDays: DefaultEtaType,
                          @SerialName("within_two_days")
                          val withinTwoDays: DefaultEtaType,
                          @SerialName("within_three_four_days")
                          val withinThreeFourDays: DefaultEtaType
    ) {
        /**
         * With no SerialName, its field keeps the key serviceCodes, unlike the snake_case band
         * keys above.
         */
        @Serializable
        data class DefaultEtaType(
            val serviceCodes: List<String>
        )
    }
}
