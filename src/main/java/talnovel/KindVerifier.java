/*
 * Singleton check whose e method accepts a value only when PreferencesRepository.a maps it to
 * nonzero, the lookup getKind also uses.
 */
package talnovel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.t2_2;

final class KindVerifier implements t2_2 {

    static final t2_2 INSTANCE = new KindVerifier();

    private KindVerifier() {
    }

    @Override
    public final boolean e(int value) {
        return PreferencesRepository.a(value) != 0;
    }
}
