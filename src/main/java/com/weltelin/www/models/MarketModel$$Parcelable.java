package com.weltelin.www.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.a_2;
import org.parceler.c;

/**
 * Wraps a MarketModel for Android parcels: one int, then thirteen strings.
 */
public class MarketModel$$Parcelable
    implements Parcelable, c<MarketModel>
{

    private MarketModel marketModel$$0;
    public static final Parcelable.Creator<MarketModel$$Parcelable> CREATOR = new Parcelable.Creator<MarketModel$$Parcelable>() {


            public MarketModel$$Parcelable createFromParcel(Parcel parcel)
            {
                // Reading uses a new a_2, mirroring the new one writeToParcel creates for writing.
                return new MarketModel$$Parcelable(read(parcel, new org.parceler.a_2()));
            }

            public MarketModel$$Parcelable[] newArray(int i)
            {
                return new MarketModel$$Parcelable[i];
            }

    };

    public MarketModel$$Parcelable(MarketModel marketModel)
    {
        marketModel$$0 = marketModel;
    }

    public int describeContents()
    {
        // Returns 0 because only an int and strings are written, never file descriptors.
        return 0;
    }

    public MarketModel getParcel()
    {
        return marketModel$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(marketModel$$0, parcel, i, new org.parceler.a_2());
    }

    public static MarketModel read(Parcel parcel, a_2 identityMap)
    {
        int identity = parcel.readInt();
        // An already known identity returns the cached instance, unless it is still being built.
        if (identityMap.a(identity))
        {
            if (identityMap.b(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MarketModel) identityMap.c(identity);
        }
        // The instance goes to identityMap before its strings are read, then again under identity
        // after the last one.
        int reservation = identityMap.a();
        MarketModel marketModel = new MarketModel();
        identityMap.a(reservation, marketModel);
        // The order must match write exactly: unitPrice, teaType, depotName, depotId,
        // sliceOfPrice, marketId, isCurrentUser, teaName, waitTotalPrice, standardEn, teaId,
        // spuId, waitCount. All are strings, so a mismatch raises no error and just moves values
        // into the wrong fields.
        marketModel.setUnitPrice(parcel.readString());
        marketModel.setTeaType(parcel.readString());
        marketModel.setDepotName(parcel.readString());
        marketModel.setDepotId(parcel.readString());
        marketModel.setSliceOfPrice(parcel.readString());
        marketModel.setMarketId(parcel.readString());
        marketModel.setIsCurrentUser(parcel.readString());
        marketModel.setTeaName(parcel.readString());
        marketModel.setWaitTotalPrice(parcel.readString());
        marketModel.setStandardEn(parcel.readString());
        marketModel.setTeaId(parcel.readString());
        marketModel.setSpuId(parcel.readString());
        marketModel.setWaitCount(parcel.readString());
        identityMap.a(identity, marketModel);
        return marketModel;
    }

    public static void write(MarketModel marketModel, Parcel parcel, int i, a_2 identityMap)
    {
        int identity = identityMap.b(marketModel);
        // Any value but -1 writes only the int, and none of the thirteen strings follow.
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            parcel.writeInt(identityMap.a(marketModel));
            parcel.writeString(marketModel.getUnitPrice());
            parcel.writeString(marketModel.getTeaType());
            parcel.writeString(marketModel.getDepotName());
            parcel.writeString(marketModel.getDepotId());
            parcel.writeString(marketModel.getSliceOfPrice());
            parcel.writeString(marketModel.getMarketId());
            parcel.writeString(marketModel.getIsCurrentUser());
            parcel.writeString(marketModel.getTeaName());
            parcel.writeString(marketModel.getWaitTotalPrice());
            parcel.writeString(marketModel.getStandardEn());
            parcel.writeString(marketModel.getTeaId());
            parcel.writeString(marketModel.getSpuId());
            parcel.writeString(marketModel.getWaitCount());
        }
    }
}
