/*
 * Holds the settings the messaging UI needs: the service endpoint, the organization, the developer
 * name, the conversation's UUID and whether a conversation is created on submit. It implements
 * Configuration by overriding that interface's fields. @Parcelize generates the Parcelable code so
 * an instance can travel inside a navigation Bundle.
 */
package com.salesforce.android.smi.ui

import android.os.Parcelable
import com.salesforce.android.smi.core.Configuration
import com.salesforce.android.smi.core.CoreConfiguration
import java.net.URL
import java.util.UUID
import kotlinx.parcelize.Parcelize

/**
 * The configuration for the use of the messaging UI
 */
@Parcelize
data class UIConfiguration(
  override val serviceAPI: URL,
  override val organizationId: String,
  override val developerName: String,
  val conversationId: UUID,
  val createConversationOnSubmit: Boolean = true,
  override val isUserVerificationRequired: Boolean = true
) : Configuration, Parcelable {

  /**
   * Wraps the string endpoint and ids in a CoreConfiguration, then delegates to the Configuration
   * constructor below, which copies the four shared fields across.
   */
  internal constructor(
    serviceAPI: String,
    organizationId: String,
    developerName: String,
    conversationId: UUID,
    createConversationOnSubmit: Boolean,
    isAuthenticated: Boolean
  ) : this(
    CoreConfiguration(serviceAPI, organizationId, developerName, isAuthenticated),
    conversationId,
    createConversationOnSubmit
  )

  internal constructor(
    configuration: Configuration,
    conversationId: UUID,
    createConversationOnSubmit: Boolean = true
  ) : this(
      configuration.serviceAPI,
      configuration.organizationId,
      configuration.developerName,
      conversationId,
      createConversationOnSubmit,
      configuration.isUserVerificationRequired
  )

  /**
   * Prints one field per line, and the isUserVerificationRequired value appears under the label
   * isAuthenticated.
   */
  override fun toString(): String {
    return "UIConfiguration:" +
        "\nserviceAPI: $serviceAPI" +
        "\norganizationId: $organizationId" +
        "\ndeveloperName: $developerName" +
        "\nconversationId: $conversationId" +
        "\ncreateConversationOnSubmit: $createConversationOnSubmit" +
        "\nisAuthenticated: $isUserVerificationRequired"
  }
}
