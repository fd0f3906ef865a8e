/*
 * Decides which step of delegate registration to open when the screen starts. Given a delegate id,
 * it looks the delegate up once through the repository and calls the callback that matches its
 * register type. Otherwise it opens the register step for a fresh screen that has a type.
 * Navigation actions come in as callbacks, so this class keeps no reference to the screen.
 */
package com.zendeno.profile.registerdelegate.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.persistence.PersistedGarsaViaType
import com.zendeno.data.RequestInfoType
import com.zendeno.profile.registerdelegate.ui.IamDelegateType as ContactType
import com.zendeno.data.DelegateId
import com.zendeno.data.DelegateName
import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

@HiltViewModel
class RegisterDelegateTopViewModel @Inject constructor(
    private val iamDelegateRepository: IamDelegateRepository,
) : ViewModel() {

    /**
     * Held only in memory here, so it resets whenever the ViewModel is created again.
     */
    private var hasCheckedForAutoOpenRegistration = false

    private suspend fun fetchDelegate(delegateId: String) = iamDelegateRepository.getDelegate(DelegateId(delegateId))

    fun openFlow(
        delegateId: String?,
        origin: ProfileAnalytics.DelegateOrigin,
        requestInfoType: RequestInfoType?,
        type: ContactType?,
        savedInstanceState: Bundle?,
        openRegisterStep: (type: ContactType) -> Unit,
        openRequest: (name: DelegateName, type: RequestInfoType?) -> Unit,
        openValidateOtpStep: (delegateId: DelegateId, origin: ProfileAnalytics.DelegateOrigin) -> Unit,
        openRetryRegisteringDelegate: (delegateId: DelegateId, delegateName: DelegateName, origin: ProfileAnalytics.DelegateOrigin) -> Unit,
    ) {
        // The first call with an id fetches and returns without opening the register step. Later
        // calls skip to the type check below, even if an id is still passed.
        if (!hasCheckedForAutoOpenRegistration && delegateId != null) {
            // Set before the fetch, so calls made while it is pending launch no second fetch.
            hasCheckedForAutoOpenRegistration = true
            viewModelScope.launch {
                val delegate = fetchDelegate(delegateId)
                // When no stored delegate is found, no callback runs and nothing opens.
                if (delegate == null) return@launch
                // A delegate without a register type gets the retry step
                when (delegate.registerType) {
                    PersistedGarsaViaType.Approval -> openRequest(delegate.name, requestInfoType)
                    PersistedGarsaViaType.Otp -> openValidateOtpStep(
                        delegate.delegateId,
                        origin
                    )
                    null -> openRetryRegisteringDelegate(delegate.delegateId, delegate.name, origin)
                }
            }
            return
        }

        if (savedInstanceState == null && type != null) {
            openRegisterStep(type)
        }
    }

    @Parcelize
    data class State(
        val hasCheckedForAutoOpenRegistration: Boolean,
    ) : Parcelable
}
