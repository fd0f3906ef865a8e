/*
 * Turns return-instruction response models into the app's own return data. The two internal entry
 * points are toJalraVexObject, which converts every instruction in full through
 * toJalraVexInstruction, and toSmallJalraVexObject, which builds a short summary of the latest
 * selection. A pickup instruction becomes a time slot, its current options and a rule summary. The
 * locality lists in that summary come from sortedLocalities, which is given one of the two rule
 * filters below. Each locality label is resolved through translatedText.
 */
package com.zendeno.jalravex.repository

import android.net.Uri
import com.zendeno.common.utils.ZendeNoLanguage
import com.zendeno.jalravex.api.Locality
import com.zendeno.jalravex.api.LocalityText
import com.zendeno.jalravex.api.ReturnInstruction
import com.zendeno.jalravex.api.JalraVexRoot
import com.zendeno.jalravex.api.Rule
import com.zendeno.jalravex.api.SmallJalraVexRoot
import com.zendeno.jalravex.apidata.JalraVexObject
import com.zendeno.jalravex.data.JalraVexInstruction
import com.zendeno.jalravex.data.JalraVexInstruction.JalraVexFromSender.ReturnOptionsRules
import com.zendeno.jalravex.data.JalraVexTimeSlot
import com.zendeno.jalravex.data.SmallJalraVexObject

/**
 * Keeps only attended-locality rules and joins their locality lists in rule order, so a locality
 * named by two rules appears twice.
 */
private fun Sequence<Rule>.filterAttendedLocality(): Sequence<Locality> = this
    .filterIsInstance<Rule.AttendedLocalityRule>()
    .flatMap { it.values.localities.asSequence() }

/**
 * Keeps only plain locality rules and feeds the unattendedLocalities list.
 */
private fun Sequence<Rule>.filterUnattendedLocality(): Sequence<Locality> = this
    .filterIsInstance<Rule.LocalityRule>()
    .flatMap { it.values.localities.asSequence() }

// Text in the current language, falling back to the default language.
private val LocalityText.translatedText: String
    get() = (
        translations.firstOrNull { it.language == ZendeNoLanguage.currentLanguage.language }
            ?: translations.firstOrNull { it.language == ZendeNoLanguage.default.language }
        )!!.text

/**
 * Takes the filter as an extension function so both locality kinds share one sort-and-map path.
 * sortedBy is stable, so priorities 2, 1, 1 yield both priority-1 entries in their original order,
 * then the priority-2 one.
 */
private fun ReturnInstruction.PickupFromSender.sortedLocalities(
    filterForLocality: Sequence<Rule>.() -> Sequence<Locality>,
): List<ReturnOptionsRules.Locality> {
    return this.returnOptionsRuleSet.rules
        .asSequence()
        .filterForLocality()
        .sortedBy { it.priority }
        .map {
            // The label is translated when this runs, so it follows the language active at that
            // moment.
            ReturnOptionsRules.Locality(
                id = it.localityId,
                text = it.text.translatedText,
                isHighlighted = it.highlighted,
            )
        }
        .toList()
}

/**
 * A service-point return carries no data and maps to a fixed object. A pickup also needs a
 * non-null selection, because selection!! throws otherwise.
 */
