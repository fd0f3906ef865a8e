package app.delivery3

/**
 * Salesforce messaging-in-app backend the support chat talks to: production, the business
 * sandbox (acceptance test stage) or the developer sandbox. Stored by name in preferences.
 */
enum class MessagingInAppBackend {
    Prod,
    BusinessSandbox,
    DevSandbox,
}
