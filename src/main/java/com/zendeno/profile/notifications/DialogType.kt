/*
 * Enumerates two dialog kinds: a permissions rationale and an allow-in-settings prompt.
 */
package com.zendeno.profile.notifications

enum class DialogType {
    PermissionsRationale,
    AllowInSettings
}
