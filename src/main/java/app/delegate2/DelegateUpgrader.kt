/*
 * Decides when an approved delegate contact should be promoted on a customer's profile, carries
 * out that promotion and classifies delegates for analytics. runDelegateUpgrade checks the
 * customer's upgrade flag and country code, takes one snapshot of the repository's delegates and
 * looks for an approved candidate only when no primary phone exists. It then calls revokeAccess
 * with that delegate's name, running the callback on success and reporting the error on failure.
 * upgradeApprovedDelegates removes each approved delegate and tracks it under a type from
 * resolveContactTypeInternal, while shouldUpgradeDelegate and upgradeToPrimaryPhone form a
 * separate check-then-act pair.
 */
package app.delegate2

import account.CleveronData
import api.persons.PersonsRepository
import app.analytics2.ProfileAnalytics
import app.core.EuCountries
import app.core.Language
import app.delegate.DelegateRepository
import app.delegate.isEligible
import app.delegate.isNotEligible
import app.delivery2.ProfileDelegate
import app.delivery2.RequestStatus
import app.dispatch.ApiResult
import app.errorreporting.ErrorUtils
import com.zendeno.data.DelegateName
import kotlinx.coroutines.flow.first
import java.io.IOException
import java.util.Locale

internal object DelegateUpgrader {
    internal suspend fun resolveContactType(
        delegate: ProfileDelegate,
        customer: CleveronData
    ) = resolveContactTypeInternal(delegate, customer)

    private suspend fun resolveContactTypeInternal(
        delegate: ProfileDelegate,
        customer: CleveronData
    ): ProfileAnalytics.DelegateType? = when {
        // Eligible delegates map to email types and non-eligible ones to phone types; the Primary
        // variant is chosen when the name equals the customer's primary address. For example, a
        // non-eligible delegate named exactly like the primary phone gives PrimaryPhone, and null
        // is returned if neither condition matches.
        delegate.isEligible() ->
            when (delegate.name) {
                customer.getPrimaryEmail() -> ProfileAnalytics.DelegateType.PrimaryEmail
                else -> ProfileAnalytics.DelegateType.Email
            }

        delegate.isNotEligible ->
            when (delegate.name) {
                customer.getPrimaryPhone() -> ProfileAnalytics.DelegateType.PrimaryPhone
                else -> ProfileAnalytics.DelegateType.Phone
            }

        else -> null
    }

    internal fun findDelegate(
        primaryPhone: String?,
        delegates: List<ProfileDelegate>
    ): ProfileDelegate? {
        // Any existing primary phone yields null, so only customers without one get a candidate.
        if (primaryPhone != null) return null

        return findApprovedDelegate(delegates)
    }

    suspend fun runDelegateUpgrade(
        customer: CleveronData,
        delegateRepository: DelegateRepository,
        personsRepository: PersonsRepository,
        onUpgradeSuccess: suspend () -> Unit,
    ) {
        if (!customer.isUpgradeEnabled()) return

        val countryCode = customer.getCountryCode() ?: return

        val primaryPhone = customer.getPrimaryPhone()

        // first() suspends until the flow emits once and uses only that snapshot, so later changes
        // are not seen here.
        val delegates = delegateRepository.observeDelegates().first()

        val approvedDelegate = findDelegate(primaryPhone, delegates) ?: return

        applyDelegateUpgrade(
            persons = personsRepository,
            countryCode = countryCode,
            delegateName = approvedDelegate.name,
            onUpgradeSuccess = onUpgradeSuccess,
        )
    }

    /**
     * Returns the first delegate in list order that is both non-eligible and Approved; a null list
     * or no match gives null.
     */
    private fun findApprovedDelegate(delegates: List<ProfileDelegate>?): ProfileDelegate? {
        if (delegates == null) return null
        return delegates.find { delegate ->
            delegate.isNotEligible &&
                    delegate.status == RequestStatus.Approved
        }
    }

    /**
     * The language comes from the device default locale mapped through Language; an IOException
     * from the country lookup yields an empty list instead of propagating.
     */
    internal fun getLocalesForCountry(countryCode: String): List<Locale> = try {
        EuCountries.getSortedCountries(
            language = Locale(Language.fromLocale(Locale.getDefault()).language),
            country = countryCode,
        )
    } catch (e: IOException) {
        emptyList()
    }

    internal suspend fun upgradeApprovedDelegates(
        delegates: List<ProfileDelegate>,
        screenOrigin: ProfileAnalytics.ScreenOrigin,
        repository: DelegateRepository,
        customer: CleveronData
    ) {
        // Run upgrades for all approved delegates
        val approvedDelegates = delegates.filter { it.status == RequestStatus.Approved }

        for (delegate in approvedDelegates) {
            val delegateId = delegate.delegateId
            // A null result from removeDelegate skips tracking for this delegate, as does an
            // unresolved type below.
            repository.removeDelegate(delegateId) ?: continue
            val delegateType = resolveContactTypeInternal(
                delegate = delegate,
                customer = customer
            ) ?: continue

            ProfileAnalytics.trackDelegateValidated(delegateType, screenOrigin)
        }
    }

    private suspend fun applyDelegateUpgrade(
        persons: PersonsRepository,
        countryCode: String,
        delegateName: String,
        onUpgradeSuccess: suspend () -> Unit,
    ) {
        // On failure the error is only reported and the callback is not invoked.
        when (val revokeResult = persons.revokeAccess(countryCode, delegateName)) {
            is ApiResult.Failure -> {
                ErrorUtils.reportError(
                    error = revokeResult.error,
                    message = "Failed to upgrade delegate to primary phone"
                )
            }
            is ApiResult.Success -> {
                onUpgradeSuccess()
            }
        }
    }

    internal fun shouldUpgradeDelegate(
        delegates: List<ProfileDelegate>?,
        currentDelegateName: String,
        contextualUpgradeRequested: Boolean,
    ): Boolean {
        val approvedDelegate = findApprovedDelegate(delegates)

        // True when some delegate's name matches currentDelegateName under DelegateName.namesEqual
        // and that delegate is non-eligible; a null list counts as false.
        val currentPendingDelegateDiffers =
            delegates?.any { delegate ->
                DelegateName.namesEqual(
                    delegate.name,
                    currentDelegateName
                ) && delegate.isNotEligible
            } ?: false

        val upgradeRequested = contextualUpgradeRequested || currentPendingDelegateDiffers
        // Example: no contextual request but a matching non-eligible delegate exists, while
        // another non-eligible delegate is already Approved, so the result is false.
        return upgradeRequested && approvedDelegate == null
    }

    internal suspend fun upgradeToPrimaryPhone(
        customer: CleveronData,
        persons: PersonsRepository,
        onUpgradeSuccess: suspend () -> Unit
    ) {
        // Without a country code the method returns silently and the callback never runs.
        val countryCode = customer.getCountryCode() ?: return
        when (val result = persons.removePhoneNumber(countryCode)) {
            is ApiResult.Failure -> {
                ErrorUtils.reportError(
                    error = result.error,
                    message = "Failed to upgrade delegate to primary phone"
                )
            }
            is ApiResult.Success -> {
                onUpgradeSuccess()
            }
        }
    }
}
