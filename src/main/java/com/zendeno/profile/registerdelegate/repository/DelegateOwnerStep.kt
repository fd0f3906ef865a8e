/*
 * Says which step comes next for a delegate, OTP entry or owner approval, each keeping the
 * delegate's id.
 */
package com.zendeno.profile.registerdelegate.repository

import com.zendeno.data.DelegateId

sealed class DelegateOwnerStep {
    data class Otp(val delegateId: DelegateId) : DelegateOwnerStep()
    data class DelegateOwnerApproval(val delegateId: DelegateId) : DelegateOwnerStep()
}
