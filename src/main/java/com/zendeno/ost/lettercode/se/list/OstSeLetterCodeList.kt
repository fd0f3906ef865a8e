/*
 * Draws a Compose screen that lists letter codes. A scaffold holds a toolbar whose title is
 * pluralised by the number of product rows, and a lazy column that draws heading, product and
 * button rows from the state's item list. Product clicks pass their code string to the caller, and
 * button clicks pass their type. That type is also turned into an icon and a title resource by the
 * two extension functions at the end. A screen-view analytics event is logged when the composable
 * enters composition.
 */
package com.zendeno.ost.lettercode.se.list

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zendeno.common.analytics.AnalyticsScreenView
import com.zendeno.common.analytics.log
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.common.views.R as ViewsR
import com.zendeno.ost.common.R as OstCommonR
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.ost.OstCartItem
import com.zendeno.ui.compose.pluralResource

@Composable
internal fun OstSeLetterCodeList(
    state: OstSeLetterCodeListState,
    onCloseClicked: () -> Unit,
    onItemClicked: (String) -> Unit,
    onButtonClicked: (OstSeLetterCodeListButtonType) -> Unit,
) {
    // The key Unit never changes, so the event is logged once per entry into composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        log(AnalyticsScreenView.OstPortokoderDetails)
    }

    // Only ProductItem entries count toward the title, so headings and buttons are left out. For
    // example, 2 headings, 3 products and 2 buttons give productCount 3, which is used both as the
    // plural quantity and as the format argument.
    ZendeNoScaffold(
        topBar = {
            val productCount = state.items.filterIsInstance<OstSeLetterCodeListItem.ProductItem>().size
            Toolbar(
                modifier = Modifier.statusBarsPadding(),
                title = pluralResource(
                    id = TranslationsR.plurals.ost_postageBoughtPortokod_label,
                    quantity = productCount,
                    size = productCount
                ),
                navIcon = {
                    ToolbarCloseButton(
                        closeClicked = onCloseClicked,
                    )
                },
            )
        },
        content = {
            MainContent(
                state = state,
                onItemClicked = onItemClicked,
                onButtonClicked = onButtonClicked,
            )
        },
    )
}

/**
 * A full-width clickable table cell with the title on the left and an accent-tinted icon at the
 * start; the caller supplies both resource ids.
 */
@Composable
private fun Button(
    @DrawableRes
    iconRes: Int,
    @StringRes
    titleRes: Int,
    onClick: () -> Unit,
) = TableCell(
    modifier = Modifier.fillMaxWidth(),
    labelLeft = stringResource(titleRes),
    content = TableCell.StartContent.Icon(iconRes, iconTint = LocalColors.current.contentAccent),
    onClick = onClick,
)

/**
 * Rows are drawn in the exact order of state.items, so all grouping, headings and dividers come
 * from how the state builds that list.
 */
@Composable
private fun MainContent(
    state: OstSeLetterCodeListState,
    onItemClicked: (String) -> Unit,
    onButtonClicked: (OstSeLetterCodeListButtonType) -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // The index is ignored and no key is given, so Compose keys each row by its position.
        itemsIndexed(
            items = state.items,
        ) { _, item ->
            when (item) {
                is OstSeLetterCodeListItem.HeadingItem -> {
                    SectionTitleSubheading1(item.title)
                }
                is OstSeLetterCodeListItem.ProductItem -> {
                    // Each row uses quantity 1, so it shows the singular form of the same plural
                    // as the toolbar. The subtitle switches between the international and domestic
                    // strings on isInternational.
                    OstCartItem(
                        imageRes = OstCommonR.drawable.ic_ostproduct_lettersmall,
                        title = pluralResource(
                            id = TranslationsR.plurals.ost_postageBoughtPortokod_label,
                            quantity = 1,
                            size = 1
                        ),
                        weight = item.weight,
                        shipmentInfoText = stringResource(
                            if (item.isInternational) TranslationsR.string.ost_se_letter_code_list_international
                            else TranslationsR.string.ost_se_letter_code_list_domestic
                        ),
                        enabled = true,
                        onItemClicked = { onItemClicked(item.code) },
                    )
                    // Whether a divider is drawn is set per item in the state, not worked out from
                    // the row's position in the list.
                    if (item.showBottomDivider) {
                        Divider(startIndent = 16.dp)
                    }
                }
                is OstSeLetterCodeListItem.Button -> {
                    Button(
                        iconRes = item.type.toIconRes(),
                        titleRes = item.type.toTitleRes(),
                        onClick = { onButtonClicked(item.type) },
                    )
                    // Button dividers start further in (56dp) and are also cut short at the end
                    // (16dp), unlike product dividers.
                    if (item.showBottomDivider) {
                        Divider(startIndent = 56.dp, endIndent = 16.dp)
                    }
                }
            }
        }
    }
}

/**
 * This when is an expression with no else branch, so a new button type will not compile until it
 * gets an icon here.
 */
@DrawableRes
internal fun OstSeLetterCodeListButtonType.toIconRes() = when (this) {
    OstSeLetterCodeListButtonType.Tutorial -> ViewsR.drawable.ic_question_circle
    OstSeLetterCodeListButtonType.FindServicePoint -> ViewsR.drawable.ic_mailbox
}

/**
 * Works alongside toIconRes, so every button type needs an entry in both functions.
 */
@StringRes
internal fun OstSeLetterCodeListButtonType.toTitleRes() = when (this) {
    OstSeLetterCodeListButtonType.Tutorial -> TranslationsR.string.ost_sendLetters_action
    OstSeLetterCodeListButtonType.FindServicePoint -> TranslationsR.string.ost_se_letter_code_list_map_button
}
