/*
 * Request context pairing a resource path with its NodeExecutor, extending
 * ErrorCapturingUnwrapper.
 */
package app.hal

import app.dispatch.ErrorCapturingUnwrapper

class RemoteHalRequest(override val path: String, override val halApiService: NodeExecutor) : ErrorCapturingUnwrapper(), NodeContext
