/*
 * Dagger qualifier, readable at runtime, separating bindings of one type.
 */
package com.zendeno.dagger

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IoDispatcher
