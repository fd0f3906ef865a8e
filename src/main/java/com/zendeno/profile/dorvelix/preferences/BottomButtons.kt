/*
 * Names three bottom-button kinds as a fixed set of enum constants.
 */
package com.zendeno.profile.dorvelix.preferences

internal enum class BottomButtons {
    SaveButtonOnEditScreen,
    GetContactLessDeliveries,
    Cancel
}
