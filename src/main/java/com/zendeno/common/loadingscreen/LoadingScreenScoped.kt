/*
 * Scope annotation for LoadingScreenComponent; bindings carrying it are created once per component
 * instance.
 */
package com.zendeno.common.loadingscreen

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class LoadingScreenScoped
