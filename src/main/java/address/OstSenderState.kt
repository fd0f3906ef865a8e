/*
 * Holds one snapshot of sender-editing state: sender data, entered field values, per-field errors
 * and special-case status. Convenience values are copied out of senderData and specialCases when
 * the object is built, so a caller that wants changed values must build a new instance.
 */
package address

import collections.MapFactory

class OstSenderState(
  private val senderData: OstSenderData = OstSenderData(),
  val fieldValues: OstEditSenderFieldValues = OstEditSenderFieldValues(),
  val errorsSet: Map<OstEditSenderFields, OstEditSenderErrors> = MapFactory.emptyMap(),
  val specialCases: OstSenderSpecialCases = OstSenderSpecialCases()
) {
  /**
   * Each of these five values is read once here. equals and hashCode ignore them and compare only
   * the four constructor values they come from.
   */
  val senderList: List<OstEditSenderFields> = senderData.fields
  val senderSet: Set<OstEditSenderFields> = senderData.requiredFields
  val senderFlag: Boolean = senderData.isCompany
  val specialCaseFlag: Boolean = specialCases.isLoading
  val specialCaseMode: SenderDialogData? = specialCases.dialogData

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is OstSenderState) return false

    if (senderData != other.senderData) return false
    if (fieldValues != other.fieldValues) return false
    if (errorsSet != other.errorsSet) return false
    if (specialCases != other.specialCases) return false

    return true
  }

  override fun hashCode(): Int {
    var result = senderData.hashCode()
    result = 31 * result + fieldValues.hashCode()
    result = 31 * result + errorsSet.hashCode()
    result = 31 * result + specialCases.hashCode()
    return result
  }

  override fun toString(): String {
    return "OstSenderState(senderData=$senderData, fieldValues=$fieldValues, errorsSet=$errorsSet, specialCases=$specialCases)"
  }
}
