/*
 * Shows a list of FAQ articles under a toolbar, with a loading indicator while the state says it
 * is loading. FaqArticleList builds the screen from a FaqArticleListState: the toolbar's style
 * depends on the transparent flag, and each article row is drawn by FaqArticle. A tap on a row
 * reports both its position and the item to the caller, and the back or close button calls
 * onBackClicked.
 */
package com.zendeno.supportchat.faq.articlelist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoProgressBarLoadingView
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.TableCell
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.ToolbarBackButton
import com.zendeno.ui.compose.ToolbarCloseButton
import com.zendeno.ui.compose.TransparentToolbar

/**
 * Both the close and the back icon call onBackClicked; showCloseButton only picks which icon is
 * shown.
 */
@Composable
internal fun FaqArticleList(
    modifier: Modifier = Modifier,
    transparent: Boolean = false,
    state: FaqArticleListState,
    onBackClicked: () -> Unit,
    showCloseButton: Boolean = false,
    onArticleClicked: (Int, FaqArticleListItem) -> Unit,
) {
    ZendeNoScaffold(
        modifier = modifier,
        topBar = {
            if (transparent) {
                // Both toolbar branches share the same title and icon logic; only the transparent
                // one sets an explicit content colour.
                TransparentToolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(R.string.support_faq_action),
                    color = LocalColors.current.contentOnSecondarySurface,
                    navIcon = {
                        if (showCloseButton) {
                            ToolbarCloseButton(closeClicked = onBackClicked)
                        } else {
                            ToolbarBackButton(backClicked = onBackClicked)
                        }
                    },
                )
            } else {
                Toolbar(
                    modifier = Modifier.statusBarsPadding(),
                    title = stringResource(R.string.support_faq_action),
                    navIcon = {
                        if (showCloseButton) {
                            ToolbarCloseButton(closeClicked = onBackClicked)
                        } else {
                            ToolbarBackButton(backClicked = onBackClicked)
                        }
                    },
                )
            }
        },
        content = {
            Box(Modifier.fillMaxSize()) {
                LazyColumn(Modifier.fillMaxSize()) {
                    // The heading is drawn inside the first item, so it scrolls with the list and
                    // does not appear when articles is empty.
                    itemsIndexed(state.articles) { index, item ->
                        if (index == 0) Text(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .padding(top = 24.dp, bottom = 4.dp),
                            text = state.articleListDisplayName,
                            color = LocalColors.current.contentPrimary,
                            style = TextStyles.subheading1,
                        )

                        // The click lambda captures this row's index and item, so the caller gets
                        // the row's position along with its data.
                        FaqArticle(
                            value = item.title,
                            onClick = { onArticleClicked(index, item) }
                        )

                        // Dividers go only between rows: with three articles, a divider follows
                        // index 0 and index 1 but not index 2.
                        if (index != state.articles.lastIndex)
                            Divider(
                                horizontalPadding = 16.dp
                            )
                    }
                }
            }
        },
    )

    // The loading view is added after the scaffold rather than replacing it, so any articles
    // already in the state stay in the list while loading.
    if (state.isLoading)
        ZendeNoProgressBarLoadingView(
            Modifier.background(Color.Transparent),
        )
}

/**
 * Draws one article row as a TableCell with its title on the left.
 */
@Composable
fun FaqArticle(value: String, onClick: () -> Unit) {
    TableCell(
        labelLeft = value,
        onClick = onClick,
    )
}
