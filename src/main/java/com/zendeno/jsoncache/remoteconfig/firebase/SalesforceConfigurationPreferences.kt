/*
 * Holds the chosen Salesforce FAQ and messaging-in-app backends as one value for combined flows.
 */
package com.zendeno.jsoncache.remoteconfig.firebase

import com.zendeno.data.FaqBackend
import com.zendeno.data.MessagingInAppBackend

data class SalesforceConfigurationPreferences(
    val faqBackend: FaqBackend,
    val messagingInAppBackend: MessagingInAppBackend,
)
