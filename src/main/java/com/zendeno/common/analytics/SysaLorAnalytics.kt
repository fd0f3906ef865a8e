/*
 * Records analytics events for creating, recreating and removing an item, each built as named
 * string params passed to ZendeNoAnalytics.log. Two pieces of object-wide state, the location and
 * the recreate flag, are set through modifyLocationState and modifyRecreateState and then read by
 * later log calls instead of being passed in. Both stay null until their setter runs and keep
 * their last value across calls, so callers must set them before logging.
 */
package com.zendeno.common.analytics

@Suppress("TooManyFunctions")
object SysaLorAnalytics {
  /**
   * Holds the text form of the last value given to modifyRecreateState, "true" or "false", and is
   * read by the success, retry, cancel and general failure loggers.
   */
  private var recreateFlag: String? = null
  /**
   * Read only by the recreate and remove loggers; once set, it is reused by every later event
   * until modifyLocationState replaces it.
   */
  private var location: SysaLorAnalyticsLocation? = null

  fun logCreateSysaLor(
    location: SysaLorAnalyticsLocation,
    itemId: String,
    type: SysaLorAnalyticsType,
  ) {
    // The location here comes from the argument, and the stored location state is neither read nor
    // updated.
    ZendeNoAnalytics.log(AnalyticsEvent.SysaLorCreate) {
      param("item_id", itemId)
      param("location", location.loggingString)
      param("type", type.loggingString)
    }
  }

  /**
   * Unlike logCreateSysaLor, the location is not passed in; it comes from the stored state, so
   * modifyLocationState must run first or the param is null.
   */
  fun logRecreateSysaLor(itemId: String, type: SysaLorAnalyticsType) {
    ZendeNoAnalytics.log(AnalyticsEvent.SysaLorRecreate) {
      param("item_id", itemId)
      param("location", location?.loggingString)
      param("type", type.loggingString)
    }
  }

  fun logCreateSysaLorSuccess(itemId: String, type: SysaLorAnalyticsType) {
    ZendeNoAnalytics.log(AnalyticsEvent.SysaLorCreateSuccess) {
      param("item_id", itemId)
      // The stored flag is sent as-is, so this param is null if modifyRecreateState has not run.
      param("recreate", recreateFlag)
      param("type", type.loggingString)
    }
  }

  fun logCreateSysaLorRetry(itemId: String, type: SysaLorAnalyticsType) {
    ZendeNoAnalytics.log(AnalyticsEvent.SysaLorCreateRetry) {
      param("item_id", itemId)
      param("recreate", recreateFlag)
      param("type", type.loggingString)
    }
  }

  /**
   * Unlike the other failure loggers, this one takes recreate as an argument and ignores the
   * stored flag.
   */
  fun logCreateSysaLorFailureBankIdMissing(itemId: String, recreate: Boolean, type: SysaLorAnalyticsType) {
    ZendeNoAnalytics.log(AnalyticsEvent.SysaLorCreateFail) {
      param("item_id", itemId)
      // Passing true gives "true", the same text that modifyRecreateState would store.
      param("recreate", recreate.toString())
      param("reason", "no eid")
      param("error", "BankID not installed")
      param("fault_code", "notApplicable")
      param("type", type.loggingString)
    }
  }

  /**
   * Sends the same params as logAppCancel, under the same fail event.
   */
  fun logUserCancelsBankId(itemId: String, type: SysaLorAnalyticsType) {
    ZendeNoAnalytics.log(AnalyticsEvent.SysaLorCreateFail) {
      param("item_id", itemId)
      param("recreate", recreateFlag)
      param("reason", "eid cancel")
      param("error", "User closed BankID")
      param("fault_code", "notApplicable")
      param("type", type.loggingString)
    }
  }

  fun modifyLocationState(location: SysaLorAnalyticsLocation) {
    this.location = location
  }

  fun modifyRecreateState(isRecreate: Boolean) {
    recreateFlag = isRecreate.toString()
  }

  fun logCreateSysaLorFailure(
    reason: SysaLorAnalyticsReason,
    errorDescription: String,
    faultCode: String?,
    itemId: String,
    type: SysaLorAnalyticsType,
  ) {
    ZendeNoAnalytics.log(AnalyticsEvent.SysaLorCreateFail) {
      param("item_id", itemId)
      param("recreate", recreateFlag)
      param("reason", reason.loggingString)
      param("error", errorDescription)
      // A null faultCode falls back to "notApplicable", the literal the fixed-reason failure
      // loggers also send.
      param("fault_code", faultCode ?: "notApplicable")
      param("type", type.loggingString)
    }
  }

  fun logAppCancel(itemId: String, type: SysaLorAnalyticsType) {
    ZendeNoAnalytics.log(AnalyticsEvent.SysaLorCreateFail) {
      param("item_id", itemId)
      param("recreate", recreateFlag)
      param("reason", "eid cancel")
      param("error", "User closed BankID")
      param("fault_code", "notApplicable")
      param("type", type.loggingString)
    }
  }

  fun logRemoveSysaLor(itemId: String, type: SysaLorAnalyticsType) {
    ZendeNoAnalytics.log(AnalyticsEvent.SysaLorRemove) {
      param("item_id", itemId)
      param("location", location?.loggingString)
      param("type", type.loggingString)
    }
  }

  /**
   * Carries neither location nor recreate, so it depends on no stored state.
   */
  fun logRemoveSysaLorSuccess(itemId: String, type: SysaLorAnalyticsType) {
    ZendeNoAnalytics.log(AnalyticsEvent.SysaLorRemoveSuccess) {
      param("item_id", itemId)
      param("type", type.loggingString)
    }
  }

  fun logSysaLorRemoveFailure(
    reason: SysaLorAnalyticsReason,
    itemId: String,
    errorDescription: String,
    type: SysaLorAnalyticsType,
  ) {
    ZendeNoAnalytics.log(AnalyticsEvent.SysaLorRemoveFail) {
      param("item_id", itemId)
      param("reason", reason.loggingString)
      param("error", errorDescription)
      param("type", type.loggingString)
    }
  }

  /**
   * Supplies the reason param for both general failure loggers, while the cancel and BankID paths
   * send literal reasons instead.
   */
  enum class SysaLorAnalyticsReason(val loggingString: String) {
    NoConnection("no connection"),
    NoResult("no result"),
    Error("error"),
  }
}
