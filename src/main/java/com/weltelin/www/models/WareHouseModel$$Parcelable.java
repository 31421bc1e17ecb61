/*
 * Lets a WareHouseModel travel through an Android Parcel. It follows the same identity scheme as
 * the other models: writeToParcel and CREATOR each start an empty IdentityCollection and delegate
 * to the static write and read. An instance seen before in that collection is written as its int
 * id only. A new one is written as its id followed by eight strings, which read restores through
 * the model's setters. write and read must change together, because the parcel holds no field
 * names.
 */
package com.weltelin.www.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for WareHouseModel: one int, then, when getKey(...) gives -1, 8 strings in the
 * order below. read() must take them in exactly this order or values land in the wrong fields.
 */
public class WareHouseModel$$Parcelable implements Parcelable, ParcelWrapper<WareHouseModel> {

/**
 * The wrapped model, returned unchanged by getParcel and written by writeToParcel.
 */
private WareHouseModel wareHouseModel$$0;

public WareHouseModel$$Parcelable(WareHouseModel wareHouseModel) {
    this.wareHouseModel$$0 = wareHouseModel;
}

@Override
public void writeToParcel(Parcel parcel, int flags) {
    // Numbering begins anew for each top-level write.
    IdentityCollection identities$$0 = new IdentityCollection();
    write(wareHouseModel$$0, parcel, flags, identities$$0);
}

public static void write(WareHouseModel wareHouseModel$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identities$$1) {
    // -1 means this instance has not been recorded yet in this collection, so its fields must be
    // written in full.
    int identity$$2 = identities$$1.getKey(wareHouseModel$$1);
    if (identity$$2 != -1) {
        parcel$$0.writeInt(identity$$2);
    } else {
        // The id precedes the fields, so read can register the object before it fills it.
        parcel$$0.writeInt(identities$$1.put(wareHouseModel$$1));
        // The first string is getStandard, which matches setStandard as read's first readString.
        parcel$$0.writeString(wareHouseModel$$1.getStandard());
        parcel$$0.writeString(wareHouseModel$$1.getTeaType());
        parcel$$0.writeString(wareHouseModel$$1.getTeaName());
        parcel$$0.writeString(wareHouseModel$$1.getPicAddr());
        parcel$$0.writeString(wareHouseModel$$1.getFreezeContent());
        parcel$$0.writeString(wareHouseModel$$1.getTotalContent());
        parcel$$0.writeString(wareHouseModel$$1.getSpuId());
        parcel$$0.writeString(wareHouseModel$$1.getState());
    }
}

@Override
public int describeContents() {
    // Returns 0 because no file descriptors are written.
    return 0;
}

@Override
public WareHouseModel getParcel() {
    return wareHouseModel$$0;
}

public static final Parcelable.Creator<WareHouseModel$$Parcelable> CREATOR = new Parcelable.Creator<WareHouseModel$$Parcelable>() {
    @Override
    public WareHouseModel$$Parcelable createFromParcel(Parcel parcel$$1) {
        // Each incoming parcel is decoded against an empty collection, mirroring writeToParcel.
        return new WareHouseModel$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public WareHouseModel$$Parcelable[] newArray(int size) {
        return new WareHouseModel$$Parcelable[size];
    }
};

public static WareHouseModel read(Parcel parcel$$2, IdentityCollection identities$$2) {
    int identity$$3 = parcel$$2.readInt();
    // This branch consumes no strings, matching the int-only shape write() emits; the instance
    // comes from get(...) instead.
    if (identities$$2.containsKey(identity$$3)) {
        // If the collection reports the id as still reserved, the object under it was never
        // completed, and decoding stops with an exception rather than returning it.
        if (identities$$2.isReserved(identity$$3)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (WareHouseModel) identities$$2.get(identity$$3);
    } else {
        // The model is created and registered before its fields are read.
        WareHouseModel wareHouseModel$$2 = new WareHouseModel();
        int id$$2 = identities$$2.reserve();
        identities$$2.put(id$$2, wareHouseModel$$2);
        wareHouseModel$$2.setStandard(parcel$$2.readString());
        wareHouseModel$$2.setTeaType(parcel$$2.readString());
        wareHouseModel$$2.setTeaName(parcel$$2.readString());
        wareHouseModel$$2.setPicAddr(parcel$$2.readString());
        wareHouseModel$$2.setFreezeContent(parcel$$2.readString());
        wareHouseModel$$2.setTotalContent(parcel$$2.readString());
        wareHouseModel$$2.setSpuId(parcel$$2.readString());
        wareHouseModel$$2.setState(parcel$$2.readString());
        // Registering under the id from the parcel lets later int-only entries carrying this id
        // return this object.
        identities$$2.put(identity$$3, wareHouseModel$$2);
        return wareHouseModel$$2;
    }
}

}
