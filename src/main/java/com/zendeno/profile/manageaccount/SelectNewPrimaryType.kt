/*
 * Two-way choice for selecting a new primary: Set or Choose.
 */
package com.zendeno.profile.manageaccount

internal enum class SelectNewPrimaryType {
    Set,
    Choose
}
