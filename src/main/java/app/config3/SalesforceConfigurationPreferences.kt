package app.config3

import com.zendeno.data.FaqBackend
import app.delivery3.MessagingInAppBackend

/**
 * Backends selected for the FAQ and for in-app messaging.
 */
data class SalesforceConfigurationPreferences(
    val faqBackend: FaqBackend,
    val messagingInAppBackend: MessagingInAppBackend
)
