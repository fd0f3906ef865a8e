/*
 * Component hook that HiltSettingsFragmentBase casts to and hands a NotificationsFragment for
 * injection.
 */
package app.settings.notifications;

public interface FragmentInjectorCallback {
    void addCallback(NotificationsFragment target);
}
