/*
 * Moves a TongLian through an Android Parcel. writeToParcel hands the wrapped object to the static
 * write, and CREATOR's createFromParcel hands a Parcel to the static read, each with a new
 * IdentityCollection. write sends an identity int, nine strings and a Serializable TradeNo, and
 * read takes them back in the very same order. The two field lists must therefore change together.
 */
package com.weltelin.www.servermodels.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class TongLian$$Parcelable implements Parcelable, ParcelWrapper<TongLian> {
    private TongLian tongLian$$0;
    /**
     * Android finds this public static field by name when it recreates the wrapper. newArray only
     * allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<TongLian$$Parcelable> CREATOR = new Parcelable.Creator<TongLian$$Parcelable>() {
        public TongLian$$Parcelable createFromParcel(Parcel parcel) {
            return new TongLian$$Parcelable(TongLian$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public TongLian$$Parcelable[] newArray(int size) {
            return new TongLian$$Parcelable[size];
        }
    };

    public TongLian$$Parcelable(TongLian tongLian$$2) {
        this.tongLian$$0 = tongLian$$2;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.tongLian$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    public int describeContents() {
        return 0;
    }

    public TongLian getParcel() {
        return this.tongLian$$0;
    }

    public static TongLian read(Parcel parcel, IdentityCollection identityMap) {
        TongLian tongLian;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved identity means this object's own fields are still being read. Reaching it
            // again is a loop, and this method ends it with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot " +
                                "continue.  This error is most likely due to using @ParcelConstructor or " +
                                "@ParcelFactory.");
            } else {
                tongLian = (TongLian)identityMap.get(identity);
            }
        } else {
            // The placeholder key is taken first and filled with the empty instance. The parcel's
            // identity is mapped to the same instance only after all ten values have been read.
            int key = identityMap.reserve();
            tongLian = new TongLian();
            identityMap.put(key, tongLian);
            tongLian.setIdentityNo(parcel.readString());
            tongLian.setResult(parcel.readString());
            tongLian.setAddress(parcel.readString());
            // writeSerializable takes a Serializable, so TradeNo must implement it. The value is
            // rebuilt by Java serialization and cast back here.
            tongLian.setTradeNo((TradeNo)parcel.readSerializable());
            tongLian.setContractNo(parcel.readString());
            tongLian.setNum(parcel.readString());
            tongLian.setName(parcel.readString());
            tongLian.setTelephone(parcel.readString());
            tongLian.setJumpUrl(parcel.readString());
            tongLian.setStatus(parcel.readString());
            identityMap.put(identity, tongLian);
        }
        return tongLian;
    }

    public static void write(TongLian tongLian, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(tongLian);
        // -1 sends the int from identityMap.put(tongLian) followed by all ten values. Any other
        // value sends only the int, and read must take the same path.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(tongLian));
            parcel.writeString(tongLian.getIdentityNo());
            parcel.writeString(tongLian.getResult());
            parcel.writeString(tongLian.getAddress());
            parcel.writeSerializable(tongLian.getTradeNo());
            parcel.writeString(tongLian.getContractNo());
            parcel.writeString(tongLian.getNum());
            parcel.writeString(tongLian.getName());
            parcel.writeString(tongLian.getTelephone());
            parcel.writeString(tongLian.getJumpUrl());
            parcel.writeString(tongLian.getStatus());
        }
    }
}
