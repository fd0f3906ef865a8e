/*
 * Unit tests for three rules of the return pickup flow: which screen the flow opens on for a given
 * instruction list, how the time-slot view model groups slots into days and moves the selection on
 * a click, and how the API's return tree becomes a JalraVexObject. The three pickup fixtures come
 * from one factory and differ only in their slot times. The view-model test idles the main looper
 * after building the view model and after each click, so queued state updates land before its
 * assertions read them.
 */
package com.zendeno.jalravex

import android.os.Looper
import com.zendeno.jalravex.api.AttendedLocalityRuleValue
import com.zendeno.jalravex.api.JalraVexRoot
import com.zendeno.jalravex.api.Locality
import com.zendeno.jalravex.api.LocalityRuleValue
import com.zendeno.jalravex.api.LocalityText
import com.zendeno.jalravex.api.PickupFromSenderNode
import com.zendeno.jalravex.api.ReturnInstruction
import com.zendeno.jalravex.api.ReturnInstructions
import com.zendeno.jalravex.api.ReturnOptionsRuleSet
import com.zendeno.jalravex.api.Rule
import com.zendeno.jalravex.api.Schema
import com.zendeno.jalravex.api.TextTranslation
import com.zendeno.jalravex.apidata.JalraVexObject
import com.zendeno.jalravex.data.JalraVexInstruction
import com.zendeno.jalravex.data.JalraVexInstruction.JalraVexFromSender
import com.zendeno.jalravex.data.JalraVexTimeSlot
import com.zendeno.jalravex.flow.JalraVexScreen
import com.zendeno.jalravex.flow.loaddata.initialScreen
import com.zendeno.jalravex.flow.timeslots.JalraVexTimeSlotSelectionViewModel
import com.zendeno.jalravex.repository.JalraVexStateHolder
import com.zendeno.jalravex.repository.toJalraVexObject
import com.zendeno.net.hal.RemoteLink
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.Instant

@RunWith(RobolectricTestRunner::class)
class JalraVexFlowRulesTest {

    /**
     * Every field except the slot and the two links is the same for each fixture; the links embed
     * from, so each fixture's links differ.
     */
    private fun pickup(from: String, to: String) = JalraVexFromSender(
        timeSlot = JalraVexTimeSlot(Instant.parse(from), Instant.parse(to)),
        options = JalraVexFromSender.PickupFromSenderOptions(accessCode = null, localityId = null, proofOfPickupRequired = null),
        optionsLink = RemoteLink("https://returns.parcels.example/options/$from"),
        optionsRules = JalraVexFromSender.ReturnOptionsRules(emptySet(), emptyList(), emptyList(), 10, setOf(true)),
        hasCarryOut = false,
        selection = RemoteLink("https://returns.parcels.example/selection/$from"),
    )

    /**
     * morning and afternoon fall on the same UTC day and nextDay on the following one, which is
     * what gives the two-then-one grouping checked below.
     */
    private val morning = pickup("2026-12-14T08:00:00Z", "2026-12-14T10:00:00Z")
    private val afternoon = pickup("2026-12-14T12:00:00Z", "2026-12-14T14:00:00Z")
    private val nextDay = pickup("2026-12-15T08:00:00Z", "2026-12-15T10:00:00Z")

    @Test
    fun theFlowSkipsTheInstructionListOnlyWhenPickupIsTheOnlyKindOfReturn() {
        // The second JalraVexObject argument is null in every case, so only the instruction list
        // varies.
        fun screenFor(vararg instructions: JalraVexInstruction) = JalraVexObject(instructions.toList(), null).initialScreen()

        // Pickups alone open on the time slots, for one slot or for three.
        assertEquals(JalraVexScreen.TimeSlotSelection, screenFor(morning))
        assertEquals(JalraVexScreen.TimeSlotSelection, screenFor(morning, afternoon, nextDay))
        // Any ReturnToServicePoint sends the flow to the instruction list, even with a pickup
        // beside it.
        assertEquals(JalraVexScreen.ReturnInstructions, screenFor(morning, JalraVexInstruction.ReturnToServicePoint))
        assertEquals(JalraVexScreen.ReturnInstructions, screenFor(JalraVexInstruction.ReturnToServicePoint))
    }

