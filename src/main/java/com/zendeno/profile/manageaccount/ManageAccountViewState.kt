/*
 * Holds the manage-account screen's state as one immutable value: name, primary email, address,
 * residence type, two optional links, delegate email and phone lists, a dialog choice and two
 * error states.
 */
package com.zendeno.profile.manageaccount

import android.net.Uri
import com.zendeno.common.preferences.encrypted.ResidenceType
import com.zendeno.data.LevelUpState
import com.zendeno.profile.nordelor.nordeLorError.data.ErrorState
import com.zendeno.profile.registerdelegate.repository.DeleteDelegateError

/**
 * Every property has a default, so ManageAccountViewState() gives a blank state: empty strings and
 * lists, null links and errors, House residence, dialog None and every flag false.
 */
internal data class ManageAccountViewState(
    val waitForResultAnimation: Boolean = false,
    val hasDorvelix: Boolean = false,
    val firstName: String = "",
    val familyName: String = "",
    val primaryEmail: String = "",
    val address: DisplayAddress = DisplayAddress(),
    val residenceType: ResidenceType = ResidenceType.House,
    val editPrimaryContactUrl: Uri? = null,
    val deleteAccountUrl: Uri? = null,
    val dialogType: ManageAccountDialogType = ManageAccountDialogType.None,
    val goToIdentificationRemovedView: Boolean = false,
    val errorState: ErrorState? = null,
    val emails: List<DelegateList.ProfileDelegate> = emptyList(),
    val phoneNumbers: List<DelegateList.ProfileDelegate> = emptyList(),
    val deleteDelegateErrorState: DeleteDelegateError? = null,
    val levelUpState: LevelUpState? = null,
    val redesignV2Enabled: Boolean = false,
)
