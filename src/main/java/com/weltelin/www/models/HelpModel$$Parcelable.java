/*
 * Carries a HelpModel across an Android Parcel by writing its four string properties in a fixed
 * order and reading them back in that order. createFromParcel and writeToParcel each begin with an
 * empty IdentityCollection, so one object parcelled twice in a single pass is stored once and then
 * referenced by its int key.
 */
package com.weltelin.www.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class HelpModel$$Parcelable
    implements Parcelable, ParcelWrapper<HelpModel>
{

    private HelpModel helpModel$$0;
    /**
     * Android finds this creator by its name, so it must stay a public static field called
     * CREATOR.
     */
    public static final Parcelable.Creator<HelpModel$$Parcelable> CREATOR = new Parcelable.Creator<HelpModel$$Parcelable>() {


            public HelpModel$$Parcelable createFromParcel(Parcel parcel)
            {
                return new HelpModel$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
            }

            public HelpModel$$Parcelable[] newArray(int i)
            {
                return new HelpModel$$Parcelable[i];
            }

    };

    public HelpModel$$Parcelable(HelpModel helpModel)
    {
        helpModel$$0 = helpModel;
    }

    /**
     * Returns 0 because the record holds only an int and strings, with no file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * The returned object is the same reference the wrapper holds.
     */
    public HelpModel getParcel()
    {
        return helpModel$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        // Each writeToParcel call uses a new IdentityCollection, just as createFromParcel uses a new one for
        // reading.
        write(helpModel$$0, parcel, i, new org.parceler.IdentityCollection());
    }

    public static HelpModel read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // An already known identity returns the cached instance, unless it is still being built.
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (HelpModel) identityMap.get(identity);
        }
        // The placeholder marks the object as being built, which the isReserved check uses to
        // detect a loop.
        int reservation = identityMap.reserve();
        HelpModel helpModel = new HelpModel();
        identityMap.put(reservation, helpModel);
        // The order is id, time, title, content, the same as in write. Reordering either side
        // alone swaps values, for example title into time.
        helpModel.sethId(parcel.readString());
        helpModel.sethTime(parcel.readString());
        helpModel.sethTitle(parcel.readString());
        helpModel.sethContent(parcel.readString());
        // The final entry uses the identity read from the parcel, so key-only records later in the
        // parcel return this object.
        identityMap.put(identity, helpModel);
        return helpModel;
    }

    public static void write(HelpModel helpModel, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int identity = identityMap.getKey(helpModel);
        // Any key other than -1 means this collection already wrote the object, so only the key is
        // emitted.
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            // A new object gets a key from put, written first, followed by its four strings.
            parcel.writeInt(identityMap.put(helpModel));
            parcel.writeString(helpModel.gethId());
            parcel.writeString(helpModel.gethTime());
            parcel.writeString(helpModel.gethTitle());
            parcel.writeString(helpModel.gethContent());
        }
    }
}
