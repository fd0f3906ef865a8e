/*
 * Suspending developer-tool actions that clear stored credentials or data, invalidate tokens, or
 * trigger sync and state resets.
 */
package com.zendeno.settings.developertoolscompose

interface DevRepository {
    suspend fun clearBigBoxCredentials()
    suspend fun clearSydatixCredentials()
    suspend fun clearSydatixForceDelivered()
    suspend fun clearServicePointDatabase()
    suspend fun invalidateFlexAuthTokens()
    suspend fun triggerDeltaInformationSync()
    suspend fun sydatixResetRelocateState()
}
