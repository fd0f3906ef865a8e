/*
 * Turns any SupportSQLiteOpenHelper callback into a named framework open helper and then a
 * SQLDelight Android driver. asDriver is built on top of asHelper.
 */
package com.zendeno.supportchat.messaginginapp.persistence

import android.content.Context

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

import com.squareup.sqldelight.android.AndroidSqliteDriver

fun SupportSQLiteOpenHelper.Callback.asDriver(context: Context, name: String): AndroidSqliteDriver =
    AndroidSqliteDriver(asHelper(context, name))

fun SupportSQLiteOpenHelper.Callback.asHelper(context: Context, name: String): SupportSQLiteOpenHelper {
    // The receiver callback is registered here, so its onCreate and onUpgrade run when the helper
    // opens the named file.
    val config = SupportSQLiteOpenHelper.Configuration.builder(context)
        .name(name)
        .callback(this)
        .build()

    return FrameworkSQLiteOpenHelperFactory().create(config)
}
