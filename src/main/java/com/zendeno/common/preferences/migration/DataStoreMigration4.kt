/*
 * Upgrades stored preferences to version 4 by turning on experience feedback notifications
 * whenever any incoming notification toggle is on. The base class decides whether this runs and
 * stamps version 4 afterwards, so this class only rewrites the notifications block and has nothing
 * to clean up.
 */
package com.zendeno.common.preferences.migration

import com.zendeno.common.preferences.Preferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DataStoreMigration4 @Inject constructor() : PreferencesDataMigration(
    migrateTo = 4
) {

    override fun runMigration(currentData: Preferences): Preferences = currentData.copy(
        notifications = currentData.notifications.copy(
            experienceFeedbackEnabled = checkIfIsEnabledAnyOfIncomingNotifications(
                incomingNotification = currentData.notifications.incoming
            ),
            // The Notifications of this build has no mailreformEnabled flag, so only
            // experienceFeedbackEnabled is migrated.
        )
    )

    fun checkIfIsEnabledAnyOfIncomingNotifications(
        incomingNotification: Preferences.Notifications.IncomingNotification
    ): Boolean {
        // True as soon as one of the four flags is on; false only when all four are off.
        return incomingNotification.deliveredEnabled ||
            incomingNotification.deliveryEnabled ||
            incomingNotification.allEventsEnabled ||
            incomingNotification.parcelAddedEnabled
    }

    override suspend fun cleanUp() = Unit
}
