/*
 * Tests DataStoreMigration2 against the legacy SharedPreferences files preferences and
 * device_preferences. Values found there are copied into a version 1 Preferences, which comes out
 * as version 2. After that the migration reports nothing to do, and cleanUp removes the legacy
 * keys.
 */
package com.zendeno.common.preferences.migration

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.zendeno.common.preferences.Preferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataStoreMigration2Test {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
    private val devicePreferences = context.getSharedPreferences("device_preferences", Context.MODE_PRIVATE)

    @Test
    fun legacyValuesMoveIntoTheDataStoreOnce() = runBlocking {
        // commit writes the values synchronously, so they are stored before the migration reads
        // them.
        preferences.edit().putBoolean("empty_state", false).commit()
        devicePreferences.edit().putString("firebase_token", "fcm-1").commit()
        val migration = DataStoreMigration2(context)

        assertTrue(migration.shouldMigrate(Preferences(version = 1)))
        val migrated = migration.migrate(Preferences(version = 1))
        assertEquals(2, migrated.version)
        assertFalse(migrated.isTrackingGlobalEmptyState)
        assertEquals("fcm-1", migrated.fcmToken)
        // Once the result is at version 2, shouldMigrate is false, so the copy happens only once.
        assertFalse(migration.shouldMigrate(migrated))

        // Cleaning up happens as a separate step after migrate; only then are the legacy keys gone
        // from both files.
        migration.cleanUp()
        assertFalse(preferences.contains("empty_state"))
        assertFalse(devicePreferences.contains("firebase_token"))
    }

    @Test
    fun missingLegacyKeysKeepTheCurrentValues() = runBlocking {
        // No legacy keys were written in this test, so the migrated values are the ones already in
        // the version 1 Preferences passed in.
        val migrated = DataStoreMigration2(context).migrate(Preferences(version = 1, fcmToken = "kept"))
        assertTrue(migrated.isTrackingGlobalEmptyState)
        assertEquals("kept", migrated.fcmToken)
    }
}
