/*
 * Wraps a ShopBillModel for an Android Parcel, writing an identity int and then its nine string
 * properties, including the derived month. writeToParcel and the CREATOR each start with a new
 * IdentityCollection and call the static write and read, whose matching string order forms the
 * format. An instance already written in the same pass is stored as its identity alone, and read
 * returns the existing object for it.
 */
package com.weltelin.www.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class ShopBillModel$$Parcelable
    implements Parcelable, ParcelWrapper<ShopBillModel>
{
    private ShopBillModel shopBillModel;

    public ShopBillModel$$Parcelable(ShopBillModel shopBillModel)
    {
        this.shopBillModel = shopBillModel;
    }

    public int describeContents()
    {
        // The written data holds no file descriptors, so the content flags are zero.
        return 0;
    }

    public ShopBillModel getParcel()
    {
        return this.shopBillModel;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(this.shopBillModel, parcel, flags, new IdentityCollection());
    }

    public static ShopBillModel read(Parcel parcel, IdentityCollection identityMap)
    {
        // The identity int comes first in every record, full or back-reference.
        int identity = parcel.readInt();
        // This branch reads no strings, matching the write branch that emitted only the identity
        // int. If identityMap.isReserved holds for it, ParcelerRuntimeException is thrown.
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ShopBillModel)identityMap.get(identity);
        }
        ShopBillModel model = new ShopBillModel();
        // The model is registered under a reserved key before reading starts, so it is tracked
        // while its fields are still unset.
        int reservation = identityMap.reserve();
        identityMap.put(reservation, model);
        // The nine strings are read in exactly the order write emits them; a mismatch shifts later
        // values, for instance putting the time into typeCn, with no error.
        model.setbUuid(parcel.readString());
        // month is restored from the parcel as stored and is not derived again from time.
        model.setMonth(parcel.readString());
        model.setRelevantId(parcel.readString());
        model.setMoneyOrState(parcel.readString());
        model.setTypeCn(parcel.readString());
        model.setTime(parcel.readString());
        model.setTitle(parcel.readString());
        model.setType(parcel.readString());
        model.setRelevantChildId(parcel.readString());
        // The parcel's identity points to the model only after all nine fields are filled.
        identityMap.put(identity, model);
        return model;
    }

    public static void write(ShopBillModel model, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // A value of -1 means the model has not been written with this collection yet.
        int identity = identityMap.getKey(model);
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            // The identity assigned by put is written before the fields because read consumes the
            // int first.
            parcel.writeInt(identityMap.put(model));
            parcel.writeString(model.getbUuid());
            parcel.writeString(model.getMonth());
            parcel.writeString(model.getRelevantId());
            parcel.writeString(model.getMoneyOrState());
            parcel.writeString(model.getTypeCn());
            parcel.writeString(model.getTime());
            parcel.writeString(model.getTitle());
            parcel.writeString(model.getType());
            parcel.writeString(model.getRelevantChildId());
        }
    }

    public static final Parcelable.Creator<ShopBillModel$$Parcelable> CREATOR = new Parcelable.Creator<ShopBillModel$$Parcelable>()
    {
        public ShopBillModel$$Parcelable createFromParcel(Parcel parcel)
        {
            // Every top-level read gets an empty collection, so identities never resolve across
            // parcels.
            return new ShopBillModel$$Parcelable(ShopBillModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ShopBillModel$$Parcelable[] newArray(int size)
        {
            return new ShopBillModel$$Parcelable[size];
        }
    };
}
