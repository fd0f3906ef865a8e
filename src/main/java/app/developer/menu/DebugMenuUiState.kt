package app.developer.menu

/**
 * Defaults to CleveronDk, so a fresh state always has a selection and the dropdown never shows an
 * empty label.
 */
data class DebugMenuUiState(
    // region Onboarding UI & processing
    val selectedOnboarding: DevSettingsOnboarding = DevSettingsOnboarding.CleveronDk
    // endregion
)
