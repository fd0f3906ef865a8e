/*
 * Holds a delegate's id, name and status, and formats the name's id for display.
 */
package com.zendeno.profile.registerdelegate

import com.melsanor.apputils.common.util.Patterns
import com.zendeno.common.utils.formatEmail
import com.zendeno.common.utils.formatPhoneNumber
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName

data class ProfileDelegate(
    val id: DelegateId,
    val name: DelegateName,
    val status: DelegateStatus
)

/**
 * An id matching the email pattern gets email formatting; any other id is formatted as a phone
 * number.
 */
val ProfileDelegate.formattedName: String
    get() = if (name.id.matches(Patterns.EMAIL_ADDRESS)) name.id.formatEmail() else name.id.formatPhoneNumber()
