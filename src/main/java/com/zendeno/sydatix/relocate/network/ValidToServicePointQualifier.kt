/*
 * Marks the Retrofit instance that is injected into the relocation API service.
 */
package com.zendeno.sydatix.relocate.network

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class ValidToServicePointQualifier
