/*
 * Immutable arguments for a map details screen, passed between components as a Parcelable.
 * writeToParcel and Creator.createFromParcel must handle the same fields in the same order. Each
 * nullable nested object is preceded by a 0/1 presence int. The item id is kept as a plain String,
 * and equals, hashCode, toString and the parcel code go through the ItemId helpers for it.
 */
package com.zendeno.map.ui.details;

import android.os.Parcel;
import android.os.Parcelable;

import b60.h_2;
import b60.o_2;

import com.zendeno.data.ItemId;

import map.MapPointType;

public final class MapDetailsInput implements Parcelable {
    private final String locationId;
    private final String countryCode;
    private final MapPointType type;
    private final String title;
    /**
     * A plain String that is boxed into an ItemId only when parcelled.
     */
    private final String itemId;
    private final boolean showZendeNoCollects;
    private final PriceAction priceAction;
    private final BottomDescription bottomDescription;
    private final boolean isDropOffAtServicePointVisible;
    public static final int VERSION = 8;
    public static final Parcelable.Creator<MapDetailsInput> CREATOR = new Creator();

    private MapDetailsInput(String locationId, String countryCode, MapPointType type, String title, String itemId, boolean showZendeNoCollects, PriceAction priceAction, BottomDescription bottomDescription, boolean isDropOffAtServicePointVisible) {
        this.locationId = locationId;
        this.countryCode = countryCode;
        this.type = type;
        this.title = title;
        this.itemId = itemId;
        this.showZendeNoCollects = showZendeNoCollects;
        this.priceAction = priceAction;
        this.bottomDescription = bottomDescription;
        this.isDropOffAtServicePointVisible = isDropOffAtServicePointVisible;
    }

    /**
     * The last argument is ignored; it only makes this constructor public beside the private one.
     */
    public MapDetailsInput(String locationId, String countryCode, MapPointType type, String title, String itemId, boolean showZendeNoCollects, PriceAction priceAction, BottomDescription bottomDescription, boolean isDropOffAtServicePointVisible, h_2 marker) {
        this(locationId, countryCode, type, title, itemId, showZendeNoCollects, priceAction, bottomDescription, isDropOffAtServicePointVisible);
    }

    public final BottomDescription getBottomDescription() {
        return bottomDescription;
    }

    public final String getCountryCode() {
        return countryCode;
    }

    public final String getItemId() {
        return itemId;
    }

    public final String getLocationId() {
        return locationId;
    }

