/*
 * Room DAO for DatabaseFormOptionItemSelectionCrossRef rows; it adds no methods, so all its
 * operations are inherited from UpsertBaseDao.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference

import androidx.room.Dao
import com.salesforce.android.smi.core.internal.data.local.dao.UpsertBaseDao
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseFormOptionItemSelectionCrossRef

@Dao
internal abstract class FormOptionItemSelectionCrossRefDao : UpsertBaseDao<DatabaseFormOptionItemSelectionCrossRef>()
