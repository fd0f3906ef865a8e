/*
 * Emits the search screen title as a lazy list item by rendering a translated string resource
 * through a subheading section title.
 */
package com.zendeno.map.findpostnordlocations.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zendeno.common.translations.R
import com.zendeno.ui.compose.SectionTitleSubheading1

internal object SearchScreenTitleItemLambda {
    @Composable
    fun itemContent(scope: LazyItemScope) {
        // stringResource resolves against the current configuration, so the title follows the
        // active locale.
        SectionTitleSubheading1(stringResource(R.string.findZendeNoLocations_search_title))
    }
}
