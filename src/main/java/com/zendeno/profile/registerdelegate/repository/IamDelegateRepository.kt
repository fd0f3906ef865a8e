/*
 * Converts delegate statuses and remote delegate records into persisted and UI forms. Persisted
 * statuses map one-to-one onto the UI DelegateStatus, and isResolved separates pending requests
 * from final answers. A remote record becomes a ProfileDelegate, or is dropped as null when it
 * cannot be mapped.
 */
package com.zendeno.profile.registerdelegate.repository

import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.zendeno.network.delegate.RemoteGetDelegatesResponse
import com.zendeno.persistence.PersistedProfileDelegateStatus
import com.zendeno.persistence.ProfileDelegate
import com.zendeno.profile.registerdelegate.DelegateStatus

/**
 * Only Requested counts as unresolved; Approved and Denied are final.
 */
internal fun PersistedProfileDelegateStatus.isResolved(): Boolean = when (this) {
    PersistedProfileDelegateStatus.Requested -> false
    PersistedProfileDelegateStatus.Approved, PersistedProfileDelegateStatus.Denied -> true
}

internal fun PersistedProfileDelegateStatus.toDelegateStatus(): DelegateStatus = when (this) {
    PersistedProfileDelegateStatus.Requested -> DelegateStatus.Requested
    PersistedProfileDelegateStatus.Approved -> DelegateStatus.Approved
    PersistedProfileDelegateStatus.Denied -> DelegateStatus.Denied
}

internal fun RemoteGetDelegatesResponse.RemoteDelegate.toProfileDelegate(): ProfileDelegate? {
    // Email takes precedence over phone number, and a record with neither yields null.
    val name = email ?: phoneNumber ?: return null
    // Status strings must match exactly and case-sensitively, so a value such as "approved" or any
    // unknown value drops the record.
    val status = when (status) {
        "REQUESTED" -> PersistedProfileDelegateStatus.Requested
        "APPROVED" -> PersistedProfileDelegateStatus.Approved
        "DENIED" -> PersistedProfileDelegateStatus.Denied
        else -> return null
    }
    return ProfileDelegate(DelegateId(delegateId), DelegateName(name), status)
}
