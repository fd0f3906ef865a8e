package com.zendeno.profile.statistics.settings.preferences

/**
 * Which Dorvelix screen to open; the two onboarding variants are kept apart from the
 * preferences screen.
 */
enum class OpenDorvelix { DorvelixPreferences, LevelledUpOnboarding, Onboarding }
