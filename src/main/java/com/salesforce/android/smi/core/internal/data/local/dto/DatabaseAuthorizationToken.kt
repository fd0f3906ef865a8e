/*
 * Stored token row keyed by isAuthenticated, so at most two rows exist; lastEventId starts at "0".
 */
package com.salesforce.android.smi.core.internal.data.local.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
internal data class DatabaseAuthorizationToken(
    val jwt: String,
    val refreshToken: String,
    val lastEventId: String = "0",
    @PrimaryKey
    val isAuthenticated: Boolean
)
