/*
 * Exposes a single flag through a shared holder. The flag starts enabled and no member here
 * assigns it afterwards, so isEnabled returns true.
 */
package app.translation;

public interface FeatureFlags {
    FlagHolder HOLDER = FlagHolder.INSTANCE;

    final class FlagHolder {
        static final FlagHolder INSTANCE = new FlagHolder();
        private static boolean enabled = true;

        private FlagHolder() {
        }

        public final boolean isEnabled() {
            return enabled;
        }
    }
}
