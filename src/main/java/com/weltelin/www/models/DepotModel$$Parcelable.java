/*
 * Carries a DepotModel across an Android Parcel by writing and reading its six string properties
 * with Parceler's identity tracking. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read, which must visit the properties in
 * the same order. Each record starts with an int identity, and a repeated object is written as
 * that int alone.
 */
package com.weltelin.www.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class DepotModel$$Parcelable
    implements Parcelable, ParcelWrapper<DepotModel>
{

    private DepotModel depotModel$$0;
    /**
     * Android looks up this field by name to rebuild the wrapper, so it must stay public, static
     * and called CREATOR.
     */
    public static final Parcelable.Creator<DepotModel$$Parcelable> CREATOR = new Parcelable.Creator<DepotModel$$Parcelable>() {


            public DepotModel$$Parcelable createFromParcel(Parcel parcel)
            {
                // Reading gets its own new IdentityCollection, just as writeToParcel writes with a new one.
                return new DepotModel$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
            }

            public DepotModel$$Parcelable[] newArray(int i)
            {
                return new DepotModel$$Parcelable[i];
            }

    };

    public DepotModel$$Parcelable(DepotModel depotModel)
    {
        depotModel$$0 = depotModel;
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns the same instance given to the constructor or rebuilt by createFromParcel.
     */
    public DepotModel getParcel()
    {
        return depotModel$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(depotModel$$0, parcel, i, new org.parceler.IdentityCollection());
    }

    public static DepotModel read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // An already known identity returns the cached instance, unless it is still being built.
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DepotModel) identityMap.get(identity);
        }
        // The reserved slot holds the object before its fields are read, so a nested read that
        // loops back to it is caught by isReserved above.
        int reservation = identityMap.reserve();
        DepotModel depotModel = new DepotModel();
        identityMap.put(reservation, depotModel);
        // These reads must match write's order exactly: swapping the first two would load the
        // slice count into depotName. A null string comes back as null.
        depotModel.setDepotName(parcel.readString());
        depotModel.setSliceCount(parcel.readString());
        depotModel.setDepotId(parcel.readString());
        depotModel.setSpuId(parcel.readString());
        depotModel.setPriceCount(parcel.readString());
        depotModel.setType(parcel.readString());
        // Stored under the parcel's identity so that later records carrying only this int resolve
        // to this same object.
        identityMap.put(identity, depotModel);
        return depotModel;
    }

    public static void write(DepotModel depotModel, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int identity = identityMap.getKey(depotModel);
        // When getKey returns anything but -1, only that int is written and no fields follow.
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            // put registers the model and returns its new key, which is the first value read takes
            // with readInt.
            parcel.writeInt(identityMap.put(depotModel));
            parcel.writeString(depotModel.getDepotName());
            parcel.writeString(depotModel.getSliceCount());
            parcel.writeString(depotModel.getDepotId());
            parcel.writeString(depotModel.getSpuId());
            parcel.writeString(depotModel.getPriceCount());
            parcel.writeString(depotModel.getType());
        }
    }
}
