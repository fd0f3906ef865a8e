/*
 * Renders a scrollable list of FAQ article titles in a scaffold whose bottom bar is a toolbar, and
 * adds a loading view while the state reports loading. The caller passes a FaqArticleListState
 * with the heading, articles and loading flag, plus callbacks; the screen keeps no state of its
 * own. isFilled picks a transparent toolbar tinted with the primary color or a styled toolbar.
 * isModal picks a close or back button, and both call onBackClicked. Tapping a row reports its
 * position and item through onArticleClicked.
 */
package app.gate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.compose.AppColors
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.TableCell
import app.ui.compose.Toolbars
import app.ui.compose.ToolbarButtons
import app.ui.compose.TypographyDefaults
import app.ui.compose.VerticalSpacer
import app.ui.compose.progressBarLoadingView
import app.ui.compose.withCappedFontScale
import app.resources2.StringIds
import d1.c

/**
 * One list row: a TableCell that shows the given text and forwards taps to onClick.
 */
@Composable
internal fun FaqArticle(
    value: String,
    onClick: () -> Unit,
) = TableCell(
    value = value,
    onClick = onClick,
)

@Composable
internal fun FaqArticleList(
    modifier: Modifier = Modifier,
    isFilled: Boolean = false,
    state: FaqArticleListState,
    onBackClicked: () -> Unit,
    isModal: Boolean = false,
    onArticleClicked: (position: Int, article: FaqArticleListItem) -> Unit,
) {
    ZendeNoScaffold(
        modifier = modifier,
        bottomBar = {
            if (isFilled) {
                // Both toolbar branches use the same title and the same action logic; only the
                // toolbar style and tint differ.
                Toolbars.transparentToolbar(
                    modifier = Modifier.c(),
                    color = AppColors.current.primaryColor,
                    title = stringResource(StringIds.support_faq_action),
                    actions = {
                        if (isModal) ToolbarButtons.toolbarCloseButton(
                            onClick = onBackClicked
                        ) else ToolbarButtons.toolbarBackButton(
                            onClick = onBackClicked
                        )
                    },
                )
            } else {
                Toolbars.styledToolbar(
                    modifier = Modifier.c(),
                    title = stringResource(StringIds.support_faq_action),
                    actions = {
                        if (isModal) ToolbarButtons.toolbarCloseButton(
                            onClick = onBackClicked,
                        ) else ToolbarButtons.toolbarBackButton(
                            onClick = onBackClicked,
                        )
                    },
                )
            }
        },

    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The index places the heading, decides the spacing and is passed to the click
                // callback. The heading is part of the first lazy item, so it scrolls with the
                // list and does not appear when articles is empty.
                itemsIndexed(state.articles) { index, article ->
                    // The list title is shown above the first article.
                    if (index == 0) {
                        Text(
                            text = state.articleListDisplayName,
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .padding(top = 24.dp, bottom = 4.dp),
                            style = withCappedFontScale(TypographyDefaults.Instance.headlineSmall),
                            color = AppColors.current.titleColor,
                        )
                    }
                    // Each row's lambda captures its own index and article, so a tap on the third
                    // row reports position 2 with that item.
                    FaqArticle(
                        value = article.title,
                        onClick = {
                            onArticleClicked(
                                index,
                                article,
                            )
                        },
                    )
                    // Spacers go only between rows; with three articles lastIndex is 2, so rows 0
                    // and 1 get a spacer and row 2 does not.
                    if (index != state.articles.lastIndex) {
                        VerticalSpacer(16.dp)
                    }
                }
            }
        }
    }

    // The loading view is emitted after the scaffold whatever the article count. The default state
    // has isLoading true, so it shows until the caller supplies a state with isLoading false.
    if (state.isLoading) {
        progressBarLoadingView(
            modifier = Modifier.background(Color.f()),
        )
    }
}
