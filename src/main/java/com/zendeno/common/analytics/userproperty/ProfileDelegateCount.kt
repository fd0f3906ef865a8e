/*
 * Pairs an email count with a phone count as one immutable value.
 */
package com.zendeno.common.analytics.userproperty

data class ProfileDelegateCount(
    val email: Int,
    val phone: Int
)
