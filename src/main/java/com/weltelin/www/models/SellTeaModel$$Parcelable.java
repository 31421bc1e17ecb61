/*
 * Wraps a SellTeaModel for an Android Parcel, writing an identity int followed by its five string
 * properties. writeToParcel and the CREATOR each create their own IdentityCollection and delegate
 * to the static write and read, which must agree on the order of the strings. If an instance was
 * already written in the same pass, only its identity is stored again, and reading returns the
 * object created the first time.
 */
package com.weltelin.www.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class SellTeaModel$$Parcelable
    implements Parcelable, ParcelWrapper<SellTeaModel>
{
    private SellTeaModel sellTeaModel;

    public SellTeaModel$$Parcelable(SellTeaModel sellTeaModel)
    {
        this.sellTeaModel = sellTeaModel;
    }

    public int describeContents()
    {
        // The wrapper carries no file descriptors, so it reports no content flags.
        return 0;
    }

    public SellTeaModel getParcel()
    {
        return this.sellTeaModel;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(this.sellTeaModel, parcel, flags, new IdentityCollection());
    }

    public static SellTeaModel read(Parcel parcel, IdentityCollection identityMap)
    {
        // Every record starts with this int, whether it is a full record or a back-reference.
        int identity = parcel.readInt();
        // Only the identity int was written for this instance, so no strings are read. If
        // identityMap.isReserved holds for it, ParcelerRuntimeException is raised.
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SellTeaModel)identityMap.get(identity);
        }
        SellTeaModel model = new SellTeaModel();
        // The new model is reserved in the collection before its fields are read, which marks it
        // as under construction.
        int reservation = identityMap.reserve();
        identityMap.put(reservation, model);
        // The read order is teaName, teaPic, spuId, pCount and then sCount, the same as in write;
        // reordering only one side would, for example, swap the two counts silently.
        model.setTeaName(parcel.readString());
        model.setTeaPic(parcel.readString());
        model.setSpuId(parcel.readString());
        model.setpCount(parcel.readString());
        model.setsCount(parcel.readString());
        // Only after the five strings are read is the model mapped to the identity that came from
        // the parcel.
        identityMap.put(identity, model);
        return model;
    }

    public static void write(SellTeaModel model, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // -1 means the model is new to this collection; otherwise the value is the identity it
        // already has.
        int identity = identityMap.getKey(model);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            // put returns the newly assigned identity, which must come before the fields because
            // read takes the int first.
            parcel.writeInt(identityMap.put(model));
            parcel.writeString(model.getTeaName());
            parcel.writeString(model.getTeaPic());
            parcel.writeString(model.getSpuId());
            parcel.writeString(model.getpCount());
            parcel.writeString(model.getsCount());
        }
    }

    public static final Parcelable.Creator<SellTeaModel$$Parcelable> CREATOR = new Parcelable.Creator<SellTeaModel$$Parcelable>()
    {
        public SellTeaModel$$Parcelable createFromParcel(Parcel parcel)
        {
            // A fresh collection per top-level read keeps identities confined to a single parcel.
            return new SellTeaModel$$Parcelable(SellTeaModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SellTeaModel$$Parcelable[] newArray(int size)
        {
            return new SellTeaModel$$Parcelable[size];
        }
    };
}
