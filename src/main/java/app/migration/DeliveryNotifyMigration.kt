/*
 * Derives two notification flags from the incoming-notification switches already stored in the
 * preferences, reading no legacy store. importantUpdatesEnabled becomes true when any of the four
 * incoming switches is on, and experienceFeedbackEnabled keeps its current value only in that
 * case; otherwise it is forced off.
 */
package app.migration

import app.preferences.Preferences

class DeliveryNotifyMigration : StateMigration(4) {

    override suspend fun migrate() {}

    override fun upgrade(currentData: Preferences): Preferences {
        return currentData.copy(
            notifications = currentData.notifications.copy(
                importantUpdatesEnabled = hasAnyIncomingNotification(currentData.notifications.incoming),
                // Experience feedback stays on only while some incoming notification is enabled
                experienceFeedbackEnabled = when {
                    hasAnyIncomingNotification(currentData.notifications.incoming) -> {
                        currentData.notifications.experienceFeedbackEnabled
                    }
                    else -> false
                },
            )
        )
    }

    /**
     * Returns true if at least one of the four incoming flags is set; for example, only
     * parcelAddedEnabled on gives true, and all four off gives false.
     */
    fun hasAnyIncomingNotification(
        incoming: Preferences.Notifications.IncomingNotification
    ): Boolean {
        return incoming.deliveredEnabled ||
            incoming.deliveryEnabled ||
            incoming.allEventsEnabled ||
            incoming.parcelAddedEnabled
    }

}
