/*
 * Builds and launches the in-app messaging activity for a UI configuration, and hands out one
 * shared client per configuration. The companion factory caches the last client and configuration
 * under a lock. A call with a different configuration clears the cache and builds a new client,
 * while an equal configuration gets the cached instance back.
 */
package com.salesforce.android.smi.ui.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.salesforce.android.smi.ui.MessagingInappActivity
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.UIClient
import com.salesforce.android.smi.ui.UIClientFactory
import com.salesforce.android.smi.ui.UIConfiguration

/**
 * The concrete implementation for [UIClient].
 */
internal class InternalUIClient(override val configuration: UIConfiguration) : UIClient {

    override fun createOpenConversationIntent(context: Context): Intent {
        return Intent(context, MessagingInappActivity::class.java).apply {
            // Whoever reads this intent must use the same "configuration" key.
            putExtra("configuration", configuration)
        }
    }

    override fun openConversationActivity(context: Context) {
        // The fade override is applied only when the context is an Activity; other contexts skip
        // it.
        context.startActivity(createOpenConversationIntent(context))
        (context as? Activity)?.overridePendingTransition(R.anim.smi_enter_static_fade, R.anim.smi_exit_static_fade)
    }

    companion object : UIClientFactory {
        @Volatile
        private var sharedConfiguration: UIConfiguration? = null

        @Volatile
        private var sharedClient: UIClient? = null

        /**
         * Clear the cached client and configuration.
         */
        private fun clearCache() {
            sharedClient = null
            sharedConfiguration = null
        }

        @Synchronized
        override fun create(configuration: UIConfiguration): UIClient {
            // The check uses equals, so an equal but separate configuration keeps the cached
            // client. For example, create(A) then create(B) clears the cache and builds a client
            // for B.
            if (sharedConfiguration != null && sharedConfiguration != configuration) {
                clearCache()
            }
            // After clearCache this is null, so a new client is built for the new configuration.
            val client = sharedClient ?: InternalUIClient(configuration)

            // These should only be null the first time this method is called.
            sharedConfiguration = sharedConfiguration ?: configuration
            sharedClient = client

            return client
        }
    }
}
