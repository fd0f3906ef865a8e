/*
 * Holds a delegate's ID, name, request status and registration method; only registerType is
 * nullable, so it alone may be absent.
 */
package app.delivery2

import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName

data class SelectProfileDelegate (
    val delegateId: DelegateId,
    val name: DelegateName,
    val status: RequestStatus,
    val registerType: VerificationMethod?
) {
    override fun toString(): String = """
  |SelectProfileDelegate [
  |  delegateId: $delegateId
  |  name: $name
  |  status: $status
  |  registerType: $registerType
  |]
  """.trimMargin()
}
