/*
 * Component hook that HiltParcelFragmentBase casts to and hands a NotificationsInfoFragment for
 * injection.
 */
package app.settings.notifications;

public interface ParcelInjectorHost {
    void setHiltListener(NotificationsInfoFragment listener);
}
