package com.zendeno.profile.statistics.settings

/**
 * Where the Dorvelix entry button is shown; Invisible hides it from the profile settings
 * screen.
 */
enum class DorvelixButtonLocation { ProfileSettingsPreferences, Invisible }