    /**
     * Returns 0 per the Parcelable contract, flagging no special contents such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public final PriceAction getPriceAction() {
        return priceAction;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MapDetailsInput)) {
            return false;
        } else {
            MapDetailsInput input = (MapDetailsInput)other;
            if (!o_2.e(this.getLocationId(), input.getLocationId())) {
                return false;
            } else if (!o_2.e(this.getCountryCode(), input.getCountryCode())) {
                return false;
            } else if (this.getType() != input.getType()) {
                return false;
            } else if (!o_2.e(this.title, input.title)) {
                return false;
            } else {
                String itemId = this.itemId;
                String otherItemId = input.itemId;
                boolean sameItemId;
                // Item ids match when both are null, or when both are present and ItemId.areEqual
                // says so; one null and one present never match.
                if (itemId == null) {
                    sameItemId = otherItemId == null;
                } else if (otherItemId != null) {
                    sameItemId = ItemId.areEqual(itemId, otherItemId);
                } else {
                    sameItemId = false;
                }

                if (!sameItemId) {
                    return false;
                } else if (this.showZendeNoCollects != input.showZendeNoCollects) {
                    return false;
                } else if (!o_2.e(this.priceAction, input.priceAction)) {
                    return false;
                } else if (!o_2.e(this.bottomDescription, input.bottomDescription)) {
                    return false;
                } else {
                    return this.isDropOffAtServicePointVisible == input.isDropOffAtServicePointVisible;
                }
            }
        }
    }

    public final boolean getShowZendeNoCollects() {
        return showZendeNoCollects;
    }

    public final String getTitle() {
        return title;
    }

    public final MapPointType getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Combines fields with multiplier 31. Null title and itemId contribute 0; locationId,
        // countryCode and type are hashed directly, so they must be non-null.
        int result = ((((this.getLocationId().hashCode() * 31 + this.getCountryCode().hashCode()) * 31 + this.getType().hashCode()) * 31 + (this.title == null ? 0 : this.title.hashCode())) * 31 + (this.itemId == null ? 0 : ItemId.hashOf(this.itemId))) * 31 + (this.showZendeNoCollects ? 1 : 0);
        PriceAction priceAction = this.priceAction;
        // A null price action or bottom description contributes 0.
        result = (result + (priceAction == null ? 0 : priceAction.hashCode())) * 31 + (this.bottomDescription == null ? 0 : this.bottomDescription.hashCode());
        return result * 31 + (this.isDropOffAtServicePointVisible ? 1 : 0);
    }

    public final boolean isDropOffAtServicePointVisible() {
        return isDropOffAtServicePointVisible;
    }

    @Override
    public String toString() {
        // Formats the item id through ItemId so the text matches how ItemId prints it.
        String itemId = this.itemId;
        if (itemId != null) {
            itemId = ItemId.toStringOf(itemId);
        }

        return "MapDetailsInput(locationId=" + this.locationId + ", countryCode=" + this.countryCode + ", type=" + this.type + ", title=" + this.title + ", itemId=" + itemId + ", showZendeNoCollects=" + this.showZendeNoCollects + ", priceAction=" + this.priceAction + ", bottomDescription=" + this.bottomDescription + ", isDropOffAtServicePointVisible=" + this.isDropOffAtServicePointVisible + ')';
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        o_2.j(out, "out");
        out.writeString(this.locationId);
        out.writeString(this.countryCode);
        // The type is written by constant name and read back with valueOf, so renaming a
        // MapPointType constant makes reading fail for parcels written under the old name.
        out.writeString(this.type.name());
        out.writeString(this.title);
        String itemId = this.itemId;
        // The item id is written as a boxed ItemId parcelable, or as null when absent.
        out.writeParcelable(itemId != null ? ItemId.box(itemId) : null, flags);
        out.writeInt(this.showZendeNoCollects ? 1 : 0);
        PriceAction priceAction = this.priceAction;
        // Writes 0 alone for null, or 1 followed by the object's own fields; createFromParcel
        // reads the same flag before deciding whether to read the body.
        if (priceAction == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            priceAction.writeToParcel(out, flags);
        }

        BottomDescription bottomDescription = this.bottomDescription;
        if (bottomDescription == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            bottomDescription.writeToParcel(out, flags);
        }

        // This must stay the last value, because the reader consumes the values strictly in write
        // order.
        out.writeInt(this.isDropOffAtServicePointVisible ? 1 : 0);
    }

    public static final class Creator implements Parcelable.Creator<MapDetailsInput> {
        @Override
        public final MapDetailsInput createFromParcel(Parcel in) {
            o_2.j(in, "parcel");
            ItemId boxedItemId;
            // Java evaluates arguments left to right, so these inline reads follow the write
            // order. That order is the three strings, then the boxed item, the collects flag, the
            // price flag and body, the description flag and body, and the drop-off flag. The
            // trailing null fills the marker parameter.
            return new MapDetailsInput(in.readString(), in.readString(), MapPointType.valueOf(in.readString()),
                    in.readString(),
                    (boxedItemId = (ItemId) in.readParcelable(MapDetailsInput.class.getClassLoader())) != null
                    ? boxedItemId.unbox() : null,
                    in.readInt() != 0,
                    in.readInt() == 0 ? null : (PriceAction) PriceAction.CREATOR.createFromParcel(in),
                    in.readInt() == 0 ? null : (BottomDescription) BottomDescription.CREATOR.createFromParcel(in),
                    in.readInt() != 0, null);
        }

        @Override
        public final MapDetailsInput[] newArray(int size) {
            // Returns an empty array of the requested size, as the Parcelable.Creator contract
            // expects.
            return new MapDetailsInput[size];
        }
    }

}
