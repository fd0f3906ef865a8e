/*
 * Draws the print-at-service-point screen from an OstDkAlnoVioState and passes every user action
 * to callbacks supplied by the caller, holding no state of its own. A Box stacks three layers in
 * order: first the scaffold with its toolbar and scrollable card, then an error dialog when one is
 * set, then a loading overlay while isLoading is true.
 */
package dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import anim.GeneralErrorDialog
import anim.NetworkErrorDialog
import app.ost.alnovio.PrintingOption
import app.ost.alnovio.AlnoVioModalContent
import app.resources2.StringIds
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.ThemeColors
import app.ui.compose.ToolbarButtons
import app.ui.compose.Toolbars
import app.ui.compose.progressBarLoadingView
import app.ui.util.preventClicksBehind

@Composable
fun OstDkPrintAtServicePoint(
    state: OstDkAlnoVioState,
    onCloseClicked: () -> Unit,
    onAddToGooglePayClicked: () -> Unit,
    onHowToSendClicked: () -> Unit,
    onFindNearbyServicePointsClicked: () -> Unit,
    onDismissClicked: () -> Unit,
) {
    // Box children draw in order, so later ones (the dialog and the overlay) sit above the
    // scaffold.
    Box(
        Modifier
            .fillMaxSize()
            .background(ThemeColors.schemeLazy.current.background),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only the toolbar takes status-bar padding; the content column below handles the
        // navigation-bar inset.
        ZendeNoScaffold(
            topBar = {
                Toolbars.styledToolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(StringIds.ost_se_printing_options_print_at_service_point),
                    backgroundColor = SolidColor(Color.f()),
                    leftImage = {
                        ToolbarButtons.toolbarCloseButton(
                            onClick = { onCloseClicked() },
                        )
                    },
                )
            }
        ) {
            // Scrolls vertically so the card stays reachable when it is taller than the screen,
            // and keeps clear of the navigation bar.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Padding comes before background, so the 32dp acts as an outer margin on the
                // start, top and end sides, and the rounded card is drawn inside it; the bottom
                // has no margin.
                Column(
                    modifier = Modifier
                        .padding(start = 32.dp, top = 32.dp, end = 32.dp)
                        .background(
                            color = ThemeColors.schemeLazy.current.cardBackground,
                            shape = RoundedCornerShape(10.dp),
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The card content appears only when data and its cart id are both non-null;
                    // for example, before the store emits, data is null and the card stays empty.
                    state.data?.cartId?.let {
                        AlnoVioModalContent(
                            option = PrintingOption.QrCode(
                                cartId = it,
                            ),
                            onAddToGooglePayClicked = onAddToGooglePayClicked,
                            onHowToSendClicked = onHowToSendClicked,
                            onFindNearbyServicePointsClicked = onFindNearbyServicePointsClicked,
                        )
                    }
                }
            }
        }

        // networkError, which the view model sets from the failed request, chooses between the two
        // dialogs; both dismiss through onDismissClicked.
        state.errorDialog?.let {
            if (it.networkError) {
                NetworkErrorDialog(onDismissClicked)
            } else {
                GeneralErrorDialog(onDismissClicked)
            }
        }

        // Because it is drawn last, the overlay covers the content and any dialog while the wallet
        // request runs.
        if (state.isLoading) {
            progressBarLoadingView(
                modifier = Modifier
                    .background(color = ThemeColors.schemeLazy.current.loadingOverlay)
                    .preventClicksBehind(),
            )
        }
    }
}
