/*
 * Qualifier that chooses which SharedPreferences instance is injected.
 */
package com.zendeno.preferences

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class PreferenceType(val value: Type)
