package app.payment.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.formatting.formatAmountWithCurrency
import app.resources2.StringIds
import app.ui.compose.Edge
import app.ui.compose.PrimaryButton
import androidx.compose.foundation.layout.navigationBarsPadding
import com.zendeno.common.views.DrawableIds

/**
 * Button used to continue by either adding to the cart or saving the changes.
 *
 * @param button Type of the button to be shown.
 * @param onContinueClicked Callback that will be called when [button] is clicked.
 */
@Composable
fun AddToCartOrSaveButton(
    button: CartButtonState,
    onContinueClicked: () -> Unit,
) {
    // The when covers every subtype of the sealed class with no else branch, so adding a new state
    // fails to compile here until it gets a label.
    val buttonText = when (button) {
        is CartButtonState.AddToCart -> stringResource(
            id = StringIds.ost_addToCartAmount_action,
            button.price.formatAmountWithCurrency(),
        )
        CartButtonState.Save -> stringResource(
            id = StringIds.ost_edit_address_save,
        )
    }
    val buttonIcon = when (button) {
        is CartButtonState.AddToCart -> Edge.Start(DrawableIds.ic_cart)
        // Save has no icon; null leaves the button with text only.
        CartButtonState.Save -> null
    }
    // The horizontal padding is applied before navigationBarsPadding in the modifier chain.
    val buttonModifier = Modifier
        .padding(horizontal = 16.dp)
        .navigationBarsPadding()

    PrimaryButton(
        modifier = buttonModifier,
        text = buttonText,
        icon = buttonIcon,
        onClick = onContinueClicked,
    )
}
