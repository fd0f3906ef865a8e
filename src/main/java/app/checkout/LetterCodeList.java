/*
 * Two letter code list kinds, each carrying a string resource id that getStringRes returns for its
 * label.
 */
package app.checkout;

import app.resources2.StringIds;

public enum LetterCodeList {
    Domestic(R.string.ost_se_letter_code_list_domestic),
    International(R.string.ost_se_letter_code_list_international);

    private final int stringRes;

    LetterCodeList(int i) {
        this.stringRes = i;
    }

    public final int getStringRes() {
        return this.stringRes;
    }
}
