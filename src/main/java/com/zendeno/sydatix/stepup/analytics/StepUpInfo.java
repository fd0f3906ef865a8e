/*
 * A Parcelable value that holds a step-up type, a tracking notification state and an item id. The
 * id is kept as a plain string and is boxed into ItemId only for parcelling. equals, hashCode and
 * toString go through ItemId's static helpers. writeToParcel and createFromParcel handle the
 * fields in the same order: type name, location name, then the boxed id.
 */
package com.zendeno.sydatix.stepup.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.zendeno.data.ItemId;

import stepup.StepUpType;
import stepup.TrackingNotificationState;

public final class StepUpInfo implements Parcelable {
    /**
     * Android looks up this static field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<StepUpInfo> CREATOR = new StepUpInfoCreator();
    private final String itemId;
    private final TrackingNotificationState location;
    private final StepUpType type;

    /**
     * This public constructor forwards to the private one and ignores the marker argument.
     */
    public /* synthetic */ StepUpInfo(StepUpType type, TrackingNotificationState location, String itemId, DefaultConstructorMarker marker) {
        this(type, location, itemId);
    }

    private StepUpInfo(StepUpType type, TrackingNotificationState location, String itemId) {
        this.type = type;
        this.location = location;
        this.itemId = itemId;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public final TrackingNotificationState getLocation() {
        return this.location;
    }

    public final StepUpType getType() {
        return this.type;
    }

    public static final class StepUpInfoCreator implements Parcelable.Creator<StepUpInfo> {
        @Override // android.os.Parcelable.Creator
        public StepUpInfo[] newArray(int size) {
            return new StepUpInfo[size];
        }

        @Override // android.os.Parcelable.Creator
        public StepUpInfo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The reads must match the write order. valueOf throws if a stored name matches no
            // constant or if readString returns null. The class loader of StepUpInfo is used to
            // resolve the ItemId parcelable.
            return new StepUpInfo(StepUpType.valueOf(parcel.readString()), TrackingNotificationState.valueOf(parcel.readString()), ((ItemId) parcel.readParcelable(StepUpInfo.class.getClassLoader())).unbox(), null);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StepUpInfo)) {
            return false;
        }
        StepUpInfo stepUpInfo = (StepUpInfo) other;
        // The enums are compared by identity, and the item ids by ItemId's own equality rule.
        if (this.type != stepUpInfo.type || this.location != stepUpInfo.location || !ItemId.equalsImpl(this.itemId, stepUpInfo.itemId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The fields are combined with the usual multiplier 31: ((typeHash * 31) + locationHash) *
        // 31 + idHash.
        return (((this.type.hashCode() * 31) + this.location.hashCode()) * 31) + ItemId.hashCodeImpl(this.itemId);
    }

    @Override
    public String toString() {
        return "StepUpInfo(type=" + this.type + ", location=" + this.location + ", itemId=" + ItemId.toStringImpl(this.itemId) + ")";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        // Enum names are written rather than ordinals, so reading depends on the constant names
        // staying the same.
        parcel.writeString(this.type.name());
        parcel.writeString(this.location.name());
        // The string is boxed into an ItemId so it can go into the parcel as a Parcelable, and
        // createFromParcel unboxes it again.
        parcel.writeParcelable(ItemId.box(this.itemId), flags);
    }
}
