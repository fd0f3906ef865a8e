/*
 * Static setter that writes a FragmentFactory into a NotificationsFragment's navigator field.
 */
package app.settings.notifications;

import com.zendeno.FragmentFactory;

public abstract class NotificationFieldSetter {

    public static void setHandle(NotificationsFragment fragment, FragmentFactory navigator) {
        fragment.navigator = navigator;
    }
}
