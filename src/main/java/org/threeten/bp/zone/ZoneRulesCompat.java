package org.threeten.bp.zone;

import androidx.annotation.RestrictTo;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Gives code outside this package access to the package-scope reading of zone rules.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ZoneRulesCompat {

    /**
     * Public static entry point; read failures surface as IOException to the caller, not wrapped
     * or swallowed.
     */
    public static ZoneRules readZoneRules(DataInputStream dataInputStream) throws IOException {
        return b.e(dataInputStream);
    }

}
