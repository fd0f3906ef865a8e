package com.zendeno.bankid.repositories

import com.zendeno.bankid.api.data.BankIdError

/**
 * Wraps a BankIdError with the step that failed, for error reporting.
 */
class BankIdException(message: String, cause: BankIdError) : Exception(message, cause)
