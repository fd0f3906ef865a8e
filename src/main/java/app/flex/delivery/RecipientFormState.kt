/*
 * Sealed hierarchy of the rows a recipient delivery form can show, so a when over
 * RecipientFormState can be exhaustive. Each subclass is a data class holding only what its row
 * displays. The mapper functions build seven of them from a recipient's options and rules.
 */
package app.flex.delivery

import org.threeten.bp.OffsetDateTime
import kotlin.String

sealed class RecipientFormState {
    data class Header(
        val address: String,
    ) : RecipientFormState()

    /**
     * selectedAnnouncement holds display text, not an announcement id.
     */
    data class Announcement(
        val modifiable: Boolean,
        val selectedAnnouncement: String,
    ) : RecipientFormState()

    data class DriverInstruction(
        val value: String,
        val modifiable: Boolean,
        val maxLength: Int,
        val showMessageToDriverDialogOnClick: Boolean,
    ) : RecipientFormState()

    data class HeavyItem(
        val text: String,
    ) : RecipientFormState()

    data class AccessCode(
        val value: String,
        val modifiable: Boolean,
        val maxLength: Int,
        val showMessageToDriverDialogOnClick: Boolean,
    ) : RecipientFormState()

    /**
     * selected is true when proof of delivery is not required.
     */
    data class Luk(
        val selected: Boolean,
        val modifiable: Boolean,
        val hasMessageToDriver: Boolean,
        val hasLocality: Boolean,
        val canChangeLocality: Boolean,
        val hasAnnouncement: Boolean,
        val shouldOpenLukTermsOnClick: Boolean,
        val showLukDialogOnClick: Boolean,
        val texts: List<String>,
    ) : RecipientFormState()

    /**
     * visible can be false while selectedLocality still holds the fallback text.
     */
    data class Locality(
        val visible: Boolean,
        val modifiable: Boolean,
        val selectedLocality: String,
        val showDivider: Boolean,
    ) : RecipientFormState()

    data class Phone(
        val number: String,
        val modifiable: Boolean,
    ) : RecipientFormState()

    data class TermsAndCondition(
        val data: TermsAndConditionData,
    ) : RecipientFormState()

    data class TimeSlot(
        val from: OffsetDateTime,
        val to: OffsetDateTime,
        val enabled: Boolean,
    ) : RecipientFormState()
}
