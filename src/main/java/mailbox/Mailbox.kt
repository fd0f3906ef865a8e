/*
 * Immutable value holding one mailbox's identity, position, address parts and type.
 */
package mailbox

import com.google.android.gms.maps.model.LatLng
import com.zendeno.mailbox.MailboxType

data class Mailbox(
    val mailboxId: String,
    val countryCode: String,
    val location: LatLng,
    val street: String,
    val postalCode: String,
    val city: String,
    val type: MailboxType,
)
