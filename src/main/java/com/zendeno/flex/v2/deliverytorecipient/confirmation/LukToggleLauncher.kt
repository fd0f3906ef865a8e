/*
 * Handles a tap on the Luk list item. It either opens the terms screen for editing or toggles Luk
 * in the view model, and it closes the bottom sheet in both cases. The terms screen's result comes
 * back through the supplied launcher, not through this class.
 */
package com.zendeno.flex.v2.deliverytorecipient.confirmation

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.material.ModalBottomSheetState
import com.zendeno.flex.deliverytorecipient.confirmation.FlexDeliveryToRecipientListItem
import com.zendeno.terms.TermsMode
import com.zendeno.terms.TermsType
import com.zendeno.terms.ui.TermsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LukToggleLauncher(
    private val luk: FlexDeliveryToRecipientListItem.Luk,
    private val context: Context,
    private val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val model: FlexDeliveryToRecipientConfirmationViewModel2,
    private val scope: CoroutineScope,
    private val state: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() = toggleLuk()

    fun toggleLuk() {
        // The item's flag picks the path; when it is set, the model is not toggled here.
        if (luk.shouldOpenLukTermsOnClick) {
            val intent = TermsActivity.newIntent(context, TermsType.FlexLuk, TermsMode.Edit)
            launcher.launch(intent)
        } else {
            model.onLukToggled()
        }
        // This runs after either branch, so the sheet closes even while the terms screen is being
        // opened.
        scope.launch {
            state.hide()
        }
    }
}
