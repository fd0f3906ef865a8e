/*
 * Wraps the ApiClient so callers can fetch jalravex resources by URI, id or link, and request a
 * pickup from the sender. Lookups by id run in two stages: a request by id, then a root loader
 * that takes the client and the first result. The mapper then turns the loaded root into a domain
 * object. getPickupStatus also turns the ApiError failure type into a JalraVexStatus.
 */
package app.jalravex

import android.net.Uri
import app.dispatch.ApiResult
import app.hal.RemoteHalResource
import com.zendeno.common.either.ApiError
import com.zendeno.net.hal.RemoteLink
import com.zendeno.jalravex.apidata.JalraVexObject
import com.zendeno.jalravex.data.JalraVexInstruction
import f90.c1_2
import kotlinx.coroutines.withContext
import parcel.JalraVexStatus
import parcel.SmallJalraVexObject
import jalravex.ApiClient
import jalravex.PickupFromSenderNode
import jalravex.JalraVexRoot
import jalravex.SmallJalraVexRoot

class JalraVexRepository(
    private val jalraVexApiService: ApiClient,
) {
    suspend fun getJalraVexByUri(uri: Uri): ApiResult<JalraVexRoot, ApiError> {
        return jalraVexApiService.fetchWithRetryUri(uri)
    }

    /**
     * The id request's result feeds JalraVexRoot.load through andThen, and only the loaded root
     * reaches JalraVexMapper. The whole chain runs on the context from c1_2.b().
     */
    suspend fun getJalraVexById(id: String): ApiResult<JalraVexObject, ApiError> {
        return withContext(c1_2.b()) {
            jalraVexApiService.requestWithRetry(id)
                .andThen {
                    JalraVexRoot.load(jalraVexApiService, it)
                }
                .mapSuccess {
                    JalraVexMapper.toJalraVexObject(it)
                }
        }
    }

    /**
     * The failure channel changes type here. For example, an HttpError with code 500, or any
     * non-HTTP error, becomes Idle.
     */
    suspend fun getPickupStatus(id: String): ApiResult<SmallJalraVexObject, JalraVexStatus> {
        return jalraVexApiService.requestWithRetry(id).andThen {
            SmallJalraVexRoot.loadSmallJalraVexRoot(jalraVexApiService, it)
        }.mapFailure {
            val status = when (it) {
                is ApiError.HttpError -> when (it.errorCode) {
                    // 404 and 400 Is considered as a loading state.
                    404, 400 -> JalraVexStatus.Loading

                    else -> JalraVexStatus.Idle
                }

                else -> JalraVexStatus.Idle
            }

            status
        }.mapSuccess {
            JalraVexMapper.toJalraVexInfo(it)
        }
    }

    suspend fun getJalraVexByLink(link: RemoteLink): ApiResult<RemoteHalResource, ApiError> {
        return jalraVexApiService.retryGet(link.href)
    }


    /**
     * Copies accessCode, localityId and proofOfPickupRequired from the options into ReturnOptions,
     * which are sent as params to the link's href.
     */
    suspend fun requestPickupFromSender(
        link: RemoteLink,
        options: JalraVexInstruction.JalraVexFromSender.PickupFromSenderOptions,
    ): ApiResult<RemoteHalResource, ApiError> {
        return jalraVexApiService.requestWithParams(
            url = link.href,
            params = PickupFromSenderNode.PickupFromSenderData.ReturnOptions(
                accessCode = options.accessCode,
                localityId = options.localityId,
                proofOfPickupRequired = options.proofOfPickupRequired
            )
        )
    }
}
