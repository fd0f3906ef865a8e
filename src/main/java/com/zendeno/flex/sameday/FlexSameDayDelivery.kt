/*
 * Shows a full-screen same-day delivery notice built from the view model's time slot, with a
 * button that opens the terms screen for a result. Nothing renders until the slot flow emits a
 * non-null value. When the terms activity returns RESULT_OK, acceptance is recorded through the
 * view model and then the recipient confirmation screen is opened, in that order, in a scope tied
 * to the composition.
 */
package com.zendeno.flex.sameday

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.utils.DateFormats
import com.zendeno.common.views.R as ViewsR
import com.zendeno.flex.ui.FlexScreen
import com.zendeno.terms.TermsMode
import com.zendeno.terms.TermsType
import com.zendeno.terms.ui.TermsActivity
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.FullScreenTextWithIcon
import com.zendeno.ui.compose.IconPlate
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.rememberFlowWithLifecycle
import kotlinx.coroutines.launch
import org.threeten.bp.format.DateTimeFormatter

@Composable
fun FlexSameDayDelivery(
    model: FlexSameDayDeliveryViewModel = hiltViewModel(),
    navigateToScreen: (FlexScreen) -> Unit,
) {
    // Collection starts at null, so the early return leaves the screen empty until the first slot
    // arrives, and the launcher below is not registered on that pass.
    val timeSlot = rememberFlowWithLifecycle(model.timeSlotFlow).collectAsState(null).value ?: return
    val scope = rememberCoroutineScope()
    // Any other result code, such as the user backing out, leaves this screen in place with
    // nothing recorded.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            scope.launch {
                // Runs before navigation in the same coroutine, so if it throws, navigation does
                // not happen.
                model.onTermsAccepted()
                navigateToScreen(FlexScreen.DeliveryToRecipientConfirmation)
            }
        }
    }

    Box(
        modifier = Modifier.systemBarsPadding()
    ) {
        FullScreenTextWithIcon(
            icon = painterResource(id = ViewsR.drawable.ic_large_door),
            color = LocalColors.current.contentAccent,
            plate = IconPlate(LocalColors.current.surfaceSecondary),
            title = stringResource(
                id = TranslationsR.string.flex_same_day_delivery_title,
                DateFormats.longDate.format(timeSlot.from),
                timeFormatter.format(timeSlot.from),
                timeFormatter.format(timeSlot.to),
            ),
            description = stringResource(id = TranslationsR.string.flex_same_day_delivery_desc),
        )
        // Read during composition so the click lambda below can use it to build the intent.
        val ctx = LocalContext.current
        PrimaryButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(16.dp),
            text = stringResource(id = TranslationsR.string.flex_same_day_delivery_next_step_button),
            icon = ButtonIcon.Start(ViewsR.drawable.ic_arrow_right),
            onClick = {
                val intent = TermsActivity.newIntent(ctx, TermsType.FlexLuk, TermsMode.Edit)
                launcher.launch(intent)
            },
        )
    }
}

/**
 * Uses 24-hour hours and minutes, so an afternoon time shows as 14:05. Both time arguments of the
 * title use it.
 */
private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm")
