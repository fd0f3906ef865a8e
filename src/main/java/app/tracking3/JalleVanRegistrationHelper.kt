/*
 * Picks the registration prompt shown for a pickup that needs the user to register contact
 * details. The same two flags, includeNumbers and isRegistered, drive both the message text and
 * the matching TrackingAction, so their branches must stay in step. shouldShowRegistration decides
 * whether the prompt appears at all.
 */
package app.tracking3

import android.content.Context
import app.di.Direction
import app.layout.HighlightedText
import app.resources2.StringIds

object JalleVanRegistrationHelper
{
    fun registerTitle(context: Context): String =
        context.getString(StringIds.tracking_pakkeboks_register_title)

    // Branch order matters: isRegistered only changes the result when includeNumbers is also true,
    // and with includeNumbers false the email text is used whatever isRegistered is.
    fun missingRegistrationMessage(context: Context, includeNumbers: Boolean, isRegistered: Boolean): HighlightedText =
        when
        {
            isRegistered && includeNumbers -> context.getString(StringIds.jalleVan_pickUpMissingRegistration_text)
            includeNumbers -> context.getString(StringIds.jalleVan_pickUpMissingRegistrationMobileNumber_text)
            else -> context.getString(StringIds.jalleVan_pickUpMissingRegistrationEmailAddress_text)
        }.let(HighlightedText::PlainSubtitle)

    fun registrationType(includeNumbers: Boolean, isRegistered: Boolean): TrackingAction =
        when
        {
            isRegistered && includeNumbers -> TrackingAction.RegisterEmailOrNumber
            includeNumbers -> TrackingAction.RegisterNumber
            else -> TrackingAction.RegisterEmail
        }

    // True only while registering, for an incoming shipment in either ready-for-pickup status that
    // has no pakkeboks code yet.
    fun shouldShowRegistration(
        isRegistering: Boolean,
        trackingStatus: TrackingStatus,
        direction: Direction,
        pakkeboksCode: String?): Boolean =
        isRegistering && pakkeboksCode == null &&
                (trackingStatus == TrackingStatus.ReadyForPickup || trackingStatus == TrackingStatus.ReadyForPickupRecommended) &&
                direction == Direction.Incoming
}
