package app.preferences

/**
 * Local override of one remote feature flag, set from the debug menu. [FollowCfg] defers to the
 * remote configuration; [Off] and [On] force the result. Stored by name in the preferences JSON.
 */
enum class ToggleSetting {
    Off,
    FollowCfg,
    On,
}
