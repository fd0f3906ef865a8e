/*
 * Bridges java.util.regex matchers to Kotlin match results and text ranges. The find and
 * whole-match helpers run the matcher and wrap it with the original input in a MatchResultImpl, or
 * return null when nothing matches. The range helpers turn start and end offsets, for the whole
 * match or for one group, into a TextRange through MathUtils.of.
 */
package kotlin.text;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import ranges.MathUtils;
import ranges.TextRange;

public abstract class MatcherUtils {
    private static final KotlinMatchResult findAt(Matcher matcher, int index, CharSequence input) {
        // find(index) resets the matcher and searches from index; an index below zero or past the
        // input length throws IndexOutOfBoundsException.
        if(matcher.find(index)) {
            return new MatchResultImpl(matcher, input);
        }

        return null;
    }

    public static final KotlinMatchResult findFrom(Matcher matcher, int startIndex, CharSequence input) {
        return MatcherUtils.findAt(matcher, startIndex, input);
    }

    public static final KotlinMatchResult matchEntire(Matcher matcher, CharSequence input) {
        return MatcherUtils.matchWhole(matcher, input);
    }

    private static final KotlinMatchResult matchWhole(Matcher matcher, CharSequence input) {
        // matches() succeeds only when the whole region matches, unlike find, which accepts a
        // match that starts anywhere at or after its start index.
        if(matcher.matches()) {
            return new MatchResultImpl(matcher, input);
        }

        return null;
    }

    public static final TextRange matchRange(MatchResult matchResult) {
        return MatcherUtils.rangeOf(matchResult);
    }

    public static final TextRange matchGroupRange(MatchResult matchResult, int index) {
        return MatcherUtils.rangeOfGroup(matchResult, index);
    }

    private static final TextRange rangeOf(MatchResult matchResult) {
        // end() is exclusive: "abc" matched at offset 2 gives start 2 and end 5.
        return MathUtils.of(matchResult.start(), matchResult.end());
    }

    private static final TextRange rangeOfGroup(MatchResult matchResult, int index) {
        // A group that took no part in the match has start and end of -1, giving (-1, -1); an
        // index above groupCount() throws IndexOutOfBoundsException.
        return MathUtils.of(matchResult.start(index), matchResult.end(index));
    }
}
