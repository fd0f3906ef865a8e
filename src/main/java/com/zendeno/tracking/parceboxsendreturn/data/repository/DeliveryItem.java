/*
 * Holds one item's identifier, optional description, optional size, optional weight and required
 * characteristics as immutable values that can travel through an Android Parcel, with nested
 * Dimension, Characteristics and TemperatureControl types built the same way. Each writeToParcel
 * writes its fields in a fixed order and puts an int presence flag of 0 or 1 before every nullable
 * boxed or nested value. The matching creator reads that same sequence back. DeliveryItem writes
 * its Dimension and Characteristics inline by calling their writeToParcel, and reads them through
 * their CREATOR, so a nested type's layout is part of the outer layout. Equality and hashing take
 * in every field, with null fields hashing to 0.
 */
package com.zendeno.tracking.parceboxsendreturn.data.repository;

import android.os.Parcel;
import android.os.Parcelable;

import intrinsics.Preconditions;

public final class DeliveryItem implements Parcelable {
    /**
     * Under the Parcelable convention the framework finds the creator through this public static
     * CREATOR field, and DeliveryItemCreator must read fields in exactly the order writeToParcel
     * writes them.
     */
    public static final Parcelable.Creator<DeliveryItem> CREATOR = new DeliveryItemCreator();
    private final String itemId;
    private final String description;
    private final Dimension dimension;
    private final Integer weight;
    private final Characteristics characteristics;

    public DeliveryItem(String itemId, String description, Dimension dimension, Integer weight, Characteristics characteristics) {
        // Only itemId and characteristics are checked here, and hashCode and writeToParcel call
        // methods on them directly. description, dimension and weight may be null.
        Preconditions.checkNotNull((Object)itemId, "itemId");
        Preconditions.checkNotNull((Object)characteristics, "characteristics");
        this.itemId = itemId;
        this.description = description;
        this.dimension = dimension;
        this.weight = weight;
        this.characteristics = characteristics;
    }

    public final String getDescription() {
        return this.description;
    }

