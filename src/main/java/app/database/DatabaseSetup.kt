/*
 * Holds the shipment-status column adapter and the helpers that turn an open-helper callback into
 * a SQLDelight driver: createDatabase builds a framework open helper for a named file, and
 * createDriver wraps that helper in an AndroidSqliteDriver.
 */
package app.database

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.directions2.ShipmentStatus
import com.squareup.sqldelight.ColumnAdapter
import com.squareup.sqldelight.android.AndroidSqliteDriver

val orderStatusAdapter: ColumnAdapter<ShipmentStatus, Long> = object :
    ColumnAdapter<ShipmentStatus, Long> {
    override fun decode(databaseValue: Long): ShipmentStatus {
        // A status is stored as its id, so an id with no matching status makes requireNotNull
        // throw IllegalArgumentException instead of returning null.
        return requireNotNull(ShipmentStatus.fromId(databaseValue)) {
            "Unknown database value $databaseValue"
        }
    }

    override fun encode(value: ShipmentStatus): Long {
        return value.id
    }

}

fun SupportSQLiteOpenHelper.Callback.createDriver(
    context: Context,
    name: String,
): AndroidSqliteDriver {
    return AndroidSqliteDriver(
        createDatabase(
            context,
            name
        )
    )
}

fun SupportSQLiteOpenHelper.Callback.createDatabase(
    context: Context,
    name: String,
): SupportSQLiteOpenHelper {
    return FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration
            .builder(context)
            .name(name)
            .callback(this)
            .build()
    )
}
