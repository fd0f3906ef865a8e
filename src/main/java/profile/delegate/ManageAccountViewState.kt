/*
 * Holds an immutable snapshot of what the account screen shows: names, primary email, address,
 * contact lists, the pending dialog and error states. Every field has a default, so
 * ManageAccountViewState() is an empty starting state, and changes can be made with the data-class
 * copy().
 */
package profile.delegate

import android.net.Uri
import account.ResidenceType
import com.zendeno.data.LevelUpState
import com.zendeno.profile.nordelor.nordeLorError.data.NordeLorErrorType
import com.zendeno.profile.registerdelegate.repository.DeleteDelegateError

data class ManageAccountViewState(
    val waitForResultAnimation: Boolean = false,
    val hasDorvelix: Boolean = false,
    val firstName: String = "",
    val familyName: String = "",
    val primaryEmail: String = "",
    val address: DisplayAddress = DisplayAddress(),
    val residenceType: ResidenceType = ResidenceType.House,
    val editPrimaryContactUrl: Uri? = null,
    val deleteAccountUrl: Uri? = null,
    val dialogType: DialogType = DialogType.NoDialog,
    val goToIdentificationRemovedView: Boolean = false,
    val errorState: NordeLorErrorType? = null,
    val emails: List<NumberAction> = emptyList(),
    val phoneNumbers: List<NumberAction> = emptyList(),
    val deleteDelegateErrorState: DeleteDelegateError? = null,
    val levelUpState: LevelUpState? = null,
)
