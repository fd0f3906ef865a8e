/*
 * Room DAO for DatabaseInput.DatabaseSelectInput rows; saving a list of three where the second
 * already exists yields [id1, 0, id3].
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dao.UpsertBaseDao
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput

@Dao
internal abstract class SelectInputDao : UpsertBaseDao<DatabaseInput.DatabaseSelectInput>()
