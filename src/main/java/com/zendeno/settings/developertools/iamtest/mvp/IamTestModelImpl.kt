/*
 * Performs the IAM token actions for the test screen. It forces a token refresh, repeatedly
 * invalidates the access token, and overwrites the stored refresh token with a placeholder. Work
 * launched in applicationScope outlives the fragment.
 */
package com.zendeno.settings.developertools.iamtest.mvp

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import com.zendeno.dagger.ApplicationScope
import com.zendeno.iam.IamRepository
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@FragmentScoped
class IamTestModelImpl @Inject constructor(
    @ApplicationScope private val applicationScope: CoroutineScope,
    private val iamRepository: IamRepository,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
) :
    IamTestModel {

    override suspend fun doTokenRefresh() {
        iamRepository.getRefreshedIamTokenWithTimeout(true)
    }

    override fun invalidateAccessToken() {
        applicationScope.launch {
            iamRepository.getRefreshedIamTokenWithTimeout(true)
            // This loop runs until applicationScope is cancelled and invalidates the access token
            // every 3000 ms. Each call starts another loop.
            while (true) {
                iamRepository.invalidateAccessToken()
                delay(3000)
            }
        }
    }

    override suspend fun invalidateRefreshToken() {
        // Only refreshToken changes; copy keeps the other account fields.
        encryptedPreferencesRepository.updateAccountPreferences { account ->
            account.copy(
                refreshToken = "INVALID",
            )
        }
    }
}
