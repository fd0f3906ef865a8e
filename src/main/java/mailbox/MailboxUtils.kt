/*
 * Extension helpers: a Danish check by DK type, and delegated street formatting.
 */
package mailbox

import app.support.formatStreet
import com.zendeno.mailbox.MailboxType

val Mailbox.isDanish: Boolean
    get() = this.type == MailboxType.DK

fun Mailbox.getFormattedStreet(): String {
    return formatStreet(this.street)
}
