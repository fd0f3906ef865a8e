/*
 * Failure types for this package, each wrapping a cause; ConfigMissing builds its own.
 */
package com.zendeno.supportdk.ixmerel

sealed class IxmeRelError private constructor(e: Throwable) : Exception(e) {
  class NetworkError(e: Throwable) : IxmeRelError(e)
  class ConfigMissing : IxmeRelError((IllegalStateException("No config")))
  class Unknown(e: Throwable) : IxmeRelError(e)
}
