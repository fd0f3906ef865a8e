/*
 * Turns an ordered list of tracking actions into button rows. Only the first action can become a
 * primary button, decided by actionFor, and every later action becomes a secondary button in the
 * same order.
 */
package tracking.details2

import trackingdata.TrackingAction
import tracking.details2.SectionContent.PrimaryAction
import tracking.details2.SectionContent.SecondaryAction

private fun actionFor(
    action: TrackingAction,
    usePrimaryButton: Boolean,
    darkMode: Boolean
): SectionContent {
    return when (action) {
        TrackingAction.Share,
        TrackingAction.RekSlipRequiredLearnMore,
        TrackingAction.RekSlipRequiredWithCourierLearnMore -> SecondaryAction(action)

        else -> if (!usePrimaryButton && !darkMode) {
            PrimaryAction(action)
        } else {
            SecondaryAction(action)
        }
    }
}

fun List<TrackingAction>.buildItems(
    usePrimaryButton: Boolean = false,
    darkMode: Boolean = false
): List<SectionContent> {
    // An empty list gives null here, and listOfNotNull then leaves it out, so the result is empty
    // too.
    val primaryAction = firstOrNull()?.let { action ->
        actionFor(action, usePrimaryButton, darkMode)
    }

    val secondaryActions = this
        .asSequence()
        .drop(1)
        .map(::SecondaryAction)
        .toList()

    return listOfNotNull(primaryAction) + secondaryActions
}
