/*
 * Injection hook for LanguageSettingsFragment; BaseSettingsFragment casts its component to this
 * type.
 */
package app.language;

public interface ActivityInjector {
    void inject(LanguageSettingsFragment fragment);
}
