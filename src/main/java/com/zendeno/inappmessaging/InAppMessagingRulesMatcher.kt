/*
 * Decides whether an in-app message should be shown by checking its targeting rules against the
 * device, app, screen and current time. matches chains the checks with short-circuit and, starting
 * with the dismissed-id test, so each later check runs only while every earlier one has passed.
 * Most checks treat an empty rule list or a null rule as no restriction. Version rules are strings
 * with optional <, > and = characters. App versions are compared segment by segment after both
 * sides are padded to the same segment count.
 */
package com.zendeno.inappmessaging

import org.threeten.bp.Instant

internal object InAppMessagingRulesMatcher {

    internal fun matches(
        id: String,
        deviceId: String,
        showAllPreviews: Boolean,
        rulePreview: List<String>,
        dismissedIdsSet: Set<String>,
        view: InAppMessagingView?,
        ruleViews: List<InAppMessagingView>,
        platform: List<String>,
        market: String,
        ruleMarket: List<String>,
        appVersion: String,
        appVersionRule: String?,
        osVersion: Int,
        osVersionRule: String?,
        from: Instant?,
        to: Instant?,
    ): Boolean = id !in dismissedIdsSet &&
        matchesPreview(
            deviceId = deviceId,
            showAllPreviews = showAllPreviews,
            rulePreview = rulePreview,
        ) &&
        matchesView(
            view = view,
            ruleViews = ruleViews,
        ) &&
        matchesPlatform(
            platform = platform,
        ) &&
        matchesMarket(
            market = market,
            ruleMarket = ruleMarket,
        ) &&
        matchesAppVersion(
            appVersion = appVersion,
            rule = appVersionRule,
        ) &&
        matchesOsVersion(
            osVersion = osVersion,
            rule = osVersionRule,
        ) &&
        matchesInterval(
            from = from,
            to = to,
        )

    /**
     * Passes when the preview list is empty, names this device id, or holds "all-preview" while
     * showAllPreviews is set; a list holding a single device id hides the message from every other
     * device.
     */
    internal fun matchesPreview(
        deviceId: String?,
        showAllPreviews: Boolean,
        rulePreview: List<String>,
    ): Boolean = (showAllPreviews && rulePreview.contains("all-preview")) ||
        deviceId in rulePreview ||
        rulePreview.isEmpty()

    internal fun matchesView(
        view: InAppMessagingView?,
        ruleViews: List<InAppMessagingView>,
    ): Boolean = when {
        // A null view applies no screen filter, so the message matches whatever ruleViews
        // contains.
        view == null -> true
        view in ruleViews -> true
        // Without view rules a message targets only Track, so an empty ruleViews with view Profile
        // gives false.
        ruleViews.isEmpty() && view == InAppMessagingView.Track -> true
        else -> false
    }

    internal fun matchesPlatform(
        platform: List<String>,
    ): Boolean {
        return platform.isEmpty() || "android" in platform
    }

    internal fun matchesMarket(
        market: String,
        ruleMarket: List<String>,
    ): Boolean = ruleMarket.isEmpty() || market in ruleMarket

    internal fun matchesAppVersion(
        appVersion: String,
        rule: String?,
    ): Boolean = when {
        // Branch order matters: with rule "<=2.0" and appVersion "2.0" the = branch matches after
        // stripping, while with "1.9" it falls through to the < branch, which passes because 1.9
        // is less than 2.0.
        rule == null -> true
        rule == appVersion -> true
        rule.contains("=") && rule.stripOperators() == appVersion -> true
        rule.contains("<") -> appVersion.isLessThan(rule)
        rule.contains(">") -> appVersion.isGreaterThan(rule)
        else -> false
    }

    @Suppress("ComplexCondition")
    internal fun matchesOsVersion(
        osVersion: Int,
        rule: String?,
    ): Boolean {
        if (rule == null) return true
        // A rule that is not an integer once the operators are removed, such as "13.1", rejects
        // the message outright.
        val ruleVersionInt = rule.stripOperators().toIntOrNull() ?: return false
        return when {
            // A bare number such as "13" matches only that exact version; ">=13" with osVersion 14
            // fails the = branch and passes through the > branch.
            rule == "$osVersion" -> true
            rule.contains("=") && ruleVersionInt == osVersion -> true
            rule.contains("<") -> osVersion < ruleVersionInt
            rule.contains(">") -> osVersion > ruleVersionInt
            else -> false
        }
    }

    internal fun matchesInterval(
        from: Instant?,
        to: Instant?,
        now: Instant = Instant.now(),
    ): Boolean {
        // A missing bound becomes Instant.MIN or Instant.MAX, so a null from or to leaves that
        // side open; both ends of the range are inclusive.
        val intervalRange = (from ?: Instant.MIN)..(to ?: Instant.MAX)
        return now in intervalRange
    }

    /**
     * Returns null when any part is not an integer, and both comparisons then return false.
     */
    private fun parseVersionPair(version1: String, version2: String): Pair<List<Int>, List<Int>>? {
        // Padding first gives both part lists the same length, which the comparisons below rely on
        // when they index them in step.
        val (version1Padded, version2Padded) = addPaddingToVersions(version1, version2)

        val version1Parts = version1Padded.split(".")
            .map { it.toIntOrNull() ?: return null }

        val version2Parts = version2Padded.split(".")
            .map { it.toIntOrNull() ?: return null }

        return version1Parts to version2Parts
    }

    /**
     * Only works on equal size Lists
     */
    private fun String.isGreaterThan(versionFromRule: String): Boolean {
        val (version1Parts, version2Parts) = parseVersionPair(this, versionFromRule.stripOperators())
            ?: return false

        // Every segment but the last is compared in order and the first difference decides, so
        // "2.1.0" against ">1.9.5" returns true at the first segment; when the leading segments
        // are equal, the last segment decides.
        if (version2Parts.size > 1) {
            version1Parts.subList(0, version1Parts.lastIndex).forEachIndexed { index, v1Part ->
                if (v1Part > version2Parts[index]) return true
                if (v1Part < version2Parts[index]) return false
            }
        }

        return version1Parts.last() > version2Parts.last()
    }

    /**
     * Only works on equal size Lists
     */
    private fun String.isLessThan(versionFromRule: String): Boolean {
        val (version1Parts, version2Parts) = parseVersionPair(this, versionFromRule.stripOperators())
            ?: return false

        if (version2Parts.size > 1) {
            // Mirrors isGreaterThan: "1.2.3" against "<1.3.0" returns true at the second segment,
            // and equal versions give false because the final comparison is strict.
            version1Parts.subList(0, version1Parts.lastIndex).forEachIndexed { index, v1Part ->
                if (v1Part < version2Parts[index]) return true
                if (v1Part > version2Parts[index]) return false
            }
        }

        return version1Parts.last() < version2Parts.last()
    }

    /**
     * Removes every operator character wherever it appears, so "<=1.2" becomes "1.2".
     */
    private fun String.stripOperators(): String = replace("=", "").replace(">", "").replace("<", "")

    /**
     * Pads the shorter version with ".0" until the segment counts match, for example "1.2" and
     * "1.2.3" become "1.2.0" and "1.2.3".
     */
    internal fun addPaddingToVersions(version1: String, version2: String): Pair<String, String> {
        val segments1 = version1.split(".").size
        val segments2 = version2.split(".").size
        return when {
            segments1 == segments2 -> version1 to version2
            // Each recursive call adds one segment to the shorter side, so the recursion ends once
            // the counts agree.
            segments1 > segments2 -> addPaddingToVersions(version1, "$version2.0")
            else -> addPaddingToVersions("$version1.0", version2)
        }
    }
}
