/*
 * Runs upgrades whose target is above fromVersion and at most toVersion, lowest first; going from
 * 3 to 5 runs targets 4 then 5.
 */
@file:JvmName("DatabaseUpgradeKt")

package com.zendeno.common.data

import androidx.sqlite.db.SupportSQLiteDatabase

fun Iterable<DatabaseUpgrade>.runUpgrades(db: SupportSQLiteDatabase, fromVersion: Int, toVersion: Int) {
    asSequence()
        .filter { it.upgradesTo in (fromVersion + 1)..toVersion }
        .sorted()
        .forEach { it.upgrade(db) }
}
