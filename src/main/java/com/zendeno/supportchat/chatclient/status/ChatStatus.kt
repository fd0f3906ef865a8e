package com.zendeno.supportchat.chatclient.status

/**
 * A [ChatStatus] specifies the in-app messaging status of the chat.
 */
enum class ChatStatus {
    /**
     * Messaging in app is enabled, but the user must log in before chatting.
     */
    MessagingInAppAvailableNotLoggedIn,

    /**
     * The live agent feature is available and the MIA channel is available.
     */
    MessagingInAppAvailable,

    /**
     * The chat is closed (since no MIA).
     */
    ChatIsClosed,

    /**
     * The chat status is not yet known.
     */
    Unknown,

    /**
     * Live agent feature is closed by remote feature flag.
     */
    ChatFeatureIsNotAvailable,
}
