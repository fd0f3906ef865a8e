/*
 * Stores a PreChatErrorType in Room as its constant name and reads it back with valueOf, which
 * throws on a name the enum does not have.
 */
package com.salesforce.android.smi.core.internal.data.local.converters

import androidx.room.TypeConverter

import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType

object PreChatErrorTypeConverter {
    @TypeConverter
    @JvmStatic
    fun statusToString(status: PreChatErrorType): String = status.name

    @TypeConverter
    @JvmStatic
    fun stringToStatus(value: String): PreChatErrorType = PreChatErrorType.valueOf(value)
}
