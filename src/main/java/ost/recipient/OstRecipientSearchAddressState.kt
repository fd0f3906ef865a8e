/*
 * Holds the address search state: whether saved recipients exist, the renvaRenEnabled flag, and an
 * optional timestamp for animating fields.
 */
package ost.recipient

public data class OstRecipientSearchAddressState(
    public val hasRecipients: Boolean = false,
    public val renvaRenEnabled: Boolean = false,
    public val animateFieldsTimestamp: Long? = null,
)
