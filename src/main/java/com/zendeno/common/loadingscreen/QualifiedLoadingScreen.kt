/*
 * Names the distinct loading-screen variants, one constant each; declaration order sets every
 * ordinal.
 */
package com.zendeno.common.loadingscreen

enum class QualifiedLoadingScreen {
    ChatDk,
    SysaLor,
    CustomsLoadInvoice,
    CustomsFinalizePayment,
    CustomsReject,
    OstPerformPayment,
    Test,
    ProfileRegisterDelegate,
    SignWithBankId,
    ParcelRelocate,
}
