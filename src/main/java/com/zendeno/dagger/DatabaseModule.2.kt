/*
 * Builds a framework SupportSQLiteOpenHelper for the named database around this open-helper
 * callback. asDriver then wraps that helper in a SQLDelight AndroidSqliteDriver, so both share one
 * configuration path.
 */
package com.zendeno.dagger

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.squareup.sqldelight.android.AndroidSqliteDriver

fun SupportSQLiteOpenHelper.Callback.asDriver(context: Context, name: String) =
    AndroidSqliteDriver(asHelper(context, name))

fun SupportSQLiteOpenHelper.Callback.asHelper(context: Context, name: String): SupportSQLiteOpenHelper {
    val configuration = SupportSQLiteOpenHelper.Configuration
        .builder(context)
        .name(name)
        .callback(this)
        .build()
    return FrameworkSQLiteOpenHelperFactory().create(configuration)
}
