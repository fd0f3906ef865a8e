/*
 * Authorize endpoints and client ids for each environment. PROD_BANKID_AT_TOKEN_EXCHANGE and PROD
 * hold identical values, while TEST_BANKID points at preprod.
 */
package com.zendeno.bankid.api

enum class BankIdEnvironment(
    val initiateUrl: String,
    val clientId: String,
) {
    TEST_BANKID(
        initiateUrl = "https://preprod.signicat.com/oidc/authorize",
        clientId = "<preprod-client-id>",
    ),

    PROD_BANKID_AT_TOKEN_EXCHANGE(
        initiateUrl = "https://sign.example/oidc/authorize",
        clientId = "<prod-client-id>",
    ),

    PROD(
        initiateUrl = "https://sign.example/oidc/authorize",
        clientId = "<prod-client-id>",
    ),
}
