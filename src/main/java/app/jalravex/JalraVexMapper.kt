/*
 * Converts return-instruction data from JalraVexRoot and SmallJalraVexRoot into the JalraVexObject
 * and SmallJalraVexObject models. The full path maps each ReturnMode to a JalraVexInstruction,
 * turning its rule set into modifiable fields, priority-sorted locality lists, an access code
 * length and the allowed proof-of-pickup values. The small path reads only the latest selection
 * and looks up the selected locality's display name among LocalityRule entries. All locality text
 * goes through resolveLocalizedText.
 */
package app.jalravex

import android.net.Uri
import app.core.Language
import com.zendeno.jalravex.apidata.JalraVexObject
import com.zendeno.jalravex.data.JalraVexInstruction
import com.zendeno.jalravex.data.JalraVexInstruction.JalraVexFromSender.PickupFromSenderOptions
import com.zendeno.jalravex.data.JalraVexInstruction.JalraVexFromSender.ReturnOptionsRules
import com.zendeno.jalravex.data.JalraVexInstruction.JalraVexFromSender.ReturnOptionsRules.Locality
import com.zendeno.jalravex.data.JalraVexInstruction.JalraVexFromSender.ReturnOptionsRules.ModifiableField
import com.zendeno.jalravex.data.JalraVexTimeSlot
import parcel.SmallJalraVexObject
import jalravex.Locality2
import jalravex.LocalityText
import jalravex.ReturnMode
import jalravex.JalraVexRoot
import jalravex.JalraVexRule
import jalravex.SmallJalraVexRoot

fun toJalraVexObject(jalraVex: JalraVexRoot): JalraVexObject =
    buildJalraVexObject(jalraVex)

fun toJalraVexInfo(smallJalraVex: SmallJalraVexRoot): SmallJalraVexObject =
    buildJalraVexInfo(smallJalraVex)

/**
 * Only PickupFromSender carries data to copy; a null selection on it throws at the !! below. When
 * there is no ProofOfPickupRule, or it has no possibleValues, the allowed values default to
 * setOf(true).
 */
@Suppress("LongMethod")
private fun toInstruction(mode: ReturnMode): JalraVexInstruction = when (mode) {
    is ReturnMode.PickupFromSender -> JalraVexInstruction.JalraVexFromSender(
        pickupTimeSlot = JalraVexTimeSlot(
            mode.pickupFromSenderData.timeSlot.from,
            mode.pickupFromSenderData.timeSlot.to
        ),
        returnOptions = PickupFromSenderOptions(
            accessCodeId = mode.pickupFromSenderData.returnOptions?.accessCode,
            localityId = mode.pickupFromSenderData.returnOptions?.localityId,
            proofOfPickupRequired = mode.pickupFromSenderData.returnOptions?.proofOfPickupRequired
        ),
        link = mode.pickupFromSenderData.pickupFromSenderReturnOptions,
        rules = ReturnOptionsRules(
            modifiableFields = mode.returnOptionsRuleSet.rules.map {
                // LocalityRule and AttendedLocalityRule both map to LocalityId, and toSet
                // collapses repeats, so rules [LocalityRule, AttendedLocalityRule, AccessCodeRule]
                // give {LocalityId, AccessCode}.
                when (it) {
                    JalraVexRule.AccessCodeRule -> ModifiableField.AccessCode
                    is JalraVexRule.LocalityRule,
                    is JalraVexRule.AttendedLocalityRule -> ModifiableField.LocalityId

                    is JalraVexRule.ProofOfPickupRule -> ModifiableField.ProofOfPickupRequired
                }
            }.toSet(),
            unattendedLocalities = buildLocalities(mode, ::filterUnattendedLocality),
            attendedLocalities = buildLocalities(mode, ::filterAttendedLocality),
            accessCodeLength = mode.returnOptionsRuleSet.accessCodeRule.maxLength,
            proofOfPickupRequiredValues = mode.returnOptionsRuleSet
                .rules
                .asSequence()
                .filterIsInstance<JalraVexRule.ProofOfPickupRule>()
                .firstOrNull()
                ?.proofOfPickup
                ?.possibleValues
                ?.toSet() ?: setOf(true),
        ),
        userHasCarryOut = mode.hasCarryOut,
        selection = mode.selection!!,
    )

    // Service-point returns map to the singleton instruction with no options.
    ReturnMode.ReturnToServicePoint -> JalraVexInstruction.ReturnToServicePoint
}

