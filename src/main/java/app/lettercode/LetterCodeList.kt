/*
 * Renders a full-screen list of letter codes under a toolbar with a close button, and logs an
 * analytics screen origin when it first appears. The toolbar's title counts the product rows,
 * while MainContent draws each ListItem in order as a heading, a product cell or an action cell.
 * Clicks leave only through the callbacks: products pass their code and actions pass their
 * LetterCodeAction.
 */
package app.lettercode

import app.analytics2.AnalyticsScreen
import analytics.logScreenOrigin
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.ost.OstCartItem
import com.zendeno.common.views.DrawableIds
import app.ui.compose.Divider
import components.DividerWithWidth
import app.ui.compose.ZendeNoScaffold
import components.SectionTitleSubheading1
import app.ui.compose.TableCell
import components.TableCellIcon
import components.pluralResource
import components.schemeLazy
import components.styledToolbar
import components.toolbarCloseButton
import productresources.AppResources
import app.resources2.StringIds
import strings.StringIds2

@Composable
fun OstSeLetterCodeList(
        state: LetterCodeListState,
        onCloseClicked: () -> Unit,
        onItemClicked: (String) -> Unit,
        onButtonClicked: (LetterCodeAction) -> Unit
) {

    // Because the effect is keyed on Unit, it runs once when this screen enters composition and
    // not on each recomposition.
    LaunchedEffect(key1 = Unit) {
        logScreenOrigin(AnalyticsScreen.OstPortokoderDetails)
    }

    // The title counts only ProductItem entries; for example, two headings, three products and one
    // button give a count of 3.
    ZendeNoScaffold(
            toolbar = {
                val itemCount = state.items.filterIsInstance<ListItem.ProductItem>().size
                styledToolbar(
                        modifier = Modifier.statusBarsPadding(),
                        title = pluralResource(
                                StringIds2.ost_postageBoughtPortokod_label,
                                itemCount,
                                itemCount
                        ),
                        left = {
                            toolbarCloseButton(onClick = onCloseClicked)
                        }
                )
            },
            content = {
                MainContent(
                        state,
                        onItemClicked,
                        onButtonClicked
                )
            }
    )
}

@Composable
private fun MainContent(
        state: LetterCodeListState,
        onItemClicked: (String) -> Unit,
        onButtonClicked: (LetterCodeAction) -> Unit
) {
    val items = state.items

    LazyColumn(modifier = Modifier.fillMaxSize()) {

        // Rows are emitted in list order without stable keys, so where headings and dividers
        // appear depends entirely on how state.items was ordered.
        items(items) { item ->
            when (item) {
                is ListItem.HeadingItem -> {

                    SectionTitleSubheading1(text = item.title)
                }
                is ListItem.ProductItem -> {

                    // Each product row uses the plural label with quantity 1, so every row shows
                    // the singular form. The subtitle is the weight, and isInternational picks the
                    // international or domestic description.
                    OstCartItem(
                            icon = AppResources.ic_ostproduct_lettersmall,
                            title = pluralResource(
                                    StringIds2.ost_postageBoughtPortokod_label,
                                    1,
                                    1
                            ),
                            subtitle = item.weight,
                            description = if (item.isInternational) stringResource(StringIds.ost_se_letter_code_list_international)
                            else stringResource(StringIds.ost_se_letter_code_list_domestic),
                            showChevron = true,
                            onClick = { onItemClicked(item.code) }
                    )

                    // The item itself decides whether a divider follows it, not its position in
                    // the list.
                    if (item.showBottomDivider) {
                        Divider(16.dp)
                    }
                }
                is ListItem.Button -> {

                    // This calls the private Button composable below, not ListItem.Button, and
                    // passes the action back so the caller decides what it does.
                    Button(
                            iconRes = item.type.getIconRes(),
                            labelRes = item.type.getLabelRes(), { onButtonClicked(item.type) }
                    )

                    if (item.showBottomDivider) {
                        DividerWithWidth(56.dp, 16.dp)
                    }
                }
            }
        }
    }
}

/**
 * Wraps a full-width TableCell whose icon is tinted from the current scheme's iconTint.
 */
@Composable
private fun Button(@DrawableRes iconRes: Int, @StringRes labelRes: Int, onClick: () -> Unit) =
        TableCell(
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(labelRes),
                icon = TableCellIcon.Icon2(id = iconRes, tint = schemeLazy.current.iconTint),
                onClick = onClick
        )

/**
 * The when has no else branch, so a new LetterCodeAction case fails to compile until it is given
 * an icon here and a label in getLabelRes.
 */
@DrawableRes
fun LetterCodeAction.getIconRes() =
        when (this) {
            LetterCodeAction.Tutorial -> DrawableIds.ic_question_circle
            LetterCodeAction.FindServicePoint -> DrawableIds.ic_mailbox
        }

@StringRes
fun LetterCodeAction.getLabelRes() =
        when (this) {
            LetterCodeAction.Tutorial -> StringIds.ost_sendLetters_action
            LetterCodeAction.FindServicePoint -> StringIds.ost_se_letter_code_list_map_button
        }
