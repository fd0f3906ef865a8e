/*
 * Qualifier whose QualifiedModule argument separates same-type bindings, such as
 * SupportSQLiteOpenHelper.
 */
package com.zendeno.dagger

import javax.inject.Qualifier

@Qualifier
annotation class BelongsTo(val value: QualifiedModule)
