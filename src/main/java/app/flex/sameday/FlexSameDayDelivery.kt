/*
 * Renders a screen that waits for the view model's time slot, then shows its date and start and
 * end times with a button at the bottom. The button opens TermsActivity for TermsType.FlexLuk in
 * edit mode. Only a RESULT_OK result leads on: the view model's updateDeliveryOptions runs in a
 * coroutine, and navigation to DeliveryToRecipientConfirmation follows once it finishes.
 */
package app.flex.sameday

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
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
import com.zendeno.common.utils.DateFormats
import app.flex.FlexRoute
import app.ui.compose.Edge
import com.zendeno.ui.compose.FullScreenTextWithIcon
import com.zendeno.ui.compose.IconPlate as IconBackgroundColor
import app.ui.compose.LocalAppColors
import app.ui.compose.PrimaryButton
import com.zendeno.ui.compose.rememberFlowWithLifecycle
import com.zendeno.terms.TermsType
import com.zendeno.terms.TermsMode
import com.zendeno.common.views.DrawableIds
import com.zendeno.terms.ui.TermsActivity
import kotlinx.coroutines.launch
import org.threeten.bp.format.DateTimeFormatter

/**
 * Formats times on a 24-hour clock, so a slot from 14:00 to 16:30 shows as "14:00" and "16:30".
 */
private val hourMinuteFormatter = DateTimeFormatter.ofPattern("HH:mm")

@Composable
fun FlexSameDayDelivery(
    viewModel: FlexSameDayViewModel = hiltViewModel(),
    navigateToScreen: (FlexRoute) -> Unit,
) {
    // The state starts as null, and a null time slot also arrives as null, so in both cases the
    // composable returns early and draws nothing. The scope, launcher and UI below are only
    // reached once a slot exists.
    val flexTimeSlot = rememberFlowWithLifecycle(viewModel.timeSlotFlow)
        .collectAsState(initial = null)
        .value ?: return

    val coroutineScope = rememberCoroutineScope()

    // Any other result code, such as a cancelled terms screen, is ignored and the user stays on
    // this screen.
    val startTermsActivity = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // updateDeliveryOptions suspends, so it needs a coroutine. Calling
                // navigateToScreen after it means navigation happens only after the new
                // instruction has been set.
                coroutineScope.launch {
                    viewModel.updateDeliveryOptions()
                    navigateToScreen(FlexRoute.DeliveryToRecipientConfirmation)
                }
            }
        },
    )

    Box(modifier = Modifier.fillMaxSize()) {
        // The title gets the slot's start as a long date, then the start and end times from
        // hourMinuteFormatter.
        FullScreenTextWithIcon(
            icon = painterResource(id = DrawableIds.ic_large_door),
            color = LocalAppColors.current.semantic.contentAccent,
            plate = IconBackgroundColor(LocalAppColors.current.semantic.surfaceSecondary),
            title = stringResource(
                app.resources2.StringIds.flex_same_day_delivery_title,
                DateFormats.longDate.format(flexTimeSlot.from),
                hourMinuteFormatter.format(flexTimeSlot.from),
                hourMinuteFormatter.format(flexTimeSlot.to),
            ),
            description = stringResource(app.resources2.StringIds.flex_same_day_delivery_desc),
        )

        // Read here in composition because LocalContext.current cannot be read inside the onClick
        // lambda.
        val context = LocalContext.current

        // Drawn inside the Box after the full-screen content, so it sits over it at the bottom
        // centre, inset by 16dp.
        PrimaryButton(
            modifier = Modifier
                .align(alignment = Alignment.BottomCenter)
                .padding(16.dp),
            text = stringResource(app.resources2.StringIds.flex_same_day_delivery_next_step_button),
            icon = Edge.Start(DrawableIds.ic_arrow_right),
            onClick = { startTermsActivity.launch(TermsActivity.newIntent(context, TermsType.FlexLuk, TermsMode.Edit)) },
        )
    }
}