private fun buildJalraVexObject(jalraVex: JalraVexRoot): JalraVexObject {
    // Required instructions take precedence and optional ones are read only when the required list
    // is null; a required but empty list still wins, and both null give an empty list.
    val availableInstructions = (jalraVex.requiredReturnInstructions
        ?.instructions ?: jalraVex.optionalReturnInstructions?.instructions)
        .orEmpty()
        .map { toInstruction(it) }

    // The safe cast leaves selectedInstruction null when the latest selection is a
    // ReturnToServicePoint.
    return JalraVexObject(
        jalraVex = availableInstructions,
        selectedInstruction = jalraVex.latestSelection?.let { toInstruction(it) } as? JalraVexInstruction.JalraVexFromSender
    )
}

@Suppress("LongMethod")
private fun buildJalraVexInfo(small: SmallJalraVexRoot): SmallJalraVexObject {
    // Every field below is null when there is no latest selection, except proofOfPickupRequired,
    // which then defaults to true.
    val latestSelection = small.latestSelection

    // The locality name is searched only in LocalityRule entries, so an id belonging to an
    // attended locality, or one not found, yields a null selectedLocality.
    return SmallJalraVexObject(
        returnedPickupInstructions = small.returnInstructions
            ?.instructions
            ?.toSet()
            .orEmpty(),
        pickupTimeSlot = latestSelection
            ?.pickupFromSenderData
            ?.timeSlot
            ?.let { JalraVexTimeSlot(it.from, it.to) },
        selectedLocality = latestSelection
            ?.pickupFromSenderData
            ?.returnOptions
            ?.localityId
            ?.let { localityId ->
                latestSelection.returnOptionsRuleSet
                    .rules
                    .asSequence()
                    .filterIsInstance<JalraVexRule.LocalityRule>()
                    .firstOrNull()
                    ?.locality
                    ?.localities
                    ?.firstOrNull { it.localityId == localityId }
                    ?.text
                    ?.let(::resolveLocalizedText)
            },
        selectedAccessCode = latestSelection
            ?.pickupFromSenderData
            ?.returnOptions
            ?.accessCode,
        proofOfPickupRequired = latestSelection
            ?.pickupFromSenderData
            ?.returnOptions
            ?.proofOfPickupRequired ?: true,
        cancellationLink = latestSelection?.cancellationLink?.let { Uri.parse(it.href) }
    )
}

/**
 * Takes the localities chosen by the filter, orders them by ascending priority (priorities 3, 1, 2
 * come out as 1, 2, 3; the sort is stable, so ties keep rule order) and resolves each name for the
 * current locale.
 */
private fun buildLocalities(
    pickup: ReturnMode.PickupFromSender,
    filter: (Sequence<JalraVexRule>) -> Sequence<Locality2>
): List<Locality> {
    return filter(pickup.returnOptionsRuleSet.rules.asSequence())
        .sortedWith { first, second -> compareValues(first.priority, second.priority) }
        .map {
            Locality(
                id = it.localityId,
                name = resolveLocalizedText(it.text),
                highlighted = it.highlighted,
            )
        }
        .toList()
}

/**
 * Flattens the localities of every AttendedLocalityRule in rule order; the same locality listed by
 * two rules appears twice.
 */
private fun filterAttendedLocality(rules: Sequence<JalraVexRule>): Sequence<Locality2> =
    rules
        .filterIsInstance<JalraVexRule.AttendedLocalityRule>()
        .flatMap { it.attendedLocality.localities.asSequence() }

/**
 * Same as the attended filter, but over LocalityRule entries.
 */
private fun filterUnattendedLocality(rules: Sequence<JalraVexRule>): Sequence<Locality2> =
    rules
        .filterIsInstance<JalraVexRule.LocalityRule>()
        .flatMap { it.locality.localities.asSequence() }

// Prefers the translation for the current locale, otherwise the one for the fallback locale.
private fun resolveLocalizedText(text: LocalityText): String {
    // Only the language fields are compared; when neither language has a translation, the !!
    // throws a NullPointerException.
    return (text.translations.firstOrNull { it.language == Language.currentLocale().language }
        ?: text.translations.firstOrNull { it.language == Language.fallbackLocale().language })!!.text
}
