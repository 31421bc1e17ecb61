/*
 * Wraps a PreferentialModel for transport in an Android Parcel, encoding its seven string
 * properties after a leading identity int. The instance method writeToParcel and the static
 * CREATOR each open a new IdentityCollection and delegate to the static write and read pair. The
 * order of the strings in that pair defines the format. Within one pass, an instance that was
 * written earlier is emitted as its identity only and resolves to the same object when read.
 */
package com.weltelin.www.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class PreferentialModel$$Parcelable
    implements Parcelable, ParcelWrapper<PreferentialModel>
{
    private PreferentialModel preferentialModel;

    public PreferentialModel$$Parcelable(PreferentialModel preferentialModel)
    {
        this.preferentialModel = preferentialModel;
    }

    public int describeContents()
    {
        // No file descriptors are part of the written data, so zero flags are reported.
        return 0;
    }

    public PreferentialModel getParcel()
    {
        return this.preferentialModel;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(this.preferentialModel, parcel, flags, new IdentityCollection());
    }

    public static PreferentialModel read(Parcel parcel, IdentityCollection identityMap)
    {
        // The identity int is always read before anything else, matching the first int emitted by
        // write in both of its branches.
        int identity = parcel.readInt();
        // No strings are read on this branch. It pairs with the write branch that emits only the
        // identity int. If identityMap.isReserved holds for the identity, ParcelerRuntimeException is
        // thrown rather than returning the stored instance.
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (PreferentialModel)identityMap.get(identity);
        }
        PreferentialModel model = new PreferentialModel();
        // The model is placed under a reserved key before its fields are read, so the collection
        // knows about it during construction.
        int reservation = identityMap.reserve();
        identityMap.put(reservation, model);
        // The strings must be read in the same order that write emits them; any mismatch shifts
        // every later value into the wrong property without raising an error.
        model.setpCredits(parcel.readString());
        model.setpValidity(parcel.readString());
        model.setpTitle(parcel.readString());
        model.setpState(parcel.readString());
        model.setpUuid(parcel.readString());
        model.setpConditions(parcel.readString());
        model.setContent(parcel.readString());
        // The model can be reached by the parcel's identity only once all seven strings have been
        // consumed.
        identityMap.put(identity, model);
        return model;
    }

    public static void write(PreferentialModel model, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // A result of -1 means this collection has not seen the model yet, and it must be written
        // in full.
        int identity = identityMap.getKey(model);
        if (identity != -1)
        {
            // Only the identity is written, because read already holds the object for it.
            parcel.writeInt(identity);
        }
        else
        {
            // The fresh identity returned by put comes before the fields, since read expects an
            // int first.
            parcel.writeInt(identityMap.put(model));
            parcel.writeString(model.getpCredits());
            parcel.writeString(model.getpValidity());
            parcel.writeString(model.getpTitle());
            parcel.writeString(model.getpState());
            parcel.writeString(model.getpUuid());
            parcel.writeString(model.getpConditions());
            parcel.writeString(model.getContent());
        }
    }

    public static final Parcelable.Creator<PreferentialModel$$Parcelable> CREATOR = new Parcelable.Creator<PreferentialModel$$Parcelable>()
    {
        public PreferentialModel$$Parcelable createFromParcel(Parcel parcel)
        {
            // Each top-level unparcel uses an empty collection, so identities from separate
            // parcels never mix.
            return new PreferentialModel$$Parcelable(PreferentialModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public PreferentialModel$$Parcelable[] newArray(int size)
        {
            return new PreferentialModel$$Parcelable[size];
        }
    };
}
