package com.zendeno.ost.data

/**
 * Whether an addon is the international return ("if delivery fails, return it to me") service.
 * In Sweden it is the return option additional service; in Denmark the addon whose service id is
 * "InternationalReturn", named like the other Danish addon ids ("Pickup", "LetterNotification").
 */
val OstSeAdditionalService.isInternationalReturn: Boolean
    get() = this is OstSeAdditionalService.ReturnOption

val OstPackage.Addon.isInternationalReturn: Boolean
    get() = additionalServiceId == "InternationalReturn"
