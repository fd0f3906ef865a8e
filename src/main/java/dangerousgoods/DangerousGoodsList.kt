/*
 * Shows the dangerous goods screen: a toolbar with a close button, then a column with a header
 * image, body text, a link-styled "more about" text, a subheading and one tappable row for each
 * DangerousGoodsType. The screen holds no state of its own. Every tap is passed up through the
 * three callbacks, and a row passes its enum entry to the callback. Analytics is logged once each
 * time the screen enters composition.
 */
package dangerousgoods

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.analytics2.AnalyticsScreen
import app.analytics2.logScreenOrigin
import app.resources2.StringIds
import app.ui.compose.AppScaffold
import app.ui.compose.DividerWithWidth
import app.ui.compose.LocalAppColors
import app.ui.compose.TableCell
import app.ui.compose.ToolbarCloseButton
import app.ui.compose.TypographyDefaults
import app.ui.compose.lightToolbar
import app.ui.compose.sectionTitleSubheading1
import app.ui.compose.withCappedFontScale
import resources.DrawableIds

@Composable
fun DangerousGoodsList(
    onCloseClicked: () -> Unit,
    onDangerousGoodsTypeClicked: (DangerousGoodsType) -> Unit,
    onMoreInformationClicked: () -> Unit,
) {
    // The constant Unit key makes this run once per entry into composition, not on every
    // recomposition; leaving the screen and coming back logs the origin again.
    LaunchedEffect(Unit) {
        logScreenOrigin(screen = AnalyticsScreen.OstDangerousGoods)
    }

    AppScaffold(
        topBar = {
            lightToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(StringIds.dangerousGoods_label),
                content = {
                    ToolbarCloseButton(
                        color = LocalAppColors.current.toolbarIcon,
                        onClick = onCloseClicked,
                    )
                },
            )
        },
        content = {
            DangerousGoodsContent(
                onMoreInformationClicked = onMoreInformationClicked,
                onDangerousGoodsTypeClicked = onDangerousGoodsTypeClicked,
            )
        },
    )
}

@Composable
private fun DangerousGoodsContent(
    onMoreInformationClicked: () -> Unit,
    onDangerousGoodsTypeClicked: (DangerousGoodsType) -> Unit,
) {
    val moreAboutVoiceLabel = stringResource(StringIds.dangerousGoods_moreAbout_action)
    // Screen readers get this text instead of the visible label: the label is formatted into the
    // general link string, and the result is set as the contentDescription further down.
    val moreAboutVoiceDescription = stringResource(StringIds.general_link_vo, moreAboutVoiceLabel)
    Column(
        modifier = Modifier,
    ) {
        // The image is decorative: a null contentDescription keeps screen readers from reading it.
        // Crop fills the full width and cuts off whatever overflows.
        Image(
            painter = painterResource(id = DrawableIds.graphics_dangerous_goods),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )
        Text(
            text = stringResource(StringIds.dangerousGoods_text),
            modifier = Modifier
                .padding(16.dp),
            color = LocalAppColors.current.bodyText,
            style = TypographyDefaults.bodyLarge.withCappedFontScale(),
        )
        // Padding comes before clickable in the chain, so the 16dp margin sits outside the
        // tappable area and only the text itself reacts to touch.
        Text(
            modifier = Modifier
                .padding(16.dp)
                .clickable { onMoreInformationClicked() }
                // Announced as a link by screen readers
                .semantics(mergeDescendants = true) {
                    this.contentDescription = moreAboutVoiceDescription
                },
            text = moreAboutVoiceLabel,
            color = LocalAppColors.current.linkText,
            style = TypographyDefaults.bodyMedium.withCappedFontScale(),
        )

        sectionTitleSubheading1(
            text = stringResource(StringIds.dangerousGoods_examples_label),
        )

        DangerousGoodsTypeList(onDangerousGoodsTypeClicked = onDangerousGoodsTypeClicked)
    }
}

@Composable
private fun DangerousGoodsTypeList(
    onDangerousGoodsTypeClicked: (DangerousGoodsType) -> Unit,
) {
    // Rows follow enum declaration order. The index is used only to leave out the divider after
    // the final row. With the ten entries the type mappings cover, lastIndex is 9, so dividers
    // follow rows 0 to 8 and nine dividers are drawn.
    DangerousGoodsType.values().forEachIndexed { index, type ->
        TableCell(
            modifier = Modifier
                .semantics {
                    // Marks each row as a button for accessibility services, so the row's label is
                    // announced as an action.
                    this.role = Role.Button
                },
            text = stringResource(type.getTypeLabel()),
            onClick = { onDangerousGoodsTypeClicked.invoke(type) },
        )
        if (index != DangerousGoodsType.values().lastIndex) {
            DividerWithWidth(16.dp, 16.dp)
        }
    }
}
