package app.delivery3

/**
 * Salesforce environment the FAQ content is read from, as chosen in the developer tools:
 * production, one of the two developer sandboxes, or the business sandbox. Persisted as the
 * integer of codeValue in app.settings3.
 */
enum class Cart {
    Prod,
    DevSandbox1,
    DevSandbox2,
    BusinessSandbox,
}
