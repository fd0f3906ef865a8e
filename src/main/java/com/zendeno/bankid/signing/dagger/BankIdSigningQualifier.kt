package com.zendeno.bankid.signing.dagger

import javax.inject.Qualifier

/** The OkHttp client and Retrofit of the step-up instructions API (BankIdSigningSybeTraApiService). */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class BankIdSigningQualifier
