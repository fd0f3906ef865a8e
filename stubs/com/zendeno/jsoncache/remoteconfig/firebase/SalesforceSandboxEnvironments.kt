// Stand-in for the fixed Salesforce sandbox environments (FAQ knowledge sites and Messaging for
// In-App deployments of the business and developer sandbox orgs). Those orgs and their settings
// are outside this tree and cannot be had here, so every sandbox points at one local test host.
// Prod never uses these: it resolves its environments from the remote config.
package com.zendeno.jsoncache.remoteconfig.firebase

private const val SANDBOX_HOST = "http://localhost:8089"

internal object SalesforceFaqSandboxEnvironments {

    fun businessSandboxDk() = faq(sandbox = "business", country = "DK")

    fun businessSandboxFi() = faq(sandbox = "business", country = "FI")

    fun devSandbox1Dk() = faq(sandbox = "dev", country = "DK")

    fun devSandbox1Fi() = faq(sandbox = "dev", country = "FI")

    private fun faq(sandbox: String, country: String) = SalesforceFaqEnvironment(
        siteUrl = "$SANDBOX_HOST/$sandbox/faq/${country.lowercase()}",
        dataCategoryGroup = "Categories_$country",
        rootDataCategory = "All",
        featuredArticlesCategory = null,
    )
}

internal object SalesforceMessagingInAppSandboxEnvironments {

    fun businessSandboxDk() = messaging(sandbox = "business", country = "DK")

    fun businessSandboxFi() = messaging(sandbox = "business", country = "FI")

    fun devSandboxSe() = messaging(sandbox = "dev", country = "SE")

    fun devSandboxDk() = messaging(sandbox = "dev", country = "DK")

    fun devSandboxFi() = messaging(sandbox = "dev", country = "FI")

    private fun messaging(sandbox: String, country: String) = SalesforceMessagingInAppEnvironment(
        serviceAPI = "$SANDBOX_HOST/$sandbox/miaw",
        organizationId = "${sandbox}_sandbox",
        developerName = "App_Messaging_$country",
    )
}
