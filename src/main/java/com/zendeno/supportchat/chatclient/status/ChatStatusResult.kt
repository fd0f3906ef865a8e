package com.zendeno.supportchat.chatclient.status

/** Informs chat status. */
data class ChatStatusResult(
    /** The current chat status. */
    val status: ChatStatus? = null,
)
