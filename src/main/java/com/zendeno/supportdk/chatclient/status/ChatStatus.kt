package com.zendeno.supportdk.chatclient.status

/**
 * Represents different chat availability states based on user authentication and service status.
 */
enum class ChatStatus {
  /**
   * Messaging in app is available but the user is not logged in
   */
  MessagingInAppAvailableNotLoggedIn,

  /**
   * Messaging in app is available and the user is logged in
   */
  MessagingInAppAvailable,

  /**
   * Messaging in app is unavailable
   */
  ChatIsClosed,

  /**
   * Something went wrong and we do not know the status
   */
  Unknown,

  /**
   * Salesforce support is disabled by feature toggle
   */
  ChatFeatureIsNotAvailable,
}
