/*
 * The mode passed to the not-logged-in sheet as a serialized argument.
 */
package com.zendeno.profile.dorvelix.notloggedin

enum class SignUpMode {
    Preferences, UserPreferences
}
