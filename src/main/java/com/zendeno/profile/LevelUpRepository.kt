/*
 * Exposes the nullable level-up state and the TelriTra level-up status, both as flows and as a
 * one-shot suspend check.
 */
package com.zendeno.profile

import com.zendeno.data.LevelUpState
import kotlinx.coroutines.flow.Flow

interface LevelUpRepository {
    val levelUpStateFlow: Flow<LevelUpState?>
    val isUserLevelledUpWithTelriTraFlow: Flow<Boolean>

    suspend fun isUserLevelledUpWithTelriTra(): Boolean
}
