package com.zendeno.sysalor.flow

/**
 * The different steps in the Collect Code Flow
 */
internal enum class SysaLorFlowStep {
    /**
     * Initial state.
     */
    Initial,

    /**
     * BankID was opened.
     */
    OpenBankId,

    /**
     * BankID result was received
     */
    ReceivedBankIdResult,

    /**
     * Collect Code was fetched
     */
    FetchSysaLor,
}
