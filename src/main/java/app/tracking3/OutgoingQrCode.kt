/*
 * Pairs an optional return code with its label type, with value equality over both fields; the
 * return mapping functions treat a null qrCode as having no code to show.
 */
package app.tracking3

import app.delivery3.LabelType

class OutgoingQrCode(
    val qrCode: String?,
    val returnCodeType: LabelType
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OutgoingQrCode) return false

    if (qrCode != other.qrCode) return false
    return returnCodeType == other.returnCodeType
  }

  override fun hashCode(): Int {
    var result = qrCode?.hashCode() ?: 0
    result = 31 * result + returnCodeType.hashCode()
    return result
  }

  override fun toString(): String {
    return "OutgoingQrCode(qrCode=$qrCode, returnCodeType=$returnCodeType)"
  }
}
