/*
 * Decides whether an in-app message rule applies to the current device and app, using the
 * dismissal set, preview targeting, view, platform, market, app version, build number and date
 * window. matchesRule joins these checks with && and stops at the first one that fails. An empty
 * rule list or a null rule value places no restriction. App-version rules are compared numerically
 * segment by segment after both strings are padded to the same segment count. Build rules are
 * compared as integers, and the object keeps no state.
 */
package inappmessaging

import org.threeten.bp.Instant as Timestamp
import com.zendeno.inappmessaging.DeepLinkTarget

internal object InAppRuleMatcher {

    /**
     * Returns true if the rule matches the given criteria and has NOT been dismissed.
     */
    fun matchesRule(
        id: String,
        deviceId: String,
        isPreview: Boolean,
        rulePreview: List<String>,
        dismissedIdsSet: Set<String>,
        view: DeepLinkTarget?,
        ruleViews: List<DeepLinkTarget>,
        platform: List<String>,
        market: String,
        ruleMarket: List<String>,
        appVersion: String,
        ruleVersion: String?,
        build: Int,
        ruleBuild: String?,
        startDate: Timestamp?,
        endDate: Timestamp?,
    ): Boolean {
        // A dismissed id is rejected before any other check runs.
        return id !in dismissedIdsSet
            && matchesPreview(deviceId, isPreview, rulePreview)
            && matchesView(view, ruleViews)
            && matchesPlatform(platform)
            && matchesMarket(market, ruleMarket)
            && matchesAppVersion(appVersion, ruleVersion)
            && matchesBuild(build, ruleBuild)
            && isWithinDateRange(startDate, endDate)
    }

    fun matchesPreview(
        deviceId: String?,
        isPreview: Boolean,
        rulePreview: List<String>
    ): Boolean {
        return when {
            // "all-preview" only counts when isPreview is set. Otherwise a non-empty list must
            // name this deviceId, and a null deviceId never matches a non-empty list.
            isPreview && "all-preview" in rulePreview -> true
            deviceId in rulePreview -> true
            rulePreview.isEmpty() -> true
            else -> false
        }
    }

    fun matchesView(view: DeepLinkTarget?, ruleViews: List<DeepLinkTarget>): Boolean {
        // Without a current view the rule matches, whatever its ruleViews are.
        if (view == null) return true
        return when {
            ruleViews.any { view == it } -> true
            // A rule with no views only matches the Track target.
            ruleViews.isEmpty() && view == DeepLinkTarget.Track -> true
            else -> false
        }
    }

    fun matchesPlatform(platform: List<String>): Boolean {
        return platform.isEmpty() || "android" in platform
    }

    fun matchesMarket(market: String, ruleMarket: List<String>): Boolean {
        return ruleMarket.isEmpty() || market in ruleMarket
    }

    /**
     * Pads the shorter version with ".0" segments until both have the same number of segments
     * (e.g. "1.2" -> "1.2.0").
     */
    fun normalizeVersions(version1: String, version2: String): Pair<String, String> {
        val segments1 = version1.split(".").size
        val segments2 = version2.split(".").size
        // Each call adds one ".0" to the shorter string until the counts agree. For example, "1"
        // against "1.2.3" becomes "1.0" and then "1.0.0".
        return if (segments1 == segments2) {
            Pair(version1, version2)
        } else if (segments1 > segments2) {
            normalizeVersions(version1, "$version2.0")
        } else {
            normalizeVersions("$version1.0", version2)
        }
    }

    private fun parseVersionPair(
        version1: String,
        version2: String,
    ): Pair<List<Int>, List<Int>>? {
        // Padding works on segment count, so "1.10" vs "1.2" already have equal counts and are
        // left as they are.
        val (v1, v2) = normalizeVersions(version1, version2)
        // The return inside the inline map lambda exits parseVersionPair with null. So a segment
        // such as "2-beta" makes the comparison fail instead of throwing.
        val subVersions1 = v1.split(".").map { it.toIntOrNull() ?: return null }
        val subVersions2 = v2.split(".").map { it.toIntOrNull() ?: return null }
        return Pair(subVersions1, subVersions2)
    }

