/*
 * Enumerates push notification kinds; constants keep their lowercase, underscored names as
 * written.
 */
package com.zendeno.net.fcm

enum class PushNotificationType {
    experience_feedback,
    getparcels,
    outgoing_return_qrcode,
    customs_vat_on_hold,
}
