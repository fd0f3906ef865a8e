/*
 * Sealed contract for push notification entries: events, type and moments.
 */
package com.zendeno.push.network

internal sealed interface RemotePushNotification {

    val events: String
    val moments: List<String>
    val type: String
}
