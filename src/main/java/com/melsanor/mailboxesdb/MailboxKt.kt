/*
 * Helpers on Mailbox: a Danish-type check and its street with capitalized words.
 */
@file:JvmName("MailboxKt")

package com.melsanor.mailboxesdb

import com.melsanor.apputils.common.util.capitalizeWords
import com.zendeno.mailbox.MailboxType

fun Mailbox.isDanish() = type == MailboxType.DK

fun Mailbox.prettyStreetText(): String {
    return street.capitalizeWords()
}
