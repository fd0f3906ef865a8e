/*
 * Marks DSL receivers so inner lambdas cannot implicitly reach outer receivers.
 */
package com.melsanor.apputils.common.mvp

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@DslMarker
@Retention(AnnotationRetention.RUNTIME)
annotation class StateRestorationDsl
