/*
 * Describes, for kotlinx.serialization, a JSON response that maps string keys to Instructions,
 * each holding nullable access data for several kinds of box or service point. Properties marked
 * @SerialName read the JSON key given there instead of the property name. The nested classes are
 * read by the serializers named in their annotations rather than by generated ones.
 */
package com.zendeno.sybetra.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant

@Serializable
internal data class InstructionsResponse(
    val instructions: Map<String, Instructions>,
) {

    /**
     * Each field is nullable with no default value, so an explicit JSON null is accepted, but with
     * default Json settings an absent key fails decoding.
     */
    @Serializable
    data class Instructions(
        val parcelboxcode: String?,
        @SerialName("parcelrobot") val parcelRobot: RemoteParcelRobot?,
        // Obletia
        @SerialName("sesamaccessid") val obletiaAccessId: String?,
        // SydaTix
        @SerialName("swipboxaccessdata") val sydaTixData: RemoteSydaTixData?,
        @SerialName("swipboxaccessstatus") val sydaTixAccessStatus: String?,
        // MyBox
        @SerialName("myboxaccessstepup") val myBoxAccessStepUp: RemoteMyBoxAccessStepUp?,
        @SerialName("locationaccessdata") val locationAccessData: RemoteBoxAccessData?,
        // JalleVan
        @SerialName("parcelboxaccessdata") val jalleVanAccessData: RemoteBoxAccessData?,
        // ServicePoint
        @SerialName("servicepointaccessdata") val servicePointAccessData: RemoteServicePointAccessData?,
    ) {
        @Serializable(with = RemoteSydaTixDataSerializer::class)
        data class RemoteSydaTixData(
            val credentials: RemoteSydaTixCredentials,
        )

        @Serializable(with = RemoteMyBoxAccessStepUpSerializer::class)
        data class RemoteMyBoxAccessStepUp(
            val keyStatus: String?,
            val instructionGenerationTime: Instant,
        )

        /**
         * Both locationAccessData and jalleVanAccessData use this type, so any change to it
         * affects both fields.
         */
        @Serializable(with = RemoteBoxAccessDataSerializer::class)
        data class RemoteBoxAccessData(
            val accessCodeData: RemoteAccessCodeData?,
        )

        /**
         * Has the same single field as RemoteBoxAccessData but is a separate type with its own
         * serializer.
         */
        @Serializable(with = RemoteServicePointAccessDataSerializer::class)
        data class RemoteServicePointAccessData(
            val accessCodeData: RemoteAccessCodeData?,
        )

        @Serializable(with = RemoteParcelRobotSerializer::class)
        data class RemoteParcelRobot(
            val cleveronData: RemoteCleveronData?,
        )
    }
}
