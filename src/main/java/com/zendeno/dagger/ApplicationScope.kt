/*
 * Runtime-retained Dagger qualifier for telling apart bindings of one type.
 */
package com.zendeno.dagger

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationScope
