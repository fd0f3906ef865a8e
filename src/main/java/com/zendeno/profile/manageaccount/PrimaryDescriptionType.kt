/*
 * Two-way choice of primary description: Delete alone, or ChangeOrDelete.
 */
package com.zendeno.profile.manageaccount

internal enum class PrimaryDescriptionType {
    Delete,
    ChangeOrDelete,
}
