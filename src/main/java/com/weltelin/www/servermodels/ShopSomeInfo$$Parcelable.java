/*
 * Writes a ShopSomeInfo into an Android Parcel and rebuilds it, using Parceler's
 * IdentityCollection to track instances. writeToParcel and CREATOR each start a fresh
 * IdentityCollection, so instance sharing is tracked within one parcel only. write and read must
 * handle the same four strings in the same order: shop name, telephone, address, open time. read
 * caches each rebuilt object under its id, so an id seen again returns the same instance instead
 * of reading fields.
 */
package com.weltelin.www.servermodels;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class ShopSomeInfo$$Parcelable implements Parcelable, ParcelWrapper<ShopSomeInfo> {
    private ShopSomeInfo shopSomeInfo$$0;

    /**
     * Android calls this to rebuild the wrapper from a parcel. The wrapped object comes from read.
     */
    public static final Creator<ShopSomeInfo$$Parcelable> CREATOR = new Creator<ShopSomeInfo$$Parcelable>() {
        public ShopSomeInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new ShopSomeInfo$$Parcelable(ShopSomeInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ShopSomeInfo$$Parcelable[] newArray(int size) {
            return new ShopSomeInfo$$Parcelable[size];
        }
    };

    public ShopSomeInfo$$Parcelable(ShopSomeInfo shopSomeInfo) {
        this.shopSomeInfo$$0 = shopSomeInfo;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        ShopSomeInfo$$Parcelable.write(this.shopSomeInfo$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * When getKey returns anything but -1, only that int is written and no fields follow.
     */
    public static void write(ShopSomeInfo shopSomeInfo, Parcel parcel, int n, IdentityCollection identityCollection) {
        int internalId = identityCollection.getKey(shopSomeInfo);
        if (internalId != -1) {
            parcel.writeInt(internalId);
            return;
        }
        // put records the object and returns the id that is written first. If this object is
        // written again within the same collection, only this id is written, and read returns the
        // cached instance.
        parcel.writeInt(identityCollection.put(shopSomeInfo));
        // This order must match the setter order in read, or values land in the wrong fields.
        parcel.writeString(shopSomeInfo.getShopName());
        parcel.writeString(shopSomeInfo.getTelephone());
        parcel.writeString(shopSomeInfo.getShopAddress());
        parcel.writeString(shopSomeInfo.getOpenTime());
    }

    public int describeContents() {
        // 0 signals that the parcel carries no file descriptors.
        return 0;
    }

    public ShopSomeInfo getParcel() {
        return this.shopSomeInfo$$0;
    }

    public static ShopSomeInfo read(Parcel parcel, org.parceler.IdentityCollection identityCollection) {
        int internalId = parcel.readInt();
        // If this id is already known, either its object is still being built, which is an error,
        // or it is finished and returned as is.
        if (identityCollection.containsKey(internalId)) {
            if (identityCollection.isReserved(internalId)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ShopSomeInfo) identityCollection.get(internalId);
        }
        // The slot is reserved before any fields are read, so a reference back to this id during
        // reading counts as a loop rather than a missing entry.
        int reserve = identityCollection.reserve();
        ShopSomeInfo shopSomeInfo = new ShopSomeInfo();
        identityCollection.put(reserve, shopSomeInfo);
        shopSomeInfo.setShopName(parcel.readString());
        shopSomeInfo.setTelephone(parcel.readString());
        shopSomeInfo.setShopAddress(parcel.readString());
        shopSomeInfo.setOpenTime(parcel.readString());
        identityCollection.put(internalId, shopSomeInfo);
        return shopSomeInfo;
    }
}
