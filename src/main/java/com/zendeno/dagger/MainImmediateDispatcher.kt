/*
 * Dagger qualifier kept in class files but invisible to runtime reflection.
 */
package com.zendeno.dagger

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class MainImmediateDispatcher
