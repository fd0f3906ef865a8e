/*
 * Notification channels, used as set members and map keys by the recipient classes.
 */
package com.zendeno.ost.address.recipient

enum class OstRecipientNotificationMethodType {
    Mobile,
    Email,
}
