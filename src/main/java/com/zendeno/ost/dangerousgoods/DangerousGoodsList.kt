/*
 * Builds the dangerous goods screen: a toolbar with a close button above scrollable content made
 * of a banner image, explanatory text, a clickable more-information link and one tappable row per
 * DangerousGoodsType. None of these composables keep state of their own. Each user action goes
 * straight up through one of the three callbacks, so the caller decides where to navigate. A
 * screen-view analytics event is logged when the screen first enters composition.
 */
package com.zendeno.ost.dangerousgoods

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.translations.R.string as Translation
import com.zendeno.ost.R
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LightToolbar
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.ToolbarCloseButton

/**
 * The public entry point. It only wires the callbacks into the scaffold and content. Recomposing
 * with new lambdas does not repeat the analytics event, because the effect is keyed on Unit.
 */
@Composable
fun DangerousGoodsList(
    onCloseClicked: () -> Unit,
    onDangerousGoodsTypeClicked: (DangerousGoodsType) -> Unit,
    onMoreInformationClicked: () -> Unit,
) {
    // Log the screen view once when the screen enters composition
    LaunchedEffect(Unit) {
        log(AnalyticsScreenView.OstDangerousGoods)
    }

    // The toolbar sits in topBar and the body goes in scrollableContent, so the list can scroll
    // past the screen height while the toolbar stays in place.
    ZendeNoScaffold(
        topBar = {
            LightToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(id = Translation.dangerousGoods_label),
                navIcon = {
                    ToolbarCloseButton(
                        tint = LocalColors.current.contentOnSecondarySurface,
                        closeClicked = onCloseClicked,
                    )
                },
            )
        },
        scrollableContent = {
            DangerousGoodsContent(
                onMoreInformationClicked = onMoreInformationClicked,
                onDangerousGoodsTypeClicked = onDangerousGoodsTypeClicked,
            )
        }
    )
}

@Composable
private fun DangerousGoodsContent(
    onMoreInformationClicked: () -> Unit,
    onDangerousGoodsTypeClicked: (DangerousGoodsType) -> Unit,
) {
    // The children are laid out top to bottom in the order they are written here, and the type
    // rows always come last.
    Column {
        // A null contentDescription marks the image as decorative for accessibility. FillWidth
        // scales its height to keep the aspect ratio at full width.
        Image(
            painter = painterResource(id = R.drawable.graphics_dangerous_goods),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )

        Text(
            text = stringResource(id = Translation.dangerousGoods_text),
            modifier = Modifier.padding(16.dp),
            color = LocalColors.current.contentSecondary,
            style = TextStyles.body,
        )

        // Because clickable comes after padding, the touch area is only the text itself and not
        // the 16dp margin around it.
        Text(
            text = stringResource(id = Translation.dangerousGoods_moreAbout_action),
            modifier = Modifier
                .padding(16.dp)
                .clickable { onMoreInformationClicked() },
            color = LocalColors.current.contentAccent,
            style = TextStyles.bodyEmphasis,
        )

        SectionTitleSubheading1(stringResource(id = Translation.dangerousGoods_examples_label))

        DangerousGoodsTypeList(onDangerousGoodsTypeClicked = onDangerousGoodsTypeClicked)
    }
}

@Composable
private fun DangerousGoodsTypeList(
    onDangerousGoodsTypeClicked: (DangerousGoodsType) -> Unit,
) {
    // Builds one row per enum constant, in declaration order. Each row's label comes from
    // toTitleRes, and tapping it passes that exact constant to the callback.
    DangerousGoodsType.values().forEachIndexed { index, type ->
        TableCell(
            labelLeft = stringResource(id = type.toTitleRes()),
            onClick = { onDangerousGoodsTypeClicked(type) },
        )

        // Dividers go only between rows. For example, with four types, rows 0 to 2 get one below
        // them and row 3 does not.
        if (index != DangerousGoodsType.values().lastIndex) {
            Divider(horizontalPadding = 16.dp)
        }
    }
}
