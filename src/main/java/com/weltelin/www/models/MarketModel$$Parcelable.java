/*
 * Carries a MarketModel across an Android Parcel by writing its thirteen string properties and
 * reading them back in the same order. writeToParcel and CREATOR each open a fresh
 * IdentityCollection and delegate to the static write and read. The collection gives each object
 * an int that leads its record; an object seen again in the same pass is written as that int only.
 * read then returns the instance it has already rebuilt for that int.
 */
package com.weltelin.www.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class MarketModel$$Parcelable
    implements Parcelable, ParcelWrapper<MarketModel>
{

    private MarketModel marketModel$$0;
    /**
     * This public static field must keep the name CREATOR, because Android looks it up by that
     * name when unparcelling.
     */
    public static final Parcelable.Creator<MarketModel$$Parcelable> CREATOR = new Parcelable.Creator<MarketModel$$Parcelable>() {


            public MarketModel$$Parcelable createFromParcel(Parcel parcel)
            {
                // Reading uses a new IdentityCollection, mirroring the new one writeToParcel creates for writing.
                return new MarketModel$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
            }

            // Supplies an empty wrapper array of length i when Android unparcels arrays.
            public MarketModel$$Parcelable[] newArray(int i)
            {
                return new MarketModel$$Parcelable[i];
            }

    };

    public MarketModel$$Parcelable(MarketModel marketModel)
    {
        marketModel$$0 = marketModel;
    }

    /**
     * 0 means no file descriptors are in the parcel.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns the held MarketModel, not a copy.
     */
    public MarketModel getParcel()
    {
        return marketModel$$0;
    }

    /**
     * The flags in i pass straight to write together with a fresh collection.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        write(marketModel$$0, parcel, i, new org.parceler.IdentityCollection());
    }

    public static MarketModel read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // An already known identity returns the cached instance, unless it is still being built.
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (MarketModel) identityMap.get(identity);
        }
        // The reserved placeholder marks this object as in progress, so any loop back to it during
        // the reads below triggers the exception above.
        int reservation = identityMap.reserve();
        MarketModel marketModel = new MarketModel();
        identityMap.put(reservation, marketModel);
        // Thirteen reads, from unitPrice to waitCount, in the exact order of write. Because each
        // readString takes the next value, inserting a property on only one side would put, for
        // example, the tea type into depotName.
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
        // Registers the finished object under the parcel's identity, so later key-only records
        // resolve to it.
        identityMap.put(identity, marketModel);
        return marketModel;
    }

    public static void write(MarketModel marketModel, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int identity = identityMap.getKey(marketModel);
        // Any key from getKey other than -1 means the object was already written with this
        // collection.
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            // A new object writes the key from put first, then its thirteen strings.
            parcel.writeInt(identityMap.put(marketModel));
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
