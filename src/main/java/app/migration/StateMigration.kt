package app.migration

import androidx.datastore.core.DataMigration
import app.preferences.Preferences

/**
 * One step of moving the stored state forward. A step runs once, while the stored version is below
 * [version]; [upgrade] builds the new state and the version is stamped on it afterwards, so a step
 * never sets it itself. [migrate] runs after the new state is written, to clear what the step
 * moved out of the old shared preferences.
 */
abstract class StateMigration(private val version: Int) : DataMigration<Preferences> {

    /** Steps run in ascending order of this value. */
    fun priority(): Int = version

    abstract suspend fun migrate()

    abstract fun upgrade(currentData: Preferences): Preferences

    override suspend fun shouldMigrate(currentData: Preferences): Boolean =
        currentData.version < version

    override suspend fun migrate(currentData: Preferences): Preferences =
        upgrade(currentData).copy(version = version)

    override suspend fun cleanUp() {
        migrate()
    }
}
