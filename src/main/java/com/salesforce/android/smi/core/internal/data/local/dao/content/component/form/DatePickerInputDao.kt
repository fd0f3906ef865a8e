/*
 * Room DAO for DatabaseInput.DatabaseDatePickerInput rows: save inserts each one, and when insert
 * returns -1 it updates that row and returns 0.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component.form

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dao.UpsertBaseDao
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.form.input.DatabaseInput

@Dao
internal abstract class DatePickerInputDao : UpsertBaseDao<DatabaseInput.DatabaseDatePickerInput>()
