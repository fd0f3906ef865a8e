package com.zendeno.data

/**
 * Salesforce backend the FAQ content is read from: production, the business sandbox (acceptance
 * test stage) or the developer sandbox. Stored by name in preferences.
 */
enum class FaqBackend {
    Prod,
    BusinessSandbox,
    DevSandbox,
}
