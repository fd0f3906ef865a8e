package com.melsanor.apputils.common.dagger

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Scope for data that is valid for the lifetime of a single service. A scoped provider
 * generates a new instance for each service.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
@Deprecated(
    message = "Use Dagger Hilt or a custom scope",
    replaceWith = ReplaceWith("ServiceScoped", "dagger.hilt.android.scopes.ServiceScoped")
)
/**
 * Bindings with this scope are cached once per component that declares it.
 */
public annotation class ServiceScope
