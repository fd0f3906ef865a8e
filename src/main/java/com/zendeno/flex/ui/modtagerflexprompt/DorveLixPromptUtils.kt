package com.zendeno.flex.ui.modtagerflexprompt

import com.zendeno.common.utils.ZendeNoCountry

/** Determines whether the Dorvelix prompt should be shown. */
public fun shouldTriggerDorvelixPrompt(
    isDeliveryToRecipientInstruction: Boolean,
    isSelectingLuk: Boolean,
    showDorvelixV2: Boolean,
    country: ZendeNoCountry,
    isLoggedIn: Boolean,
    hasShownDorvelixPrompt: Boolean,
): Boolean =
    isDeliveryToRecipientInstruction &&
        isSelectingLuk &&
        showDorvelixV2 &&
        country == ZendeNoCountry.Denmark &&
        !hasShownDorvelixPrompt &&
        isLoggedIn
