/*
 * Holds an account's age in seconds, derived from the creation time the service reports.
 */
package com.zendeno.iam

data class AccountCreateInfo(val secondsSinceCreation: Long)
