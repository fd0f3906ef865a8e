package app.di.providers

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

/**
 * Creates a SQL driver from a SupportSQLiteOpenHelper.Callback.
 *
 * @param context Context used to open the database
 * @param name Database file name
 * @return Driver backed by a new open helper
 */
fun SupportSQLiteOpenHelper.Callback.createSqlDriver(
    context: Context,
    name: String
): b50.d_2 {
    // Each call builds a new open helper and a new driver around it, so calling twice with one
    // name gives two connections to the same file.
    val openHelper = createOpenHelper(context, name)
    return b50.d_2(openHelper)
}

/**
 * Creates a SupportSQLiteOpenHelper from a SupportSQLiteOpenHelper.Callback.
 *
 * The helper is configured with:
 * - The specified database name
 * - This callback
 *
 * @param context Context used to open the database
 * @param name Database file name
 * @return Configured SupportSQLiteOpenHelper
 */
fun SupportSQLiteOpenHelper.Callback.createOpenHelper(
    context: Context,
    name: String
): SupportSQLiteOpenHelper {
    val configuration = SupportSQLiteOpenHelper.Configuration.builder(context)
        .name(name)
        .callback(this)
        .build()
    // The returned helper does not open the database yet; the callback runs when it is first
    // opened.
    return FrameworkSQLiteOpenHelperFactory().create(configuration)
}
