/*
 * Record with many fields around one shared default instance built at class load. G answers
 * numbered requests with fresh instances, a builder, that default or an initialization marker.
 * Message-typed getters replace a null field with a static accessor of its type. Two kind getters
 * pass ints through lookups and turn 0 into 1, and presence is read from bits of bitField0.
 * RecipientDetailsBuilder changes items only through setItem.
 */
package talnovel;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.s3_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.v2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.w2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.x0_2;

import java.util.List;

public final class RecipientDetails extends p2_2 implements s3_2 {

    static final RecipientDetails DEFAULT_INSTANCE;
    /**
     * Presence bits: each hasFieldN method tests the bit whose value is N, so hasField4096 tests
     * 0x1000.
     */
    private int bitField0;
    /**
     * getKind reads kindBits through PreferencesRepository.a, while getKindEnum reads kindValue
     * through ItemWeight.a, the same lookups KindVerifier and UnitKindVerifier use.
     */
    private int kindBits;
    private int kindValue;

    private o1_2 state;
    private String name;
    w2_2 items;

    private v2_2 codes;
    private String code;

    private w2_2 tags;
    private boolean flag;

    private double weight;

    private o1_2 defaultState;
    private x0_2 lines;

    private CleveronData postalAddress;

    private ContactInfo contact;

    private Country phone;

    private EmailInfo email;

    private CustomsPaymentState notes;

    private OverlayState details;

    private ConfirmationItem sender;
    private Destination recipientId;
    private DropOffScreenState country;
    private MetaInfo meta;

    /**
     * Starts at 2, a value the default branch of G never assigns, so 2 means that branch has not
     * run yet; afterwards it holds 0 or 1.
     */
    private byte memoizedIsInitialized;

    /**
     * Fields not assigned here keep Java defaults: null for the message-typed fields, which the
     * getters cover, and 0 for the int fields and weight.
     */
    private RecipientDetails() {
        memoizedIsInitialized = 2;
        state = o1_2.y;
        name = "";
        items = p2_2.r();
        codes = p2_2.q();
        code = "";
        tags = p2_2.r();
        flag = true;
        defaultState = o1_2.y;
    }

    static void setItem(RecipientDetails details, int index, ApiResultKt item) {
        // Throws NullPointerException for a null item before the list is touched, so a failed call
        // leaves items unchanged.
        item.getClass();
        w2_2 collection = details.items;
        // The list may be immutable; copy it before writing.
        if (!collection.a()) {
            details.items = p2_2.s(collection);
        }

        // Under the List.set contract this replaces an element and never appends: with 3 items,
        // index 3 is out of range.
        details.items.set(index, item);
    }

    @Override
    protected final Object G(int method, Object arg1, Object o2) {
        // The key is method minus one: method 1 returns the marker, 3 the p2_2.u result, 4 a fresh
        // instance, 5 a builder, 6 the default; 2 or 7 reach default.
        switch (method - 1) {
            case 0: {
                return memoizedIsInitialized;
            }
            case 2: {
                Object[] args = new Object[]{"", "", UnitKindVerifier.INSTANCE, "", "", "", KindVerifier.INSTANCE, "", "", "", "", "", "",
                        "", ApiResultKt.class, "", "", ApiResultKt.class, "", "", "", "", "", "", "", "",
                        ""};
                String info = "";
                return p2_2.u(DEFAULT_INSTANCE, info, args);
            }
            case 3: {
                return new RecipientDetails();
            }
            case 4: {
                return new RecipientDetailsBuilder((BookingResult) null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                // Records whether arg1 was null, so a later method 1 request returns 0 or 1
                // instead of the initial 2.
                memoizedIsInitialized = (arg1 == null) ? (byte) 0 : (byte) 1;
                return null;
            }
        }
    }

    public final int getKind() {
        int value = PreferencesRepository.a(kindBits);
        // A lookup result of 0 is reported as 1, so getKind never returns 0, while a result of 3
        // stays 3.
        return (value == 0) ? 1 : value;
    }

    public final int getItemCount() {
        return items.size();
    }

    /**
     * The getters from here through getCountry substitute a static accessor of the field's type
     * when the field is null, so an unset field reads as that accessor's value.
     */
    public final x0_2 getPostalAddress() {
        x0_2 linesProto4 = lines;
        return (linesProto4 != null) ? linesProto4 : x0_2.I();
    }

    public final ContactInfo getContact() {
        ContactInfo personalInfo2 = contact;

        if (personalInfo2 == null) {
            personalInfo2 = ContactInfo.K();
        }

        return personalInfo2;
    }

    public final Country getPhone() {
        Country phone = this.phone;

        if (phone == null) {
            phone = Country.J();
        }

        return phone;
    }

    public final EmailInfo getEmail() {
        EmailInfo email = this.email;

        if (email == null) {
            email = EmailInfo.I();
        }

        return email;
    }

    public final CustomsPaymentState getNotes() {
        CustomsPaymentState preferences = this.notes;

        if (preferences == null) {
            preferences = CustomsPaymentState.I();
        }

        return preferences;
    }

    public final OverlayState getDetails() {
        OverlayState details = this.details;
        return details == null ? OverlayState.K() : details;
    }

    public final ConfirmationItem getSender() {
        ConfirmationItem sender = this.sender;
        return sender == null ? ConfirmationItem.I() : sender;
    }

    public final Destination getRecipientId() {
        Destination recipientId = this.recipientId;
        return recipientId == null ? Destination.I() : recipientId;
    }

    public final DropOffScreenState getCountry() {
        DropOffScreenState country = this.country;
        return country == null ? DropOffScreenState.I() : country;
    }

    public final o1_2 getState() {
        return state;
    }

    public final String getName() {
        return name;
    }

    /**
     * Returns the items object itself; once setItem swaps in a copy, a reference taken earlier no
     * longer sees later writes.
     */
    public final List getItemsList() {
        return items;
    }

    public final boolean hasField4096() {
        return (bitField0 & 0x1000) != 0;
    }

    public final boolean hasField32() {
        return (bitField0 & 0x00020) != 0;
    }

    public final boolean hasField8192() {
        return (bitField0 & 0x2000) != 0;
    }

    public final boolean hasField64() {
        return (bitField0 & 0x00040) != 0;
    }

    public final boolean hasField2048() {
        return (bitField0 & 0x800) != 0;
    }

    public final boolean hasField128() {
        return (bitField0 & 0x00080) != 0;
    }

    public final boolean hasField256() {
        return (bitField0 & 0x00100) != 0;
    }

    public final boolean hasField1024() {
        return (bitField0 & 0x00400) != 0;
    }

    public final boolean hasField512() {
        return (bitField0 & 0x200) != 0;
    }

    public final int getKindEnum() {
        // Same rule as getKind, but applied to kindValue through ItemWeight.a: a result of 0
        // becomes 1.
        int value = ItemWeight.a(kindValue);
        value = value==0 ? 1: value;

        return value;
    }

    static  {
        // Built once at class load; G case 5 and RecipientDetailsBuilder's superclass both receive
        // this instance.
        RecipientDetails RecipientDetails = new RecipientDetails();
        DEFAULT_INSTANCE = RecipientDetails;
        p2_2.x(RecipientDetails.class, RecipientDetails);
    }
}
