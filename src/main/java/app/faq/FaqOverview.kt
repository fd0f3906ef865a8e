/*
 * Renders the support FAQ landing screen from a FaqOverviewState: a search-button field on top,
 * then either a centered spinner or a scrolling list. The private buildItems flattens the article
 * and category lists into one ordered list of FaqOverviewItem rows, and the LazyColumn draws each
 * row by matching on its type. Taps are not handled here but passed out through the three
 * callbacks, so the caller owns navigation and any state change.
 */
package app.faq

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import app.ui.compose.Divider
import app.ui.compose.InputFieldSearchButton
import app.ui.compose.ProgressBarWithState
import app.ui.compose.SectionTitleSubheading1
import app.ui.compose.SpinnerState
import app.ui.compose.TableCell
import app.ui.compose.TableCellIcon
import app.ui.compose.ThemeColors
import com.zendeno.common.views.DrawableIds

@Composable
fun FaqOverview(
    viewState: FaqOverviewState,
    onSearchButtonClicked: () -> Unit,
    onArticleClicked: (Int, FaqOverviewArticleItem) -> Unit,
    onCategoryClicked: (FaqOverviewCategoryItem) -> Unit,
) {

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        InputFieldSearchButton(
            backgroundColor = ThemeColors.current.searchFieldBackground(),
            text = stringResource(StringIds.support_howCanWeHelp_label),
            onClick = onSearchButtonClicked
        )


        // The spinner replaces the list only while loading with no categories yet, so a reload
        // keeps an existing list visible. Articles do not count here: loading with articles but no
        // categories still shows the spinner.
        if (viewState.isLoading && viewState.categories.isEmpty()) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                ProgressBarWithState(
                    modifier = Modifier.size(48.dp),
                    SpinnerState.Loading
                )
            }
        } else {
            // Box stacks its children, so the fade strip declared after the LazyColumn is drawn
            // over the top 32 dp of the list, not below it.
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                LazyColumn {
                    // Rebuilt from the current viewState each time this content runs, so the rows
                    // always follow its article and category lists in that order.
                    val list = buildItems(
                        articles = viewState.articles,
                        categories = viewState.categories
                    )
                    itemsIndexed(
                        items = list,
                    ) { _, item ->
                        when (item) {
                            is FaqOverviewItem.CategoryHeading -> {
                                SectionTitleSubheading1(text = stringResource(item.textRes))
                            }
                            is FaqOverviewItem.Article -> {
                                // The reported index is the article's own index field, not its row
                                // position; the first article sits at position 1 because the
                                // heading occupies position 0.
                                TableCell(
                                    titleText = item.article.title,
                                    onClick = {
                                        onArticleClicked(item.article.index, item.article)
                                    }
                                )
                                // The flag is false only for the last article, so no divider sits
                                // between the last article and the categories heading.
                                if (item.showBottomDivider) Divider(lineThickness = 16.dp)
                            }
                            is FaqOverviewItem.Category -> {
                                TableCell(
                                    titleText = item.category.label,
                                    rightIcon = TableCellIcon.Icon2(
                                        icon = DrawableIds.ic_chevron_small_right,
                                        tint = ThemeColors.current.chevronTint(),
                                    ),
                                    onClick = {
                                        onCategoryClicked(item.category)
                                    }
                                )
                                // Same rule for categories: three categories draw dividers under
                                // the first two only.
                                if (item.showBottomDivider) Divider(lineThickness = 16.dp)
                            }
                        }
                    }
                }

                // Fades the top edge of the list below the search field
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(32.dp)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    ThemeColors.current.listFadeColor(),
                                    ThemeColors.current.listFadeColor().copy(alpha = 0f),
                                )
                            )
                        )
                )
            }
        }
    }
}

/**
 * Static helpers
 */
private fun buildItems(
    articles: List<FaqOverviewArticleItem>,
    categories: List<FaqOverviewCategoryItem>,
): List<FaqOverviewItem> {
    // The order is fixed: optional most-read heading, articles, optional categories heading,
    // categories. Example: 2 articles and 3 categories give 7 rows: heading, article with divider,
    // article, heading, category with divider, category with divider, category.
    return buildList {

        // A heading is added only for a non-empty section, so empty lists yield no rows at all.
        if (articles.isNotEmpty()) {
            add(FaqOverviewItem.CategoryHeading(textRes = StringIds.support_FAQMostRead_title))
        }
        // lastIndex is size minus 1, so only the final article gets showBottomDivider = false.
        addAll(articles.mapIndexed { index: Int, item: FaqOverviewArticleItem ->
            FaqOverviewItem.Article(
                article = item,
                showBottomDivider = index != articles.lastIndex
            )
        })
        if (categories.isNotEmpty()) add(FaqOverviewItem.CategoryHeading(textRes = StringIds.support_FAQCategories_title))
        addAll(categories.mapIndexed { index: Int, item: FaqOverviewCategoryItem ->
            FaqOverviewItem.Category(
                category = item,
                showBottomDivider = index != categories.lastIndex
            )
        })
    }
}
