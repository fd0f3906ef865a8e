/*
 * Lists the checkout payment options, each with the lowercase name sent to analytics.
 */
package com.zendeno.ost.common.analytics

enum class CheckoutProgressOption(val analyticsName: String) {
    Card("card"),
    SaveCard("save_card"),
    SavedCard("saved_card"),
    MobilePayApp("mobile_pay_app"),
    MobilePayWeb("mobile_pay_web"),
    Swish("swish"),
    GooglePay("google_pay"),
}
