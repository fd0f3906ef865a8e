/*
 * Wraps one OTP key that may be null.
 */
package app.delivery2

data class SelectOtpKey (
    val otpKey: String?
) {
    override fun toString(): String = """
  |SelectOtpKey [
  |  otpKey: $otpKey
  |]
  """.trimMargin()
}
