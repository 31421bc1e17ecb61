/*
 * Carries a HotModel across an Android Parcel by writing its nine string properties and reading
 * them back in the same order. writeToParcel and CREATOR each open a fresh IdentityCollection that
 * numbers every object written, and each record starts with that number. A repeat of an object
 * already seen is written as the number alone, and read returns the earlier instance for it.
 */
package com.weltelin.www.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class HotModel$$Parcelable
    implements Parcelable, ParcelWrapper<HotModel>
{

    private HotModel hotModel$$0;
    /**
     * Android finds this creator by name when it unparcels a HotModel wrapper, so it must stay a
     * public static field called CREATOR.
     */
    public static final Parcelable.Creator<HotModel$$Parcelable> CREATOR = new Parcelable.Creator<HotModel$$Parcelable>() {


            public HotModel$$Parcelable createFromParcel(Parcel parcel)
            {
                return new HotModel$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
            }

            public HotModel$$Parcelable[] newArray(int i)
            {
                return new HotModel$$Parcelable[i];
            }

    };

    public HotModel$$Parcelable(HotModel hotModel)
    {
        hotModel$$0 = hotModel;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * Hands back the same HotModel reference the wrapper holds.
     */
    public HotModel getParcel()
    {
        return hotModel$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        // The flags in i are passed on to write along with an empty collection.
        write(hotModel$$0, parcel, i, new org.parceler.IdentityCollection());
    }

    public static HotModel read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // An already known identity returns the cached instance, unless it is still being built.
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (HotModel) identityMap.get(identity);
        }
        // Reserving before reading the fields lets the check above catch a loop back to this
        // object while it is still being built.
        int reservation = identityMap.reserve();
        HotModel hotModel = new HotModel();
        identityMap.put(reservation, hotModel);
        // Nine reads, from hid to sorts, that match write one for one. An extra or missing read
        // would misalign every property after it.
        hotModel.setHid(parcel.readString());
        hotModel.setPicAddr(parcel.readString());
        hotModel.setCreateTime(parcel.readString());
        hotModel.setWebAddr(parcel.readString());
        hotModel.setAuthor(parcel.readString());
        hotModel.setTag(parcel.readString());
        hotModel.setTitle(parcel.readString());
        hotModel.setType(parcel.readString());
        hotModel.setSorts(parcel.readString());
        // Stored under the parcel's own identity, so records carrying only this key later return
        // this instance.
        identityMap.put(identity, hotModel);
        return hotModel;
    }

    public static void write(HotModel hotModel, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int identity = identityMap.getKey(hotModel);
        // -1 from getKey means this collection has not written the object yet.
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            // For a new object the key from put is written first, then the nine strings in the
            // order read expects.
            parcel.writeInt(identityMap.put(hotModel));
            parcel.writeString(hotModel.getHid());
            parcel.writeString(hotModel.getPicAddr());
            parcel.writeString(hotModel.getCreateTime());
            parcel.writeString(hotModel.getWebAddr());
            parcel.writeString(hotModel.getAuthor());
            parcel.writeString(hotModel.getTag());
            parcel.writeString(hotModel.getTitle());
            parcel.writeString(hotModel.getType());
            parcel.writeString(hotModel.getSorts());
        }
    }
}
