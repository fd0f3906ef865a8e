/*
 * Builds a full-screen Compose entry form. The top bar holds a close button, and the body shows a
 * description, a title, an input area supplied by the caller and a submit button. EnterDelegate
 * sets up the scaffold and passes all text, state and callbacks to the private body composable,
 * which forwards the state and the input slot to BookingResult. Neither composable remembers any
 * state of its own, so the caller owns EnterDelegateState and must recompose with new values to
 * change what is shown.
 */
package app.ui.inputfield

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.AppScaffold
import app.ui.compose.TypographyDefaults
import app.ui.compose.withCappedFontScale
import app.ui.compose.schemeLazy
import app.ui.compose.toolbarButton
import app.ui.compose.PrimaryButton
import app.ui.compose.Edge
import com.zendeno.common.views.DrawableIds

/**
 * The three strings are shown exactly as given. onCloseClicked is wired only to the toolbar
 * button, and onSubmitPressed only to the primary button.
 */
@Composable
fun EnterDelegate(
    state: EnterDelegateState,
    typeTitle: String,
    typeDescription: String,
    primaryButtonText: String,
    onCloseClicked: () -> Unit,
    onSubmitPressed: () -> Unit,
    inputField: @Composable () -> Unit,
) {
    AppScaffold(
        modifier = Modifier
            .background(schemeLazy.current.background),
        topBar = {
            Row(
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxWidth()
                    .background(schemeLazy.current.background),
            ) {
                // The close button's spoken label joins two localized strings with one space, so a
                // screen reader announces both words together.
                val closeString = stringResource(StringIds.general_close_vo)
                val buttonString = stringResource(StringIds.general_button_vo)
                val buttonContentDescription = "$closeString $buttonString"
                toolbarButton(
                    modifier = Modifier
                        .statusBarsPadding()
                        .background(SolidColor(Color.Transparent))
                        .semantics(mergeDescendants = false) {
                            // Because mergeDescendants is false, this label is set on the button
                            // node itself and child semantics are not folded into it.
                            contentDescription = buttonContentDescription
                        },
                    icon = painterResource(DrawableIds.ic_cross),
                    iconTint = schemeLazy.current.textPrimary,
                    onClick = onCloseClicked,
                )
            }
        },
        content = {
            RegisterDelegateContent(
                state,
                typeTitle,
                typeDescription,
                primaryButtonText,
                onSubmitPressed,
                inputField,
            )
        },
    )
}

/**
 * Lays out the body from top to bottom. viewState is passed untouched to BookingResult, and every
 * other argument comes straight from EnterDelegate.
 */
@Composable
private fun RegisterDelegateContent(
    viewState: EnterDelegateState,
    typeTitle: String,
    typeDescription: String,
    primaryButtonText: String,
    onSubmitPressed: () -> Unit,
    inputField: @Composable () -> Unit,
) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(schemeLazy.current.background),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 90.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The description comes first, above the title, and is inset 32dp on each side. The
            // title below spans the full width with only an 8dp gap above it.
            Text(
                text = typeDescription,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp),
                style = TypographyDefaults.bodyLarge.withCappedFontScale(),
                color = schemeLazy.current.textSecondary,
                textAlign = TextAlign.Center,
            )
            Text(
                text = typeTitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                style = TypographyDefaults.displayMedium.withCappedFontScale(),
                color = schemeLazy.current.textPrimary,
                textAlign = TextAlign.Center,
            )
            // This file does not read the error label, the progress flag or the delegate name; the
            // whole state goes into BookingResult with the input slot.
            BookingResult(viewState, inputField)
            // With weight 1 this spacer takes all leftover height in the column, which pushes the
            // primary button to the bottom however little content sits above it.
            Spacer(
                modifier = Modifier
                    .weight(1f),
            )
            // imePadding raises the button above the soft keyboard while it is open, and
            // navigationBarsPadding keeps it clear of the system navigation bar.
            PrimaryButton(
                modifier = Modifier
                    .navigationBarsPadding()
                    .imePadding()
                    .padding(horizontal = 16.dp),
                btnText = primaryButtonText,
                endIcon = Edge.End(DrawableIds.ic_arrow_right),
                onClick = onSubmitPressed,
            )
        }
    }
}
