package com.zendeno.collo.register

import com.melsanor.apputils.common.mvp.PresenterModel

/**
 * The collo registration's data: the subscription check and registration on the collo API, and
 * whether this device accepted the collo terms.
 */
interface RegisterModel : PresenterModel {
    suspend fun subscriptionExists(key: String): Boolean

    suspend fun areTermsAccepted(): Boolean

    suspend fun register(key: String)

    fun acceptTerms()
}