private fun ReturnInstruction.toJalraVexInstruction(): JalraVexInstruction {
    return when (this) {

        ReturnInstruction.ReturnFromServicePoint -> JalraVexInstruction.ReturnToServicePoint

        is ReturnInstruction.PickupFromSender -> {
            // The current option fields become null when returnOptions is absent. modifiableFields
            // holds one entry per rule kind, and toSet merges duplicates.
            return JalraVexInstruction.JalraVexFromSender(
                JalraVexTimeSlot(
                    from = pickupFromSenderData.timeSlot.from,
                    to = pickupFromSenderData.timeSlot.to,
                ),
                JalraVexInstruction.JalraVexFromSender.PickupFromSenderOptions(
                    accessCode = pickupFromSenderData.returnOptions?.accessCode,
                    localityId = pickupFromSenderData.returnOptions?.localityId,
                    proofOfPickupRequired = pickupFromSenderData.returnOptions?.proofOfPickupRequired,
                ),
                pickupFromSenderData.pickupFromSenderReturnOptions,
                ReturnOptionsRules(
                    modifiableFields = returnOptionsRuleSet.rules.map { rule ->
                        when (rule) {
                            // Both locality rule kinds map to the single LocalityId field. The
                            // when is an expression without else, so every Rule subtype needs a
                            // branch here.
                            Rule.AccessCode -> ReturnOptionsRules.ModifiableField.AccessCode
                            is Rule.AttendedLocalityRule, is Rule.LocalityRule -> ReturnOptionsRules.ModifiableField.LocalityId
                            is Rule.ProofOfPickupRule -> ReturnOptionsRules.ModifiableField.ProofOfPickupRequired
                        }
                    }.toSet(),
                    accessCodeMaxLength = returnOptionsRuleSet.schema.accessCodeMaxLength,
                    unattendedLocalities = sortedLocalities(Sequence<Rule>::filterUnattendedLocality),
                    attendedLocalities = sortedLocalities(Sequence<Rule>::filterAttendedLocality),
                    proofOfPickupRequiredValues = returnOptionsRuleSet.rules
                        .asSequence()
                        .filterIsInstance<Rule.ProofOfPickupRule>()
                        .firstOrNull()
                        ?.values
                        ?.proofOfPickupRequiredPossibleValues
                        ?.toSet() ?: setOf(true),
                ),
                hasCarryOut,
                selection!!,
            )
        }
    }
}

/**
 * Required instructions take precedence over optional ones, and if both are absent the list is
 * empty. latestSelection is kept only when it converts to a pickup; as? turns a service-point
 * selection into null.
 */
internal fun JalraVexRoot.toJalraVexObject(): JalraVexObject {
    val instructions = requiredReturnInstructions?.instructions
        ?: optionalReturnInstructions?.instructions
        ?: emptyList()
    return JalraVexObject(
        returnInstructions = instructions.map { it.toJalraVexInstruction() },
        latestSelection = latestSelection?.toJalraVexInstruction() as? JalraVexInstruction.JalraVexFromSender,
    )
}

/**
 * Summarises the latest selection only. When it is null, every optional field is null and
 * proofOfPickupRequired falls back to true.
 */
internal fun SmallJalraVexRoot.toSmallJalraVexObject(): SmallJalraVexObject {
    val pickupFromSender = latestSelection

    // selectedLocality searches only the first plain LocalityRule. An id listed only under an
    // attended rule therefore gives null.
    return SmallJalraVexObject(
        instructionTypes = (returnInstructions?.instructions ?: emptyList()).toSet(),
        pickupFromSenderTimeSlot = pickupFromSender?.pickupFromSenderData?.timeSlot?.let {
            JalraVexTimeSlot(
                it.from,
                it.to,
            )
        },
        selectedLocality = pickupFromSender?.pickupFromSenderData?.returnOptions?.localityId?.let { localityId ->
            latestSelection?.returnOptionsRuleSet?.rules
                ?.asSequence()
                ?.filterIsInstance<Rule.LocalityRule>()
                ?.firstOrNull()
                ?.values?.localities
                ?.firstOrNull { it.localityId == localityId }
                ?.text
                ?.translatedText
        },
        selectedAccessCode = pickupFromSender?.pickupFromSenderData?.returnOptions?.accessCode,
        proofOfPickupRequired = pickupFromSender?.pickupFromSenderData?.returnOptions?.proofOfPickupRequired ?: true,
        cancellationLink = pickupFromSender?.cancellationLink?.let { Uri.parse(it.href) },
    )
}
