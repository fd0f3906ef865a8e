/*
 * Handles the IAM test screen's clicks. It checks for a stored refresh token before refreshing,
 * and forwards invalidation requests to the model. Refresh runs in startedScope, refresh-token
 * invalidation in attachedScope, and the model starts access-token invalidation in its own scope.
 */
package com.zendeno.settings.developertools.iamtest.mvp

import com.melsanor.apputils.common.mvp.BasePresenter
import com.melsanor.apputils.common.mvp.attachedScope
import com.melsanor.apputils.common.mvp.startedScope
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository
import dagger.hilt.android.scopes.FragmentScoped
import javax.inject.Inject
import kotlinx.coroutines.launch

@FragmentScoped
class IamTestPresenterImpl @Inject constructor(
    model: IamTestModel,
    private val encryptedPreferencesRepository: EncryptedPreferencesRepository,
) :
    BasePresenter<IamTestView, IamTestModel>(model), IamTestPresenter {
    override fun onGetRefreshedTokenClicked() {
        startedScope.launch {
            val refreshToken = encryptedPreferencesRepository.refreshToken()
            // With no stored refresh token, no refresh is attempted and the user is told to sign
            // in.
            if (refreshToken == null) {
                view.showToast("You need to sign in to get an IAM token")
            } else {
                model.doTokenRefresh()
            }
        }
    }

    override fun invalidateAccessToken() {
        model.invalidateAccessToken()
    }

    override fun invalidateRefreshToken() {
        attachedScope.launch { model.invalidateRefreshToken() }
    }
}
