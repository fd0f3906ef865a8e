/*
 * Holds a delegate's verification method and an optional OTP key. Its adapter holder maps the
 * delegate ID and the method to strings, and the nullable otpKey has no adapter.
 */
package app.delivery2

import com.zendeno.data.DelegateId
import com.squareup.sqldelight.ColumnAdapter

data class ProfileGarsaViaData (
    val delegateId: DelegateId,
    val type: VerificationMethod,
    val otpKey: String?
) {
    override fun toString(): String = """
  |ProfileGarsaViaData [
  |  delegateId: $delegateId
  |  type: $type
  |  otpKey: $otpKey
  |]
  """.trimMargin()

    class ProfileGarsaViaDataAdapter(
        val delegateIdAdapter: ColumnAdapter<DelegateId, String>,
        val typeAdapter: ColumnAdapter<VerificationMethod, String>
    )
}
