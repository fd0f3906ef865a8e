/*
 * Models shipping capabilities: which notifications are supported or required, where a parcel can
 * be handed in and delivered, and text for each step. Full holds a complete set, and Partial
 * carries only what one case overrides, layered on with Full + Partial. Both are Parcelable so
 * they can travel in Android bundles.
 */
package com.zendeno.ost.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

object Capabilities {
    enum class PlaceCapability {
        HOME,
        SERVICEPOINT,
        PAKKEBOKS,
        MAILBOX
    }

    /**
     * Same fields as [Full], but every set may be missing.
     */
    @Parcelize
    data class Partial(
        val supportedNotifications: Set<Notification>?,
        val atLeastOneOfNotificationsRequired: Set<Notification>?,
        val handInAt: Set<PlaceCapability>?,
        val deliveredTo: Set<PlaceCapability>?,
        val handinAtPrio: Int,
        val printAtDescription: String?,
        val handinAtDescription: String?,
        val deliveredToDescription: String?,
    ) : Parcelable

    @Parcelize
    data class Full(
        val supportedNotifications: Set<Notification>,
        val atLeastOneOfNotificationsRequired: Set<Notification>,
        val handInAt: Set<PlaceCapability>,
        val deliveredTo: Set<PlaceCapability>,
        /** Used to prioritise description from different cases. Lower is better */
        val handinAtPrio: Int,
        val printAtDescription: String?,
        val handinAtDescription: String?,
        val deliveredToDescription: String?,
    ) : Parcelable {
        /**
         * Rebuilt on each construction, including the copy in plus. Null descriptions are skipped,
         * so print and delivery texts "A" and "B" give "A B", and none gives an empty string.
         */
        val shippingInstructions: String = listOfNotNull(printAtDescription, handinAtDescription, deliveredToDescription).joinToString(" ")

        operator fun plus(partial: Partial?): Full {
            partial ?: return this
            // Non-null partial values win, except the hand-in set and its description, which
            // switch only when the partial's priority is not higher. With base priority 2, a
            // partial at 1 or 2 supplies them, while one at 3 keeps the base's.
            return copy(
                supportedNotifications = partial.supportedNotifications ?: supportedNotifications,
                atLeastOneOfNotificationsRequired = partial.atLeastOneOfNotificationsRequired ?: atLeastOneOfNotificationsRequired,
                handinAtPrio = minOf(partial.handinAtPrio, handinAtPrio),
                handInAt = if (partial.handinAtPrio > handinAtPrio) handInAt else partial.handInAt ?: handInAt,
                deliveredTo = partial.deliveredTo ?: deliveredTo,
                printAtDescription = partial.printAtDescription ?: printAtDescription,
                handinAtDescription = (partial.handinAtDescription.takeUnless { partial.handinAtPrio > handinAtPrio }) ?: handinAtDescription,
                deliveredToDescription = partial.deliveredToDescription ?: deliveredToDescription,
            )
        }
    }
}
