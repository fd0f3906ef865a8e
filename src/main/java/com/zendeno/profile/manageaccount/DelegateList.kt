/*
 * Holds account delegates, each an email or phone number with validated and primary flags.
 */
package com.zendeno.profile.manageaccount

import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName

data class DelegateList(
    val items: List<ProfileDelegate>
) {
    data class ProfileDelegate(
        val delegateId: DelegateId,
        val delegateName: DelegateName,
        val delegateType: DelegateType,
        val isValidated: Boolean,
        val isPrimary: Boolean
    ) {
        /**
         * Only these two kinds exist.
         */
        enum class DelegateType {
            Email, PhoneNumber
        }
    }
}
