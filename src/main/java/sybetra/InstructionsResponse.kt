/*
 * Models a response that maps string keys to access instructions, for decoding with
 * kotlinx.serialization. The outer class and Instructions use generated serializers, while each
 * nested access type is bound to a named custom serializer that sets its own wire format.
 */
package sybetra

import org.threeten.bp.Instant as Timestamp
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name only names the descriptor and is not a JSON key.
 */
@Serializable
@SerialName("com.zendeno.sybetra.api.InstructionsResponse")
internal data class InstructionsResponse(
    val instructions: Map<String, Instructions>
) {
    /**
     * An empty companion gives extension functions a Companion receiver to attach to.
     */
    companion object;

    /**
     * Wire keys differ from property names, so "sesamaccessid" fills obletiaAccessId; every
     * property is nullable but has no default.
     */
    @Serializable
    @SerialName("com.zendeno.sybetra.api.InstructionsResponse.Instructions")
    data class Instructions(
        @SerialName("parcelboxcode") val parcelboxcode: String?,
        @SerialName("parcelrobot") val parcelRobot: RemoteParcelRobot?,

        @SerialName("sesamaccessid") val obletiaAccessId: String?,

        @SerialName("swipboxaccessdata") val sydaTixData: RemoteSydaTixData?,
        @SerialName("swipboxaccessstatus") val sydaTixAccessStatus: String?,

        @SerialName("myboxaccessstepup") val myBoxAccessStepUp: RemoteMyBoxAccessStepUp?,

        @SerialName("locationaccessdata") val locationAccessData: RemoteBoxAccessData?,
        @SerialName("parcelboxaccessdata") val jalleVanAccessData: RemoteBoxAccessData?,
        @SerialName("servicepointaccessdata") val servicePointAccessData: RemoteServicePointAccessData?
    ) {
        companion object;

        @Serializable(with = RemoteSydaTixDataSerializer::class)
        data class RemoteSydaTixData(
            val credentials: RemoteSydaTixCredentials
        ) {
            companion object;
        }

        @Serializable(with = RemoteParcelRobotSerializer::class)
        data class RemoteParcelRobot(
            val cleveronData: RemoteCleveronData?
        ) {
            companion object;
        }

        /**
         * Instant has no built-in kotlinx serializer, so this custom serializer must decode the
         * non-null generation time.
         */
        @Serializable(with = RemoteMyBoxAccessStepUpSerializer::class)
        data class RemoteMyBoxAccessStepUp(
            val keyStatus: String?,
            val instructionGenerationTime: Timestamp
        ) {
            companion object;
        }

        @Serializable(with = RemoteBoxAccessSerializer::class)
        data class RemoteBoxAccessData(
            val accessCodeData: RemoteAccessCodeData?
        ) {
            companion object;
        }

        /**
         * Same shape as RemoteBoxAccessData, but it is decoded through its own serializer.
         */
        @Serializable(with = RemoteServicePointAccessSerializer::class)
        data class RemoteServicePointAccessData(
            val accessCodeData: RemoteAccessCodeData?
        ) {
            companion object;
        }
    }
}