    public final Dimension getDimension() {
        return this.dimension;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final Integer getWeight() {
        return this.weight;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled data holds no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof DeliveryItem)) {
            return false;
        }
        DeliveryItem deliveryItem = (DeliveryItem)object;
        // Fields are compared in declaration order and the first mismatch returns false. All five
        // fields take part, the same set that hashCode combines.
        if (!Preconditions.areEqual(this.itemId, deliveryItem.itemId)) {
            return false;
        }
        if (!Preconditions.areEqual(this.description, deliveryItem.description)) {
            return false;
        }
        if (!Preconditions.areEqual(this.dimension, deliveryItem.dimension)) {
            return false;
        }
        if (!Preconditions.areEqual(this.weight, deliveryItem.weight)) {
            return false;
        }
        return Preconditions.areEqual(this.characteristics, deliveryItem.characteristics);
    }

    @Override
    public int hashCode() {
        // itemId and characteristics are hashed without a null test because the constructor checks
        // them. The three optional fields contribute 0 when null.
        int itemIdHash = this.itemId.hashCode();
        String description = this.description;
        int descriptionHash = description == null ? 0 : description.hashCode();
        Dimension dimension = this.dimension;
        int dimensionHash = dimension == null ? 0 : dimension.hashCode();
        Integer weight = this.weight;
        int weightHash = weight == null ? 0 : weight.hashCode();
        int characteristicsHash = this.characteristics.hashCode();
        // This is a 31-multiplier combination in int arithmetic, which wraps silently on overflow.
        // For example, if every hash is 0 except weight 5, the result is 5*31 = 155.
        return (((itemIdHash * 31 + descriptionHash) * 31 + dimensionHash) * 31 + weightHash) * 31 + characteristicsHash;
    }

    @Override
    public String toString() {
        return "DeliveryItem(itemId=" + this.itemId + ", description=" + this.description + ", dimension=" + this.dimension + ", weight=" + this.weight + ", characteristics=" + this.characteristics + ')';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Preconditions.checkNotNull((Object)parcel, "out");
        // writeString accepts null, so description needs no presence flag, unlike the boxed and
        // nested fields below.
        parcel.writeString(this.itemId);
        parcel.writeString(this.description);
        Dimension dimension = this.dimension;
        // A flag of 0 means absent and nothing more is written. A flag of 1 is followed by the
        // Dimension's own three flag/value pairs.
        if (dimension == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            dimension.writeToParcel(parcel, flags);
        }
        Integer weight = this.weight;
        if (weight == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // For weight 250 the parcel gets int 1 then int 250. For null it gets only int 0.
            parcel.writeInt(weight.intValue());
        }
        // characteristics is written last with no presence flag because the constructor requires
        // it, and the creator reads it last, also without a flag.
        this.characteristics.writeToParcel(parcel, flags);
    }

    /**
     * Pairs an optional misc string with an optional TemperatureControl. Both may be null, and
     * neither is checked in the constructor.
     */
    public static final class Characteristics
    implements Parcelable {
        public static final Parcelable.Creator<Characteristics> CREATOR = new CharacteristicsCreator();
        private final String misc;
        private final TemperatureControl temperatureControl;

        public Characteristics(String misc, TemperatureControl temperatureControl) {
            this.misc = misc;
            this.temperatureControl = temperatureControl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof Characteristics)) {
                return false;
            }
            Characteristics characteristics = (Characteristics)object;
            if (!Preconditions.areEqual((Object)this.misc, (Object)characteristics.misc)) {
                return false;
            }
            return Preconditions.areEqual((Object)this.temperatureControl, (Object)characteristics.temperatureControl);
        }

        @Override
        public int hashCode() {
            String misc = this.misc;
            int miscHash = misc == null ? 0 : misc.hashCode();
            TemperatureControl temperatureControl = this.temperatureControl;
            int temperatureControlHash = temperatureControl == null ? 0 : temperatureControl.hashCode();
            // Null fields count as 0, so Characteristics(null, null) hashes to 0.
            return miscHash * 31 + temperatureControlHash;
        }

        @Override
        public String toString() {
            return "Characteristics(misc=" + this.misc + ", temperatureControl=" + this.temperatureControl + ')';
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Preconditions.checkNotNull((Object)parcel, "out");
            // misc relies on writeString's own null handling. temperatureControl gets a 0/1 flag
            // followed by its two flag/value pairs.
            parcel.writeString(this.misc);
            TemperatureControl temperatureControl = this.temperatureControl;
            if (temperatureControl == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                temperatureControl.writeToParcel(parcel, flags);
            }
        }

        public static final class CharacteristicsCreator
        implements Parcelable.Creator<Characteristics> {
            @Override
            public final Characteristics createFromParcel(Parcel parcel) {
                Preconditions.checkNotNull((Object)parcel, "parcel");
                // Arguments are evaluated left to right, so readString consumes misc before
                // temperatureControl's flag is read. Swapping the read order would misalign every
                // later field.
                return new Characteristics(parcel.readString(), parcel.readInt() == 0 ? null : TemperatureControl.CREATOR.createFromParcel(parcel));
            }

            @Override
            public final Characteristics[] newArray(int size) {
                return new Characteristics[size];
            }
        }
    }

    /**
     * Holds three optional integer measurements. Any combination may be null, and each one is
     * parcelled independently with its own flag.
     */
    public static final class Dimension
    implements Parcelable {
        public static final Parcelable.Creator<Dimension> CREATOR = new DimensionCreator();
        public static final int PARCELABLE_VERSION = 8;
        private final Integer length;
        private final Integer width;
        private final Integer height;

        public Dimension(Integer length, Integer width, Integer height) {
            this.length = length;
            this.width = width;
            this.height = height;
        }

        public final Integer getLength() {
            return this.length;
        }

        public final Integer getWidth() {
            return this.width;
        }

        public final Integer getHeight() {
            return this.height;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof Dimension)) {
                return false;
            }
            Dimension dimension = (Dimension)object;
            if (!Preconditions.areEqual((Object)this.length, (Object)dimension.length)) {
                return false;
            }
            if (!Preconditions.areEqual((Object)this.width, (Object)dimension.width)) {
                return false;
            }
            return Preconditions.areEqual((Object)this.height, (Object)dimension.height);
        }

        @Override
        public int hashCode() {
            Integer length = this.length;
            int lengthHash = length == null ? 0 : length.hashCode();
            Integer width = this.width;
            int widthHash = width == null ? 0 : width.hashCode();
            Integer height = this.height;
            int heightHash = height == null ? 0 : height.hashCode();
            // For example, length 10, width null and height 5 give (10*31+0)*31+5 = 9615.
            return (lengthHash * 31 + widthHash) * 31 + heightHash;
        }

        @Override
        public String toString() {
            return "Dimension(length=" + (Object)this.length + ", width=" + (Object)this.width + ", height=" + (Object)this.height + ')';
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Preconditions.checkNotNull((Object)parcel, "out");
            // Each measurement is written as a 0/1 flag plus the value when present, so
            // Dimension(10, null, 5) writes the ints 1, 10, 0, 1, 5.
            Integer length = this.length;
            if (length == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(length.intValue());
            }
            Integer width = this.width;
            if (width == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(width.intValue());
            }
            Integer height = this.height;
            if (height == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(height.intValue());
            }
        }

        public static final class DimensionCreator
        implements Parcelable.Creator<Dimension> {
            @Override
            public final Dimension createFromParcel(Parcel parcel) {
                Preconditions.checkNotNull((Object)parcel, "parcel");
                // Each ternary reads a flag and then reads a value only when the flag is non-zero.
                // Because Java evaluates arguments left to right, the ints 1, 10, 0, 1, 5 yield
                // length 10, width null and height 5.
                return new Dimension(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
            }

            @Override
            public final Dimension[] newArray(int size) {
                return new Dimension[size];
            }
        }
    }

    public static final class DeliveryItemCreator
    implements Parcelable.Creator<DeliveryItem> {
        @Override
        public final DeliveryItem createFromParcel(Parcel parcel) {
            Preconditions.checkNotNull((Object)parcel, "parcel");
            // Reads mirror writeToParcel exactly: itemId, description, the flagged Dimension, the
            // flagged weight, then Characteristics without a flag.
            String itemId = parcel.readString();
            String description = parcel.readString();
            // A non-zero flag passes the same parcel to Dimension.CREATOR, which advances past the
            // dimension's data before weight's flag is read on the next line.
            Dimension dimension = parcel.readInt() == 0 ? null : Dimension.CREATOR.createFromParcel(parcel);
            Integer weight = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            // Characteristics are read last and inline, matching the unflagged write at the end of
            // writeToParcel.
            return new DeliveryItem(itemId, description, dimension, weight, Characteristics.CREATOR.createFromParcel(parcel));
        }

        @Override
        public final DeliveryItem[] newArray(int size) {
            return new DeliveryItem[size];
        }
    }

    /**
     * Holds an optional minimum and an optional maximum value. Each is nullable and parcelled with
     * its own presence flag.
     */
    public static final class TemperatureControl
    implements Parcelable {
        public static final Parcelable.Creator<TemperatureControl> CREATOR = new TemperatureControlCreator();
        public static final int PARCELABLE_VERSION = 8;
        private final Integer rangeMinimumC;
        private final Integer rangeMaximumC;

        public TemperatureControl(Integer rangeMinimumC, Integer rangeMaximumC) {
            this.rangeMinimumC = rangeMinimumC;
            this.rangeMaximumC = rangeMaximumC;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof TemperatureControl)) {
                return false;
            }
            TemperatureControl temperatureControl = (TemperatureControl)object;
            if (!Preconditions.areEqual((Object)this.rangeMinimumC, (Object)temperatureControl.rangeMinimumC)) {
                return false;
            }
            return Preconditions.areEqual((Object)this.rangeMaximumC, (Object)temperatureControl.rangeMaximumC);
        }

        @Override
        public int hashCode() {
            Integer rangeMinimumC = this.rangeMinimumC;
            int minimumHash = rangeMinimumC == null ? 0 : rangeMinimumC.hashCode();
            Integer rangeMaximumC = this.rangeMaximumC;
            int maximumHash = rangeMaximumC == null ? 0 : rangeMaximumC.hashCode();
            // Because an Integer hashes to its own value, minimum 2 and maximum 8 hash to 2*31+8 =
            // 70.
            return minimumHash * 31 + maximumHash;
        }

        @Override
        public String toString() {
            return "TemperatureControl(rangeMinimumC=" + (Object)this.rangeMinimumC + ", rangeMaximumC=" + (Object)this.rangeMaximumC + ')';
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            Preconditions.checkNotNull((Object)parcel, "out");
            // The layout is flag, optional value, flag, optional value, so TemperatureControl(2,
            // null) writes 1, 2, 0.
            Integer rangeMinimumC = this.rangeMinimumC;
            if (rangeMinimumC == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(rangeMinimumC.intValue());
            }
            Integer rangeMaximumC = this.rangeMaximumC;
            if (rangeMaximumC == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(rangeMaximumC.intValue());
            }
        }

        public static final class TemperatureControlCreator
        implements Parcelable.Creator<TemperatureControl> {
            @Override
            public final TemperatureControl createFromParcel(Parcel parcel) {
                Preconditions.checkNotNull((Object)parcel, "parcel");
                // Left-to-right argument evaluation makes the minimum's flag and value be consumed
                // before the maximum's.
                return new TemperatureControl(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()));
            }

            @Override
            public final TemperatureControl[] newArray(int size) {
                return new TemperatureControl[size];
            }
        }
    }
}
