/*
 * Carries an EleContractModel across an Android Parcel by writing its eleven string properties and
 * reading them back in the same order. writeToParcel and CREATOR each open a fresh
 * IdentityCollection and pass it to the static write and read. The collection assigns each object
 * an int that leads its record, so a second reference to the same object within one collection
 * shrinks to that int. read uses the same ints to return the object it has already rebuilt.
 */
package com.weltelin.www.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class EleContractModel$$Parcelable
    implements Parcelable, ParcelWrapper<EleContractModel>
{

    private EleContractModel eleContractModel$$0;
    /**
     * Android reaches this field by name when it unparcels the wrapper, so its name and its public
     * static modifiers must stay as they are.
     */
    public static final Parcelable.Creator<EleContractModel$$Parcelable> CREATOR = new Parcelable.Creator<EleContractModel$$Parcelable>() {


            public EleContractModel$$Parcelable createFromParcel(Parcel parcel)
            {
                // Each top-level read gets a new IdentityCollection, matching the new one writeToParcel uses.
                return new EleContractModel$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
            }

            // Gives Android an empty typed array of length i for parcelled arrays of wrappers.
            public EleContractModel$$Parcelable[] newArray(int i)
            {
                return new EleContractModel$$Parcelable[i];
            }

    };

    public EleContractModel$$Parcelable(EleContractModel eleContractModel)
    {
        eleContractModel$$0 = eleContractModel;
    }

    /**
     * 0 declares that no file descriptors are written.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * Returns the wrapped instance itself, not a copy.
     */
    public EleContractModel getParcel()
    {
        return eleContractModel$$0;
    }

    public void writeToParcel(Parcel parcel, int i)
    {
        write(eleContractModel$$0, parcel, i, new org.parceler.IdentityCollection());
    }

    public static EleContractModel read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        // An already known identity returns the cached instance, unless it is still being built.
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (EleContractModel) identityMap.get(identity);
        }
        // Reserving first marks the identity as under construction, so a loop back to this object
        // during the reads below raises the exception above.
        int reservation = identityMap.reserve();
        EleContractModel eleContractModel = new EleContractModel();
        identityMap.put(reservation, eleContractModel);
        // Eleven reads in the same sequence as write: actualPaid first, createAt last. Adding a
        // property means adding it at the same position in both methods, or every later field
        // shifts by one.
        eleContractModel.setActualPaid(parcel.readString());
        eleContractModel.setUnitPrice(parcel.readString());
        eleContractModel.setOrderChildId(parcel.readString());
        eleContractModel.setTeaName(parcel.readString());
        eleContractModel.setOrderId(parcel.readString());
        eleContractModel.setCity(parcel.readString());
        eleContractModel.setStandardEn(parcel.readString());
        eleContractModel.setCount(parcel.readString());
        eleContractModel.setShopName(parcel.readString());
        eleContractModel.setShopId(parcel.readString());
        eleContractModel.setCreateAt(parcel.readString());
        // Replaces the reservation with an entry under the parcel's own identity, so key-only
        // records read later return this object.
        identityMap.put(identity, eleContractModel);
        return eleContractModel;
    }

    public static void write(EleContractModel eleContractModel, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int identity = identityMap.getKey(eleContractModel);
        // Calling write twice with one collection for the same contract emits the full record the
        // first time and only its key the second time.
        if (identity != -1)
        {
            parcel.writeInt(identity);
        }
        else
        {
            // The key from put goes first so read can check it before any field is read.
            parcel.writeInt(identityMap.put(eleContractModel));
            parcel.writeString(eleContractModel.getActualPaid());
            parcel.writeString(eleContractModel.getUnitPrice());
            parcel.writeString(eleContractModel.getOrderChildId());
            parcel.writeString(eleContractModel.getTeaName());
            parcel.writeString(eleContractModel.getOrderId());
            parcel.writeString(eleContractModel.getCity());
            parcel.writeString(eleContractModel.getStandardEn());
            parcel.writeString(eleContractModel.getCount());
            parcel.writeString(eleContractModel.getShopName());
            parcel.writeString(eleContractModel.getShopId());
            parcel.writeString(eleContractModel.getCreateAt());
        }
    }
}
