/*
 * Gives DatabaseUnknownEntry rows the inherited upsert operations, with no queries of its own.
 */
package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseUnknownEntry

@Dao
internal abstract class UnknownEntryDao : UpsertBaseDao<DatabaseUnknownEntry>()
