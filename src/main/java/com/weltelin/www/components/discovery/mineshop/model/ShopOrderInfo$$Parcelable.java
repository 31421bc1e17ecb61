/*
 * Moves a ShopOrderInfo into a Parcel and back. One write pass or one read pass shares an
 * IdentityCollection, so an object met twice is stored once and returns as the same instance.
 * writeToParcel and CREATOR each start a fresh collection; the static write and read take the
 * collection as a parameter.
 */
package com.weltelin.www.components.discovery.mineshop.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parceler wrapper that carries a ShopOrderInfo in a Parcel (MineShopUserActivity and
 * MineShopUserDetailActivity hand the placed order to MineShopUserOrderActivity through
 * Parcels.wrap). write and read handle the same fields in the same order: id, actualPaid,
 * logisticsFee, list size, then each item. The class has no setters, so read sets its fields as
 * Parceler does for private fields.
 */
public class ShopOrderInfo$$Parcelable
    implements Parcelable, ParcelWrapper<ShopOrderInfo>
{

    private ShopOrderInfo shopOrderInfo;
    @SuppressWarnings("unused")
    public static final android.os.Parcelable.Creator<ShopOrderInfo$$Parcelable> CREATOR = new Creator<ShopOrderInfo$$Parcelable>() {

        public ShopOrderInfo$$Parcelable createFromParcel(Parcel parcel) {
            return new ShopOrderInfo$$Parcelable(ShopOrderInfo$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ShopOrderInfo$$Parcelable[] newArray(int size) {
            return new ShopOrderInfo$$Parcelable[size];
        }
    };

    public ShopOrderInfo$$Parcelable(ShopOrderInfo order) {
        shopOrderInfo = order;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(shopOrderInfo, parcel, flags, new IdentityCollection());
    }

    public static void write(ShopOrderInfo order, Parcel parcel, int flags, IdentityCollection identity) {
        // -1 means the order was not written earlier in this pass; otherwise only its key is
        // written, and read returns the instance it already built for that key.
        int identityKey = identity.getKey(order);
        if (identityKey != -1) {
            parcel.writeInt(identityKey);
        } else {
            // put gives the order a new key, written ahead of its fields so read can tell a new
            // object from a back reference.
            parcel.writeInt(identity.put(order));
            parcel.writeString(order.getId());
            parcel.writeString(order.getActualPaid());
            parcel.writeString(order.getLogisticsFee());
            // -1 marks a null list
            if (order.getList() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(order.getList().size());
                // Items go through writeSerializable, so ListBean must be Serializable, and the
                // items come back as new objects that the identity collection does not track.
                for (ShopOrderInfo.ListBean item : order.getList())
                    parcel.writeSerializable(item);
            }
        }
    }

    public ShopOrderInfo getParcel() {
        return shopOrderInfo;
    }

    public static ShopOrderInfo read(Parcel parcel, IdentityCollection identity) {
        int identityKey = parcel.readInt();
        // A known key is a back reference. A slot that is only reserved names an object still
        // being built, which would be a cycle, so reading stops.
        if (identity.containsKey(identityKey)) {
            if (identity.isReserved(identityKey))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (ShopOrderInfo) identity.get(identityKey);
        }
        // Reserving a slot and filling it right away records this order in the pass before any of
        // its fields are read.
        int reservation = identity.reserve();
        ShopOrderInfo order = new ShopOrderInfo();
        identity.put(reservation, order);
        InjectionUtil.setField(ShopOrderInfo.class, order, "id", parcel.readString());
        InjectionUtil.setField(ShopOrderInfo.class, order, "actualPaid", parcel.readString());
        InjectionUtil.setField(ShopOrderInfo.class, order, "logisticsFee", parcel.readString());
        // Example: a size of 2 reads two serializable items into a list with capacity 2; -1, or
        // any negative size, gives a null list, matching write.
        int size = parcel.readInt();
        ArrayList<ShopOrderInfo.ListBean> list;
        if (size < 0) {
            list = null;
        } else {
            list = new ArrayList<>(size);
            for (int index = 0; index < size; index++)
                list.add((ShopOrderInfo.ListBean) parcel.readSerializable());
        }
        InjectionUtil.setField(ShopOrderInfo.class, order, "list", list);
        // The order is also stored under the key read from the parcel, which later back references
        // in the same pass point to.
        identity.put(identityKey, order);
        return order;
    }
}
