/*
 * A collection of match groups that can be read by group index through get.
 */
package kotlin.text;

import java.util.Collection;
import markers.CharSequenceMarker;

public interface MatchGroupCollection extends Collection, CharSequenceMarker {
    MatchGroup get(int index);
}
