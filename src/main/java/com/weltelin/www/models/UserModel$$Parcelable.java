/*
 * Lets a UserModel travel through an Android Parcel. writeToParcel and CREATOR.createFromParcel
 * each start an empty IdentityCollection and pass it to the static write or read. That collection
 * maps each instance to an int id, so a model that was already written goes out as its id alone,
 * and read returns the instance it already built for that id. Because write and read take the
 * collection as a parameter, a caller that passes one collection through several calls keeps a
 * single numbering across all of them.
 */
package com.weltelin.www.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for UserModel: one int, then, when getKey(...) gives -1, 17 strings. read() must
 * consume them in this exact order; swapping two lines shifts values into the wrong fields.
 */
public class UserModel$$Parcelable implements Parcelable, ParcelWrapper<UserModel> {

/**
 * The wrapped model. writeToParcel serialises it, and getParcel returns the same reference.
 */
private UserModel userModel$$0;

public UserModel$$Parcelable(UserModel userModel) {
    this.userModel$$0 = userModel;
}

@Override
public void writeToParcel(Parcel parcel, int flags) {
    // A new collection per top-level write means numbering starts over for each parcel, matching
    // the empty collection that createFromParcel hands to read.
    IdentityCollection identities$$0 = new IdentityCollection();
    write(userModel$$0, parcel, flags, identities$$0);
}

public static void write(UserModel userModel$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identities$$1) {
    // getKey gives -1 for an instance not yet recorded in this collection; otherwise it gives the
    // id the instance was recorded under.
    int identity$$2 = identities$$1.getKey(userModel$$1);
    if (identity$$2 != -1) {
        // A repeat instance costs one int and no strings, which is exactly what read's containsKey
        // branch consumes.
        parcel$$0.writeInt(identity$$2);
    } else {
        // put records the instance and returns its id. The id is written before the fields so the
        // reader can register the object before it reads them.
        parcel$$0.writeInt(identities$$1.put(userModel$$1));
        parcel$$0.writeString(userModel$$1.getOpenHours());
        parcel$$0.writeString(userModel$$1.getHeadImg());
        parcel$$0.writeString(userModel$$1.getAccountName());
        parcel$$0.writeString(userModel$$1.getNickName());
        parcel$$0.writeString(userModel$$1.getShopIntroduction());
        parcel$$0.writeString(userModel$$1.getShopName());
        parcel$$0.writeString(userModel$$1.getShopState());
        parcel$$0.writeString(userModel$$1.getTelephone());
        parcel$$0.writeString(userModel$$1.getShopAddress());
        parcel$$0.writeString(userModel$$1.getUserId());
        parcel$$0.writeString(userModel$$1.getShopRealName());
        parcel$$0.writeString(userModel$$1.getIsVip());
        parcel$$0.writeString(userModel$$1.getRealName());
        parcel$$0.writeString(userModel$$1.getWithdrawAsset());
        parcel$$0.writeString(userModel$$1.getAddressIdcard());
        parcel$$0.writeString(userModel$$1.getIdCardNumber());
        parcel$$0.writeString(userModel$$1.getShopTelephone());
    }
}

@Override
public int describeContents() {
    // Returns 0 because nothing written here is a file descriptor.
    return 0;
}

@Override
public UserModel getParcel() {
    return userModel$$0;
}

public static final Parcelable.Creator<UserModel$$Parcelable> CREATOR = new Parcelable.Creator<UserModel$$Parcelable>() {
    @Override
    public UserModel$$Parcelable createFromParcel(Parcel parcel$$1) {
        // Passing a fresh collection means ids in this parcel are resolved only against instances
        // read from this same parcel.
        return new UserModel$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public UserModel$$Parcelable[] newArray(int size) {
        return new UserModel$$Parcelable[size];
    }
};

public static UserModel read(Parcel parcel$$2, IdentityCollection identities$$2) {
    int identity$$3 = parcel$$2.readInt();
    // A known id means the writer sent an int-only back-reference, so no strings follow for this
    // object.
    if (identities$$2.containsKey(identity$$3)) {
        if (identities$$2.isReserved(identity$$3)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (UserModel) identities$$2.get(identity$$3);
    } else {
        // The object is registered under a reserved id before any field is read, so the collection
        // holds it while its fields are filled.
        UserModel userModel$$2 = new UserModel();
        int id$$2 = identities$$2.reserve();
        identities$$2.put(id$$2, userModel$$2);
        userModel$$2.setOpenHours(parcel$$2.readString());
        userModel$$2.setHeadImg(parcel$$2.readString());
        userModel$$2.setAccountName(parcel$$2.readString());
        userModel$$2.setNickName(parcel$$2.readString());
        userModel$$2.setShopIntroduction(parcel$$2.readString());
        userModel$$2.setShopName(parcel$$2.readString());
        userModel$$2.setShopState(parcel$$2.readString());
        userModel$$2.setTelephone(parcel$$2.readString());
        userModel$$2.setShopAddress(parcel$$2.readString());
        userModel$$2.setUserId(parcel$$2.readString());
        userModel$$2.setShopRealName(parcel$$2.readString());
        userModel$$2.setIsVip(parcel$$2.readString());
        userModel$$2.setRealName(parcel$$2.readString());
        userModel$$2.setWithdrawAsset(parcel$$2.readString());
        userModel$$2.setAddressIdcard(parcel$$2.readString());
        userModel$$2.setIdCardNumber(parcel$$2.readString());
        userModel$$2.setShopTelephone(parcel$$2.readString());
        // The model is stored under the id taken from the parcel. A later back-reference carrying
        // that id then resolves to this same object through get.
        identities$$2.put(identity$$3, userModel$$2);
        return userModel$$2;
    }
}

}
