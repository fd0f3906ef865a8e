/*
 * Produces the CustomsPaymentApi implementation from the supplied Retrofit instance; each invoke
 * asks Retrofit to create a new proxy.
 */
package com.zendeno.customs.network

import retrofit2.Retrofit

internal class ServiceLookupCoroutine(
    private val retrofit: Retrofit,
) {
    operator fun invoke(): CustomsPaymentRepository.CustomsPaymentApi {
        return retrofit.create(CustomsPaymentRepository.CustomsPaymentApi::class.java)
    }
}
