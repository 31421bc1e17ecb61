/*
 * Wraps a NewTeaEarnChooseSize so Android can pass it through a Parcel, using Parceler's
 * IdentityCollection to write each instance once and refer back to it afterwards. writeToParcel
 * and CREATOR.createFromParcel each start a fresh collection and call the static write and read.
 * Those two methods must handle the ten Strings in the same order: realName, showName, teaName,
 * headImg, nickName, count, distributeFee, spuId, telephone, userId.
 */
package com.weltelin.www.servermodels;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class NewTeaEarnChooseSize$$Parcelable
    implements Parcelable, ParcelWrapper<NewTeaEarnChooseSize>
{
    private NewTeaEarnChooseSize newTeaEarnChooseSize;

    /**
     * Android finds this field by the name CREATOR through reflection, so it must stay public,
     * static and named exactly so.
     */
    public static final Parcelable.Creator<NewTeaEarnChooseSize$$Parcelable> CREATOR = new Parcelable.Creator<NewTeaEarnChooseSize$$Parcelable>()
    {


        public NewTeaEarnChooseSize$$Parcelable createFromParcel(Parcel parcel)
        {
            // Each unparcel starts with a new IdentityCollection, just as writeToParcel does on the write side.
            return new NewTeaEarnChooseSize$$Parcelable(NewTeaEarnChooseSize$$Parcelable.read(parcel,new IdentityCollection()));
        }


        // Required by the Creator interface for unparcelling arrays; it only allocates the array,
        // leaving every slot null.
        public NewTeaEarnChooseSize$$Parcelable[] newArray(int size)
        {
            return new NewTeaEarnChooseSize$$Parcelable[size];
        }
    };

    public NewTeaEarnChooseSize$$Parcelable(NewTeaEarnChooseSize chooseSize)
    {
        newTeaEarnChooseSize = chooseSize;
    }


    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents()
    {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags)
    {
        write(newTeaEarnChooseSize, parcel, flags, new IdentityCollection());
    }


    /**
     * Example: writing one instance twice with the same collection first emits the key returned by
     * put followed by the ten strings, then that key alone. read turns the second occurrence back
     * into the same object.
     */
    public static void write(NewTeaEarnChooseSize chooseSize, Parcel parcel, int flags, IdentityCollection identityCollection)
    {
        // A leading int is written in both branches. When getKey returns anything other than -1, that
        // int is all that is written for this object.
        int identity = identityCollection.getKey(chooseSize);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityCollection.put(chooseSize));
            parcel.writeString(chooseSize.getRealName());
            parcel.writeString(chooseSize.getShowName());
            parcel.writeString(chooseSize.getTeaName());
            parcel.writeString(chooseSize.getHeadImg());
            parcel.writeString(chooseSize.getNickName());
            parcel.writeString(chooseSize.getCount());
            parcel.writeString(chooseSize.getDistributeFee());
            parcel.writeString(chooseSize.getSpuId());
            parcel.writeString(chooseSize.getTelephone());
            parcel.writeString(chooseSize.getUserId());
        }
    }


    public static NewTeaEarnChooseSize read(Parcel parcel, IdentityCollection identityCollection)
    {
        int identity = parcel.readInt();
        // A key already in the collection is either a back-reference, answered by the final get,
        // or, when isReserved reports it, a loop, which throws.
        if (identityCollection.containsKey(identity)) {
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        } else {
            // reserve claims a key, and put stores the new object under it before any field is
            // read. Once all ten strings are read, the object is also stored under the identity
            // taken from the stream, which is the key that later back-references carry.
            int key = identityCollection.reserve();
            NewTeaEarnChooseSize chooseSize = new NewTeaEarnChooseSize();
            identityCollection.put(key, chooseSize);
            chooseSize.setRealName(parcel.readString());
            chooseSize.setShowName(parcel.readString());
            chooseSize.setTeaName(parcel.readString());
            chooseSize.setHeadImg(parcel.readString());
            chooseSize.setNickName(parcel.readString());
            chooseSize.setCount(parcel.readString());
            chooseSize.setDistributeFee(parcel.readString());
            chooseSize.setSpuId(parcel.readString());
            chooseSize.setTelephone(parcel.readString());
            chooseSize.setUserId(parcel.readString());
            identityCollection.put(identity, chooseSize);
            return chooseSize;
        }
        return (NewTeaEarnChooseSize) identityCollection.get(identity);
    }


    public NewTeaEarnChooseSize getParcel()
    {
        return newTeaEarnChooseSize;
    }
}
