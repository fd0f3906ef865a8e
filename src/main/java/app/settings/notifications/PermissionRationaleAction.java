/*
 * Two actions, PermissionsRationale and AllowInSettings, carrying no data or behavior.
 */
package app.settings.notifications;

public enum  PermissionRationaleAction {
    PermissionsRationale,
    AllowInSettings
}
