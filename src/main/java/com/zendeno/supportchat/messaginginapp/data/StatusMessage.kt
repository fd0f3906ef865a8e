/*
 * Closed set of chat status events: text notices for system, join and leave, an Int queue time,
 * and two payload-free singletons.
 */
package com.zendeno.supportchat.messaginginapp.data

sealed class StatusMessage {
    data class System(val text: String): StatusMessage()

    data class Joined(val text: String): StatusMessage()

    data class Left(val text: String): StatusMessage()

    data class QueueTime(val queueTime: Int): StatusMessage()

    object RoutingError: StatusMessage()

    object Transfer: StatusMessage()
}