    @Test
    fun timeSlotsAreGroupedByDayAndAClickSelectsThatSlotsPickup() {
        val stateHolder = JalraVexStateHolder()
        // The drop-off instruction sits among the pickups, and afternoon is preselected; the
        // counts below add up to three, so only the pickups become slots.
        stateHolder.setPickupObject(JalraVexObject(listOf(morning, JalraVexInstruction.ReturnToServicePoint, afternoon, nextDay), null))
        stateHolder.setInstruction(afternoon)
        val viewModel = JalraVexTimeSlotSelectionViewModel(stateHolder)
        // Runs what the view model queued on the main looper; without it viewStateFlow.value may
        // not yet hold the grouped days.
        shadowOf(Looper.getMainLooper()).idle()

        val days = viewModel.viewStateFlow.value.days
        // Two slots on the first day (morning, afternoon), one on the next (nextDay).
        assertEquals(listOf(2, 1), days.map { it.timeSlots.size })
        // afternoon is second on its day and is selected because it was the state holder's
        // instruction.
        assertEquals(listOf(false, true), days[0].timeSlots.map { it.selected })

        viewModel.onTimeSlotClicked(days[1].timeSlots[0])
        shadowOf(Looper.getMainLooper()).idle()
        // The click stores the clicked slot's own pickup instruction, nextDay, in the state
        // holder.
        assertEquals(nextDay, stateHolder.instructionState.value)
        // The old selection is cleared, so exactly one slot is selected across all days.
        assertEquals(listOf(listOf(false, false), listOf(true)), viewModel.viewStateFlow.value.days.map { d -> d.timeSlots.map { it.selected } })
    }

    @Test
    fun theReturnTreeTakesTheRequiredInstructionsAndOrdersTheLocalitiesByPriority() {
        // Swedish comes first, yet the assertions expect the English text, so the conversion must
        // pick the English translation rather than the first one.
        fun text(en: String) = LocalityText(listOf(TextTranslation("sv", "sv: $en"), TextTranslation("en", en)))
        val node = PickupFromSenderNode(
            PickupFromSenderNode.PickupFromSenderData.TimeSlot(Instant.parse("2026-12-15T07:00:00Z"), Instant.parse("2026-12-15T11:00:00Z")),
            PickupFromSenderNode.PickupFromSenderData.ReturnOptions(accessCode = null, localityId = "MAILBOX", proofOfPickupRequired = false),
            RemoteLink("https://api2.parcels.example/options"),
        )
        // MAILBOX is listed before FRONT_DOOR but with 2 against 1; the assertion expects
        // FRONT_DOOR first, so the lower number leads.
        val rules = ReturnOptionsRuleSet(
            Schema(accessCodeMaxLength = 8),
            listOf(
                Rule.LocalityRule(LocalityRuleValue(listOf(Locality("MAILBOX", 2, text("By the mailbox"), false), Locality("FRONT_DOOR", 1, text("At the front door"), true)))),
                Rule.AttendedLocalityRule(AttendedLocalityRuleValue(listOf(Locality("RECEPTION", 1, text("At the reception"), false)))),
            ),
        )
        val pickup = ReturnInstruction.PickupFromSender("pickupFromSender", node, rules, RemoteLink("https://api2.parcels.example/selection"), false, null)
        // Only the pickup is required; the optional ReturnFromServicePoint is expected to be left
        // out of the result.
        val tree = JalraVexRoot(
            requiredReturnInstructions = ReturnInstructions(listOf(pickup)),
            optionalReturnInstructions = ReturnInstructions(listOf(ReturnInstruction.ReturnFromServicePoint)),
            latestSelection = null,
        ).toJalraVexObject()

        // single() throws if the conversion kept more than one instruction, and the cast fails if
        // the one kept is not the pickup.
        val only = tree.returnInstructions.single() as JalraVexFromSender
        assertEquals(listOf("FRONT_DOOR" to "At the front door", "MAILBOX" to "By the mailbox"), only.optionsRules.unattendedLocalities.map { it.id to it.text })
        assertEquals(listOf("RECEPTION"), only.optionsRules.attendedLocalities.map { it.id })
        // no proof-of-pickup rule: the field can't be changed and only "required" is possible
        assertEquals(setOf(JalraVexFromSender.ReturnOptionsRules.ModifiableField.LocalityId), only.optionsRules.modifiableFields)
        // Without a rule for it, the only allowed proof-of-pickup value is true.
        assertEquals(setOf(true), only.optionsRules.proofOfPickupRequiredValues)
        // The locality comes from the node's own options, MAILBOX, not from the first locality in
        // the sorted list.
        assertEquals("MAILBOX", only.options.localityId)
    }
}
