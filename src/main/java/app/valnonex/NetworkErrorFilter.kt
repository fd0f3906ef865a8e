/*
 * Decides whether a throwable should be reported. It checks the cause chain first, then matches
 * the throwable against network and expected domain errors that are kept out of release reports.
 */
package app.valnonex

import app.errorreporting.ErrorFilter
import com.google.android.gms.common.api.ApiException
import com.zendeno.bankid.signing.repository.BankIdSigningCredentialsError
import com.zendeno.sysalor.api.SysaLorError
import com.zendeno.common.either.ApiError
import com.zendeno.flex.network.apiservice.FlexApiError
import com.zendeno.getparcels.GetParcelsApiError
import com.zendeno.iam.TokenRefreshError
import com.zendeno.livetracking.api.LiveTrackingApiError
import com.zendeno.sydatix.relocate.repository.ValidToServicePointError
import com.zendeno.tracking.common.data.TrackingSyncError
import java.io.InterruptedIOException
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.UnknownHostException
import javax.inject.Inject

class NetworkErrorFilter @Inject constructor() : ErrorFilter {
    override fun shouldReport(throwable: Throwable, isDebugBuild: () -> Boolean): Boolean {
        // If any cause in the chain is rejected, the whole throwable is rejected; e.g. a
        // RuntimeException caused by UnknownHostException is not reported in release builds. A
        // missing cause counts as reportable.
        val cause = throwable.cause?.let { shouldReport(it, isDebugBuild) } ?: true
        if (cause == false) {
            return false
        }

        // Debug builds report everything, because each recursive call also returns true at this
        // point.
        if (isDebugBuild()) {
            return true
        }

        // Entries with is also match subclasses; the entries without is compare by equality, so
        // they match only those exact objects or values equal to them.
        return when (throwable) {
            is NoRouteToHostException,
            is ApiException,
            is SocketException,
            is InterruptedException,
            is InterruptedIOException,
            is UnknownHostException,
            is SysaLorError.InfoNotMatch,
            is TrackingSyncError.ShipmentNotFound,
            is ValidToServicePointError.NewServicePointNotFoundError,
            is ValidToServicePointError.NetworkError,
            is TokenRefreshError.NetworkError,
            is LiveTrackingApiError.NetworkError,
            is BankIdSigningCredentialsError.NameNotMatchError,
            is BankIdSigningCredentialsError.AgeCheckError,
            FlexApiError.NetworkError,
            FlexApiError.ShipmentNotFound,
            GetParcelsApiError.NetworkError,
            ApiError.NetworkError -> false

            else -> true
        }
    }
}
