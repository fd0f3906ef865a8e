/*
 * Wraps a single nullable otpKey; with null, toString gives three lines: the header, the line
 * "otpKey: null" indented two spaces, and "]".
 */
package com.zendeno.persistence

data class SelectOtpKey(
  val otpKey: String?
) {
  override fun toString(): String = """
  |SelectOtpKey [
  |  otpKey: $otpKey
  |]
  """.trimMargin()
}