    /**
     * ruleVersion is either an exact version or one prefixed with "=", "<" or ">";
     * "<" and ">" compare the dot-separated components in order.
     */
    fun matchesAppVersion(appVersion: String, ruleVersion: String?): Boolean {
        return when {
            ruleVersion == null -> true
            ruleVersion == appVersion -> true
            ruleVersion.startsWith("=") && stripOperator(ruleVersion) == appVersion -> true
            // For example, "<2.0" against app "1.9.5" pads to "2.0.0". The first segment gives 1 <
            // 2, so the rule matches.
            ruleVersion.startsWith("<") -> isVersionLess(appVersion, ruleVersion)
            ruleVersion.startsWith(">") -> isVersionGreater(appVersion, ruleVersion)
            else -> false
        }
    }

    fun isWithinDateRange(
        startDate: Timestamp?,
        endDate: Timestamp?,
        now: Timestamp = Timestamp.now(),
    ): Boolean {
        // A missing bound is open-ended, and both bounds are inclusive, so now equal to endDate
        // still matches.
        return now in (startDate ?: Timestamp.MIN)..(endDate ?: Timestamp.MAX)
    }

    /**
     * ruleBuild is a build number, optionally prefixed with "=", "<" or ">".
     */
    fun matchesBuild(build: Int, ruleBuild: String?): Boolean {
        if (ruleBuild == null) return true
        // An operand that is not a number, such as ">abc", rejects the rule before any comparison.
        val ruleBuildInt = stripOperator(ruleBuild).toIntOrNull() ?: return false
        return when {
            // An unprefixed rule matches only when its text equals the build number's decimal
            // string.
            ruleBuild == build.toString() -> true
            ruleBuild.startsWith("=") && ruleBuildInt == build -> true
            ruleBuild.startsWith("<") -> build < ruleBuildInt
            ruleBuild.startsWith(">") -> build > ruleBuildInt
            else -> false
        }
    }

    /**
     * Removes every "=", ">" and "<" anywhere in the string, not only a leading one.
     */
    private fun stripOperator(version: String): String {
        return version.replace("=", "").replace(">", "").replace("<", "")
    }

    private fun isVersionLess(appVersion: String, ruleVersion: String): Boolean {
        val (subAppVersions, subRuleVersions) = parseVersionPair(
            version1 = appVersion,
            version2 = stripOperator(ruleVersion)
        ) ?: return false
        // With one segment, only the final comparison below applies.
        if (subRuleVersions.size > 1) {
            // The lists have equal sizes here, since padding matches their segment counts.
            subAppVersions.subList(0, subAppVersions.lastIndex).forEachIndexed { index, value ->
                when {
                    // The first segment that differs decides the result, so 1.2.9 is less than
                    // 1.3.0.
                    value < subRuleVersions[index] -> return true
                    value > subRuleVersions[index] -> return false
                }
            }
        }
        // Reached only when all earlier segments are equal. For example, "1.2.3" < "1.2.4" is
        // true, while equal versions give false.
        return subAppVersions.last() < subRuleVersions.last()
    }

    private fun isVersionGreater(appVersion: String, ruleVersion: String): Boolean {
        val (subAppVersions, subRuleVersions) = parseVersionPair(
            version1 = appVersion,
            version2 = stripOperator(ruleVersion)
        ) ?: return false
        if (subRuleVersions.size > 1) {
            // Mirrors isVersionLess with the comparisons reversed, so the first greater segment
            // returns true.
            subAppVersions.subList(0, subAppVersions.lastIndex).forEachIndexed { index, value ->
                when {
                    value > subRuleVersions[index] -> return true
                    value < subRuleVersions[index] -> return false
                }
            }
        }
        // Equal versions are not greater, so ">1.2" does not match app "1.2".
        return subAppVersions.last() > subRuleVersions.last()
    }
}
