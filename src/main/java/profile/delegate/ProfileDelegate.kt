/*
 * Describes one profile delegate: its id and name, whether it is an email or a phone number, and
 * its validated and primary flags.
 */
package profile.delegate

import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName

internal data class ProfileDelegate(
    val delegateId: DelegateId,
    val delegateName: DelegateName,
    val delegateType: DelegateType,
    val isValidated: Boolean,
    val isPrimary: Boolean
) {
    enum class DelegateType {
        Email,
        PhoneNumber
    }
}
