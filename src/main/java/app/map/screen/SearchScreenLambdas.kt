/*
 * Holds shared composable lambdas for the search screen: one that draws nothing, and a list-item
 * title showing the search-title string.
 */
package app.map.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.compose.TitleText
import app.resources2.StringIds

object SearchScreenLambdas {
    val emptyContentLambda: @Composable () -> Unit = {}
    val titleLambda: @Composable LazyItemScope.() -> Unit = {
        TitleText(
            text = stringResource(id = StringIds.findZendeNoLocations_search_title)
        )
    }
}
