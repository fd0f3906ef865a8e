/*
 * Reads and writes boolean app settings through matching is/set pairs. Biometric is the one
 * setting with only a setter, so its value cannot be read back through this interface.
 */
package app.delivery.util;

public interface ShipmentToggles {
    boolean isAutoRefresh();

    boolean isCameraEnabled();

    boolean isDarkMode();

    boolean isLocationEnabled();

    boolean isNotificationsEnabled();

    boolean isOfflineMode();

    void setAutoRefresh(boolean value);

    void setBiometricEnabled(boolean value);

    void setCameraEnabled(boolean value);

    void setDarkMode(boolean value);

    void setLocationEnabled(boolean value);

    void setNotificationsEnabled(boolean value);

    void setOfflineMode(boolean value);
}
