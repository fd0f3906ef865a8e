package app.hal

import app.dispatch.ApiResult

/**
 * Loads HAL resources: [fetch] requests the resource at [url] (an absolute link href), on behalf
 * of the request whose root is [path].
 */
interface NodeExecutor {
    suspend fun fetch(url: String, path: String?): ApiResult<RemoteHalResource>
}
