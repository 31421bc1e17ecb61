/*
 * Carries a ShelvesConfirm through an Android Parcel by writing and reading its five fields in one
 * fixed order: unitPrice, count, id, waitCount, then skuInfo as a Java-serialized object. An
 * IdentityCollection records the instances met during one write or read, so an instance that
 * appears twice is written once and afterwards referred to by its integer key. read must consume
 * exactly what write produced, so a field added, removed or reordered in one method must be
 * changed the same way in the other.
 */
package com.weltelin.www.components.discovery.shopmarket.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ShelvesConfirm$$Parcelable implements Parcelable, ParcelWrapper<ShelvesConfirm> {
    /**
     * The wrapped instance, handed out again by getParcel.
     */
    private ShelvesConfirm shelvesConfirm;

    public static final Creator<ShelvesConfirm$$Parcelable> CREATOR = new Creator<ShelvesConfirm$$Parcelable>() {
        @Override
		public ShelvesConfirm$$Parcelable createFromParcel(Parcel parcel) {
			// Every top-level read starts with an empty IdentityCollection, so keys are only
			// meaningful within one parcel.
			return new ShelvesConfirm$$Parcelable(ShelvesConfirm$$Parcelable.read(parcel, new IdentityCollection()));
		}

        @Override
		public ShelvesConfirm$$Parcelable[] newArray(int size) {
			return new ShelvesConfirm$$Parcelable[size];
		}
    };

    public ShelvesConfirm$$Parcelable(ShelvesConfirm shelvesConfirm) {
        this.shelvesConfirm = shelvesConfirm;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Likewise every top-level write starts a new key space with an empty collection.
        write(shelvesConfirm, parcel, flags, new IdentityCollection());
    }

    public static void write(ShelvesConfirm shelvesConfirm, Parcel parcel, int flags, IdentityCollection identityCollection) {
        // -1 means this instance has not yet been written in the current pass.
        int identity = identityCollection.getKey(shelvesConfirm);
        if (identity != -1) {
            // An instance already written is stored as its key alone; read resolves that key to
            // the object it built earlier.
            parcel.writeInt(identity);
        } else {
            // The new key goes in first so that read knows which key to register the rebuilt
            // object under.
            parcel.writeInt(identityCollection.put(shelvesConfirm));
            parcel.writeString(shelvesConfirm.getUnitPrice());
            parcel.writeString(shelvesConfirm.getCount());
            parcel.writeString(shelvesConfirm.getId());
            parcel.writeString(shelvesConfirm.getWaitCount());
            // SkuInfo goes through writeSerializable, which is why ShelvesConfirm.SkuInfo
            // implements Serializable.
            parcel.writeSerializable(shelvesConfirm.getSkuInfo());
        }
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public ShelvesConfirm getParcel() {
        return shelvesConfirm;
    }

    public static ShelvesConfirm read(Parcel parcel, IdentityCollection identityCollection) {
        int identity = parcel.readInt();
        if (identityCollection.containsKey(identity)) {
            // A reserved key belongs to an object whose read has not finished, so returning it
            // would hand out a half-filled instance; reading stops with an exception instead.
            if (identityCollection.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ShelvesConfirm) identityCollection.get(identity);
        }
        // The empty object is registered under a reserved key before its fields are read, then
        // under the key taken from the parcel, so later references to that key return this same
        // instance.
        int reservation = identityCollection.reserve();
        ShelvesConfirm shelvesConfirm = new ShelvesConfirm();
        identityCollection.put(reservation, shelvesConfirm);
        shelvesConfirm.setUnitPrice(parcel.readString());
        shelvesConfirm.setCount(parcel.readString());
        shelvesConfirm.setId(parcel.readString());
        shelvesConfirm.setWaitCount(parcel.readString());
        shelvesConfirm.setSkuInfo((ShelvesConfirm.SkuInfo) parcel.readSerializable());
        identityCollection.put(identity, shelvesConfirm);
        return shelvesConfirm;
    }
}
