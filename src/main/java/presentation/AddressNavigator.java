/*
 * Navigation contract for opening or navigating to a LiveTrackingMap.
 */
package presentation;

import presenter.Navigation;

public interface AddressNavigator extends Navigation {
    void openAddress(LiveTrackingMap liveTrackingMap);

    void navigateTo(LiveTrackingMap liveTrackingMap, boolean z);
}
