package com.zendeno.ost.persistence

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.zendeno.common.data.OstCompositeNttStatus
import com.squareup.sqldelight.ColumnAdapter
import com.squareup.sqldelight.android.AndroidSqliteDriver

public val compositeNttStatusAdapter: ColumnAdapter<OstCompositeNttStatus, Long> =
    object : ColumnAdapter<OstCompositeNttStatus, Long> {
        // Fails loudly on an id with no matching status, for example a row written by a build that
        // knew more statuses, instead of returning null.
        override fun decode(databaseValue: Long): OstCompositeNttStatus = requireNotNull(
            OstCompositeNttStatus.fromIdOrNull(databaseValue)
        ) {
            "Unknown database value $databaseValue"
        }

        override fun encode(value: OstCompositeNttStatus): Long = value.id
    }

/** Creates a driver using the Callback setup as the schema definition and migrations. */
internal fun SupportSQLiteOpenHelper.Callback.asDriver(
    context: Context,
    name: String,
): AndroidSqliteDriver = AndroidSqliteDriver(asHelper(context, name))

/** Creates an open helper using the Callback setup as the schema definition and migrations. */
internal fun SupportSQLiteOpenHelper.Callback.asHelper(
    context: Context,
    name: String,
): SupportSQLiteOpenHelper {
    // The Callback receiver supplies the schema creation and migrations, so it alone defines the
    // database version.
    val configuration = SupportSQLiteOpenHelper.Configuration.builder(context)
        .name(name)
        .callback(this)
        .build()
    return FrameworkSQLiteOpenHelperFactory().create(configuration)
}
