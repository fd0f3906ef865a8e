package com.zendeno.supportdk.faqdk.rating

import androidx.compose.runtime.Composable
import com.zendeno.supportchat.faq.rating.FaqRateArticle
import com.zendeno.supportchat.faq.rating.FaqRateArticleState
import com.zendeno.supportchat.faq.rating.FaqRating as SupportChatFaqRating

/**
 * The rate-article screen, drawn by supportchat's from this package's state; the chosen rating
 * comes back as this package's [FaqRating].
 */
@Composable
internal fun FaqDkRateArticle(
    uiState: FaqDkRateArticleState,
    onNavigateBack: () -> Unit,
    onRatingChanged: (FaqRating) -> Unit,
    onCommentChanged: (String) -> Unit,
    onSubmitClicked: () -> Unit,
) {
    FaqRateArticle(
        state = FaqRateArticleState(SupportChatFaqRating.valueOf(uiState.rating.name), uiState.comment, uiState.showRatingError),
        onBackClicked = onNavigateBack,
        onRatingChanged = { onRatingChanged(FaqRating.valueOf(it.name)) },
        onCommentChanged = onCommentChanged,
        onSubmitClicked = onSubmitClicked,
    )
}
