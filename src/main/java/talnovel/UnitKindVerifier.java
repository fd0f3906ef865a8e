/*
 * Singleton check whose e method accepts a value only when ItemWeight.a maps it to nonzero, the
 * lookup getKindEnum also uses.
 */
package talnovel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.t2_2;

final class UnitKindVerifier implements t2_2 {

    static final t2_2 INSTANCE = new UnitKindVerifier();

    private UnitKindVerifier() {
    }

    @Override
    public final boolean e(int value) {
        return ItemWeight.a(value) != 0;
    }
}
