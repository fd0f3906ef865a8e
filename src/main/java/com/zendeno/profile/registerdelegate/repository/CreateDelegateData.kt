/*
 * Two outcomes of registering a delegate, each carrying its id: an OTP step or awaiting owner
 * approval.
 */
package com.zendeno.profile.registerdelegate.repository

import com.zendeno.data.DelegateId

sealed class CreateDelegateData {
    data class Otp(val delegateId: DelegateId) : CreateDelegateData()
    data class DelegateOwnerApproval(val delegateId: DelegateId) : CreateDelegateData()
}
