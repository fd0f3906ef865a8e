/*
 * Models two kinds of pickup instruction as a sealed Parcelable hierarchy so they can travel
 * through Android Parcels. One kind is a dataless return to a service point, and the other is a
 * pickup from the sender carrying a time slot, chosen options, rules for those options and two
 * remote links. Every type writes its own fields by hand in writeToParcel, and its CREATOR reads
 * them back in exactly the same order, so the two halves must be edited together. Nested types are
 * written inline without a class tag and read through their own CREATOR, while the RemoteLink
 * fields go through writeParcelable and readParcelable.
 */
package com.zendeno.jalravex.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.zendeno.net.hal.RemoteLink

sealed class JalraVexInstruction : Parcelable {
    /**
     * Singleton variant with no fields; its CREATOR returns the same object, so identity
     * comparisons still hold after a round trip.
     */
    object ReturnToServicePoint : JalraVexInstruction() {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReturnToServicePoint> {
            override fun createFromParcel(parcel: Parcel): ReturnToServicePoint {
                // Consumes the single int written by writeToParcel so that anything stored after
                // this object in the same parcel is read from the right position.
                parcel.readInt() // dummy
                return ReturnToServicePoint
            }

            override fun newArray(size: Int): Array<ReturnToServicePoint?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes a dummy value, which CREATOR reads back and discards
            parcel.writeInt(1)
        }
    }

    data class JalraVexFromSender(
        val timeSlot: JalraVexTimeSlot,
        val options: PickupFromSenderOptions,
        val optionsLink: RemoteLink,
        val optionsRules: ReturnOptionsRules,
        val hasCarryOut: Boolean,
        val selection: RemoteLink,
    ) : JalraVexInstruction() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<JalraVexFromSender> {
                // Reads the six fields in the order writeToParcel writes them; the two RemoteLink
                // reads throw a NullPointerException if a null was written, since the constructor
                // requires non-null links.
                override fun createFromParcel(parcel: Parcel): JalraVexFromSender {
                    return JalraVexFromSender(
                        timeSlot = parcelableCreator<JalraVexTimeSlot>().createFromParcel(parcel),
                        options = PickupFromSenderOptions.CREATOR.createFromParcel(parcel),
                        optionsLink = parcel.readParcelable(JalraVexFromSender::class.java.classLoader)!!,
                        optionsRules = ReturnOptionsRules.CREATOR.createFromParcel(parcel),
                        hasCarryOut = parcel.readInt() != 0,
                        selection = parcel.readParcelable(JalraVexFromSender::class.java.classLoader)!!,
                    )
                }

                override fun newArray(size: Int): Array<JalraVexFromSender?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * Field order here is the wire format: swapping any two lines breaks createFromParcel,
         * which reads the same sequence without field markers.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            timeSlot.writeToParcel(parcel, flags)
            options.writeToParcel(parcel, flags)
            parcel.writeParcelable(optionsLink, flags)
            optionsRules.writeToParcel(parcel, flags)
            // Booleans are stored as ints, 1 for true and 0 for false; the reader treats any
            // nonzero value as true.
            parcel.writeInt(if (hasCarryOut) 1 else 0)
            parcel.writeParcelable(selection, flags)
        }

        data class PickupFromSenderOptions(
            val accessCode: String?,
            val localityId: String?,
            val proofOfPickupRequired: Boolean?
        ) : Parcelable {
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<PickupFromSenderOptions> {
                    override fun createFromParcel(parcel: Parcel): PickupFromSenderOptions {
                        return PickupFromSenderOptions(
                            accessCode = parcel.readString(),
                            localityId = parcel.readString(),
                            proofOfPickupRequired = when(parcel.readInt()) {
                                // A zero presence flag means null and no value follows; otherwise
                                // a second int holds the value, so true is written as 1, 1, false
                                // as 1, 0 and null as a lone 0.
                                0 -> null
                                else -> parcel.readInt() != 0
                            },
                        )
                    }

                    override fun newArray(size: Int): Array<PickupFromSenderOptions?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(accessCode)
                parcel.writeString(localityId)
                parcel.writeInt(if (proofOfPickupRequired != null) 1 else 0)
                proofOfPickupRequired?.let {
                    parcel.writeInt(if (it) 1 else 0)
                }
            }
        }

