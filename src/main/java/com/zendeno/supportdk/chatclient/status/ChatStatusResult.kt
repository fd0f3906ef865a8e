package com.zendeno.supportdk.chatclient.status

/**
 * Represents the result of a chat status check.
 *
 * @property status The current chat status, or null if not determined.
 */
data class ChatStatusResult(
  val status: ChatStatus? = null
)
