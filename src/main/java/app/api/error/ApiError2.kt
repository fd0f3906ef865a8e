package app.api.error

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Maps to errors in [faults].
 */
@Serializable
@SerialName("com.zendeno.net.exception.ZendeNoApiError")
public data class ApiError2(public val faults: List<Fault>) {

    /**
     * Prints the class as ZendeNoApiError, matching the serial name rather than ApiError2; each
     * fault uses its data-class toString.
     */
    override fun toString(): String = "ZendeNoApiError(faults=$faults)"

    /**
     * Code identifying what went wrong with the request.
     */
    @Serializable
    @SerialName("com.zendeno.net.exception.ZendeNoApiError.Fault")
    public data class Fault(
        public val faultCode: String,
        public val reasonCode: String? = null,
        public val paramValues: List<ParamValue>
    ) {

        /**
         * Both fields lack defaults, so decoding fails when either is absent.
         */
        @Serializable
        @SerialName("com.zendeno.net.exception.ZendeNoApiError.Fault.ParamValue")
        public data class ParamValue(public val param: String, public val value: String)
    }
}
