package com.zendeno.api

/**
 * The app's client registration at the identity service, one per backend stage; NetworkModule
 * picks it from GlobalApiState. The ids are the registered client ids of the app (placeholders
 * here, as in BankIdEnvironment).
 */
enum class IamClient(val id: String) {
    Prod("<iam-prod-client-id>"),
    Test("<iam-test-client-id>"),
}
