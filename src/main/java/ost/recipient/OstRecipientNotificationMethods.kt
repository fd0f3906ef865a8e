/*
 * Holds the entered value for each contact method, the methods flagged as invalid, and a flag for
 * when no method is selected.
 */
package ost.recipient

public data class OstRecipientNotificationMethods(
    val methodValues: Map<ContactMethod, String> = emptyMap(),
    val errors: Set<ContactMethod> = emptySet(),
    val noSelectionError: Boolean = false,
)
