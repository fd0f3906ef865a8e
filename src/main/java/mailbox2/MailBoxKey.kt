/*
 * Composite key pairing a mailbox ID with its country code.
 */
package mailbox2

internal data class MailBoxKey(
    val mailBoxId: String,
    val countryCode: String,
)
