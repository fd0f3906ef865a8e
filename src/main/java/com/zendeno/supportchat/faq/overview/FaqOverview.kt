/*
 * Renders the FAQ overview screen: a search button on top, then either a centred progress spinner
 * or a scrolling list of most-read articles and categories. buildListItems flattens the state's
 * article and category lists into one sequence of headings and rows, and FaqOverview draws each
 * entry by its variant. Clicking a row calls back with the article and its own index field, or
 * with the category. A gradient box is laid over the top edge of the list so rows fade out as they
 * scroll under the search button.
 */
package com.zendeno.supportchat.faq.overview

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.common.translations.R
import com.zendeno.ui.compose.Divider
import app.ui.compose.InputFieldSearchButton
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoProgressBar
import com.zendeno.ui.compose.ProgressBarState
import com.zendeno.ui.compose.SectionTitleSubheading1
import com.zendeno.ui.compose.TableCell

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
            backgroundColor = LocalColors.current.surfaceTertiary,
            text = stringResource(R.string.support_howCanWeHelp_label),
            onClick = onSearchButtonClicked,
        )
        // The spinner replaces the list only while loading with no categories yet, so a reload
        // that already has categories keeps the old list on screen; articles alone do not count,
        // so articles with no categories still show the spinner.
        if (viewState.isLoading && viewState.categories.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                ZendeNoProgressBar(
                    modifier = Modifier.size(48.dp),
                    state = ProgressBarState.Loading
                )
            }
        } else {
            // Box stacks its children in declaration order, which is why the gradient declared
            // after the LazyColumn draws on top of it.
            Box(contentAlignment = Alignment.TopStart) {
                LazyColumn {
                    // The flat list is rebuilt from the current state each time this content block
                    // runs, so the rows always mirror viewState.
                    val listItems =
                        buildListItems(viewState.articles, viewState.categories)

                    // No key is given, so items are identified by their position in the flat list.
                    itemsIndexed(listItems) { _, item ->
                        when (item) {
                            is FaqOverviewListItem.Article -> TableCell(
                                labelLeft = item.article.title,
                                onClick = { onArticleClicked(item.article.index, item.article) },
                            )

                            is FaqOverviewListItem.Category -> TableCell(
                                labelLeft = item.category.label,
                                onClick = { onCategoryClicked(item.category) },
                            )

                            is FaqOverviewListItem.CategoryHeading -> SectionTitleSubheading1(
                                stringResource(
                                    item.textRes
                                )
                            )
                        }

                        // Dividers go below rows only, never headings; the last row of each
                        // section has showBottomDivider false, so no divider sits directly above
                        // the next heading or at the end of the list.
                        when (item) {
                            is FaqOverviewListItem.Category -> if (item.showBottomDivider) {
                                Divider(startIndent = 16.dp)
                            }

                            is FaqOverviewListItem.Article -> if (item.showBottomDivider) {
                                Divider(startIndent = 16.dp)
                            }

                            else -> Unit
                        }
                    }
                }

                // Fades the top of the list into the background
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(32.dp)
                        .background(
                            Brush.verticalGradient(
                                listOf(
                                    LocalColors.current.backgroundPrimary,
                                    LocalColors.current.backgroundPrimary.copy(alpha = 0f)
                                )
                            )
                        )
                )
            }
        }
    }
}

/**
 * Uses a default FaqOverviewState, so what the preview shows depends entirely on that class's
 * defaults.
 */
@Preview
@Composable
private fun PreviewFaqOverview() {
    FaqOverview(
        viewState = FaqOverviewState(),
        onSearchButtonClicked = {},
        onArticleClicked = { _, _ -> },
        onCategoryClicked = {},
    )
}

/**
 * Output order is: most-read heading, article rows, categories heading, category rows, with each
 * heading left out when its list is empty. Example: 2 articles and 0 categories gives [heading,
 * Article(divider true), Article(divider false)].
 */
private fun buildListItems(
    featuredArticles: List<FaqOverviewArticleItem>,
    categories: List<FaqOverviewCategoryItem>,
): List<FaqOverviewListItem> {
    // takeIf yields null for an empty list and listOfNotNull drops it, leaving an empty list that
    // adds nothing to the concatenation below.
    val mostReadHeader = listOfNotNull(
        FaqOverviewListItem.CategoryHeading(R.string.support_FAQMostRead_title)
            .takeIf { featuredArticles.isNotEmpty() }
    )
    val mostReadList = featuredArticles.mapIndexed { index, model ->
        FaqOverviewListItem.Article(model, showBottomDivider = index != featuredArticles.lastIndex)
    }

    val categoriesHeader = listOfNotNull(
        FaqOverviewListItem.CategoryHeading(R.string.support_FAQCategories_title)
            .takeIf { categories.isNotEmpty() }
    )
    val categoriesList = categories.mapIndexed { index, model ->
        FaqOverviewListItem.Category(model, showBottomDivider = index != categories.lastIndex)
    }

    return mostReadHeader + mostReadList + categoriesHeader + categoriesList
}
