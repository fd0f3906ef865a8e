/*
 * Picks a description text matching the app language.
 */
package com.zendeno.sydatix.common.repositories

import com.zendeno.common.utils.ZendeNoLanguage

/**
 * Returns null when description or that language's text is null.
 */
fun ServicePointImageChildData.getLocalisedDescription(language: ZendeNoLanguage) =
    when (language) {
        ZendeNoLanguage.English -> description?.en
        ZendeNoLanguage.Swedish -> description?.sv
        ZendeNoLanguage.Danish -> description?.da
        ZendeNoLanguage.Finnish -> description?.fi
    }