        data class ReturnOptionsRules(
            val modifiableFields: Set<ModifiableField>,
            val unattendedLocalities: List<Locality>,
            val attendedLocalities: List<Locality>,
            val accessCodeMaxLength: Int,
            val proofOfPickupRequiredValues: Set<Boolean>,
        ) : Parcelable {
            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<ReturnOptionsRules> {
                    override fun createFromParcel(parcel: Parcel): ReturnOptionsRules {
                        // Each collection is a count followed by that many entries; with a count
                        // of 0 the range 1..0 is empty and nothing is read. Sets are rebuilt as
                        // LinkedHashSet to keep the written order, and valueOf throws
                        // IllegalArgumentException for a field name with no enum entry.
                        return ReturnOptionsRules(
                            modifiableFields = (1..parcel.readInt())
                                .map { ModifiableField.valueOf(parcel.readString()!!) }
                                .toCollection(LinkedHashSet()),
                            unattendedLocalities = (1..parcel.readInt())
                                .map { Locality.CREATOR.createFromParcel(parcel) },
                            attendedLocalities = (1..parcel.readInt())
                                .map { Locality.CREATOR.createFromParcel(parcel) },
                            accessCodeMaxLength = parcel.readInt(),
                            proofOfPickupRequiredValues = (1..parcel.readInt())
                                .map { parcel.readInt() != 0 }
                                .toCollection(LinkedHashSet()),
                        )
                    }

                    override fun newArray(size: Int): Array<ReturnOptionsRules?> = arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int = 0

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // Counts precede their entries so the reader knows how many items to take, for
                // example 2 followed by two Locality records for unattended localities.
                parcel.writeInt(modifiableFields.size)
                modifiableFields.forEach {
                    parcel.writeString(it.name)
                }
                parcel.writeInt(unattendedLocalities.size)
                unattendedLocalities.forEach {
                    it.writeToParcel(parcel, flags)
                }
                parcel.writeInt(attendedLocalities.size)
                attendedLocalities.forEach {
                    it.writeToParcel(parcel, flags)
                }
                // accessCodeMaxLength sits between the attended localities and the proof values,
                // and the reader expects it exactly here.
                parcel.writeInt(accessCodeMaxLength)
                parcel.writeInt(proofOfPickupRequiredValues.size)
                // At most two entries can appear, since the set holds Booleans, each written as 1
                // or 0.
                proofOfPickupRequiredValues.forEach {
                    parcel.writeInt(if (it) 1 else 0)
                }
            }

            /**
             * Writes id, text and a highlight flag; the reader requires both strings to be
             * present.
             */
            data class Locality(
                val id: String,
                val text: String,
                val isHighlighted: Boolean,
            ) : Parcelable {
                companion object {
                    @JvmField
                    val CREATOR = object : Parcelable.Creator<Locality> {
                        override fun createFromParcel(parcel: Parcel): Locality {
                            return Locality(
                                id = parcel.readString()!!,
                                text = parcel.readString()!!,
                                isHighlighted = parcel.readInt() != 0,
                            )
                        }

                        override fun newArray(size: Int): Array<Locality?> = arrayOfNulls(size)
                    }
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(id)
                    parcel.writeString(text)
                    parcel.writeInt(if (isHighlighted) 1 else 0)
                }
            }

            /**
             * Entries travel by name, so renaming one makes valueOf throw when reading data
             * written with the old name.
             */
            @Suppress("EnumEntryName")
            enum class ModifiableField {
                AccessCode,
                LocalityId,
                ProofOfPickupRequired,
            }
        }
    }
}
