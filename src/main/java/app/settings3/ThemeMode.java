package app.settings3;

/**
 * User theme mode preference.
 */
public enum ThemeMode {
    /**
     * DeviceSetting defers to the system theme instead of forcing a mode.
     */
    DeviceSetting,
    LightMode,
    DarkMode
}
