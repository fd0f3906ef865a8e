/*
 * Callbacks a host implements so delegate registration screens can report that an OTP was sent,
 * that approval was requested, or that they are exiting.
 */
package com.zendeno.profile.registerdelegate.ui

import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.zendeno.data.RegisterType
import com.zendeno.profile.registerdelegate.DelegateStatus

interface RegisterDelegateParent {
    fun onOtpSent(
        delegateId: DelegateId,
        delegateOrigin: ProfileAnalytics.DelegateOrigin
    )

    /**
     * status defaults to null when the caller has no known status for the name.
     */
    fun onApprovalRequested(delegateName: DelegateName, status: DelegateStatus? = null)

    fun exit(contact: String?, registerType : RegisterType?)
}
