package com.weltelin.www.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.a_2;
import org.parceler.c;

public class SellTeaModel$$Parcelable
    implements Parcelable, c<SellTeaModel>
{
    private SellTeaModel sellTeaModel;

    public SellTeaModel$$Parcelable(SellTeaModel sellTeaModel)
    {
        this.sellTeaModel = sellTeaModel;
    }

    public int describeContents()
    {
        return 0;
    }

    public SellTeaModel getParcel()
    {
        return this.sellTeaModel;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(this.sellTeaModel, parcel, flags, new a_2());
    }

    public static SellTeaModel read(Parcel parcel, a_2 identityMap)
    {
        int identity = parcel.readInt();
        // Only the identity int was written for this instance, so no strings are read. If
        // identityMap.b holds for it, ParcelerRuntimeException is raised.
        if (identityMap.a(identity))
        {
            if (identityMap.b(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SellTeaModel)identityMap.c(identity);
        }
        SellTeaModel model = new SellTeaModel();
        int reservation = identityMap.a();
        // Registered before its fields are read and again under identity afterwards.
        identityMap.a(reservation, model);
        // The order is teaName, teaPic, spuId, pCount, sCount, matching write. Swapping pCount and
        // sCount would silently exchange the two counts, since both are plain strings.
        model.setTeaName(parcel.readString());
        model.setTeaPic(parcel.readString());
        model.setSpuId(parcel.readString());
        model.setpCount(parcel.readString());
        model.setsCount(parcel.readString());
        identityMap.a(identity, model);
        return model;
    }

    public static void write(SellTeaModel model, Parcel parcel, int flags, a_2 identityMap)
    {
        int identity = identityMap.b(model);
        // Any value other than -1 means only the identity int goes out, with no fields.
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            parcel.writeInt(identityMap.a(model));
            // Wire order that read mirrors one-to-one.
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
            return new SellTeaModel$$Parcelable(SellTeaModel$$Parcelable.read(parcel, new a_2()));
        }

        public SellTeaModel$$Parcelable[] newArray(int size)
        {
            return new SellTeaModel$$Parcelable[size];
        }
    };
}
