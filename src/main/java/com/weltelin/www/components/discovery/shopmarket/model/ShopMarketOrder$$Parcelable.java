/*
 * Writes a ShopMarketOrder into an Android Parcel and reads it back through Parceler's
 * ParcelWrapper contract. write and read must use the same field order: identity key, actualPaid,
 * orderId, logisticFee, list size (-1 for null), then each line item as a Serializable. An
 * IdentityCollection per pass records instances already handled. A repeated instance is written as
 * its key alone and resolves to the same object on read. writeToParcel and CREATOR each start with
 * a fresh collection.
 */
package com.weltelin.www.components.discovery.shopmarket.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ShopMarketOrder$$Parcelable
    implements Parcelable, ParcelWrapper<ShopMarketOrder>
{

    private ShopMarketOrder shopMarketOrder;
    /**
     * Android looks up CREATOR to rebuild the wrapper. Each parcel gets a new IdentityCollection,
     * so keys never carry over between parcels.
     */
    @SuppressWarnings("unused")
    public static final android.os.Parcelable.Creator<ShopMarketOrder$$Parcelable> CREATOR = new Creator<ShopMarketOrder$$Parcelable>() {


        public ShopMarketOrder$$Parcelable createFromParcel(Parcel parcel) {
            return new ShopMarketOrder$$Parcelable(ShopMarketOrder$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ShopMarketOrder$$Parcelable[] newArray(int size) {
            return new ShopMarketOrder$$Parcelable[size] ;
        }

    };

    public ShopMarketOrder$$Parcelable(ShopMarketOrder order) {
        shopMarketOrder = order;
    }

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(shopMarketOrder, parcel, flags, new IdentityCollection());
    }

    /**
     * getKey returns -1 for an instance not yet written in this pass. Otherwise only its key is
     * written, and read maps that key back to the already-built object.
     */
    public static void write(ShopMarketOrder order, Parcel parcel, int flags, IdentityCollection identity) {
        int identityKey = identity.getKey(order);
        if (identityKey != -1) {
            parcel.writeInt(identityKey);
        } else {
            // The newly assigned key is written before the fields so read can register the object
            // under the same key.
            parcel.writeInt(identity.put(order));
            parcel.writeString(order.getActualPaid());
            parcel.writeString(order.getOrderId());
            parcel.writeString(order.getLogisticFee());
            // -1 marks a null list
            if ((order.getList()) == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt((order.getList()).size());
                // Each MarketOrder goes through Java serialization, which is why MarketOrder and
                // SkuInfoBean implement Serializable.
                for (ShopMarketOrder.MarketOrder marketOrder : order.getList())
                    parcel.writeSerializable(marketOrder);
            }
        }
    }

    public ShopMarketOrder getParcel() {
        return shopMarketOrder;
    }

    /**
     * Reads fields in exactly the order write emits them. Reordering either side shifts every
     * later value and corrupts the result.
     */
    public static ShopMarketOrder read(Parcel parcel, IdentityCollection identity) {
        int identityKey = parcel.readInt();
        // A reserved key means that object is still being built. Meeting it again signals a
        // reference loop, so deserialization stops with an exception.
        if (identity.containsKey(identityKey)) {
            if (identity.isReserved(identityKey))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (ShopMarketOrder) identity.get(identityKey);
        }
        // Reserving a slot and storing the empty order before reading fields lets nested
        // references to it resolve to this instance.
        int reservation = identity.reserve();
        ShopMarketOrder order = new ShopMarketOrder();
        identity.put(reservation, order);
        order.setActualPaid(parcel.readString());
        order.setOrderId(parcel.readString());
        order.setLogisticFee(parcel.readString());
        int size = parcel.readInt();
        ArrayList<ShopMarketOrder.MarketOrder> list;
        // A negative size restores a null list, matching the -1 written for null. Example: a
        // two-item list writes 2 then two serializables, and here gets capacity 2 and two reads.
        if (size < 0) {
            list = null;
        } else {
            list = new ArrayList<>(size);
            for (int index = 0; index < size; index++)
                list.add((ShopMarketOrder.MarketOrder) parcel.readSerializable());
        }
        order.setList(list);
        // Re-registers the finished order under the key read from the stream, so later occurrences
        // of that key return this object.
        identity.put(identityKey, order);
        return order;
    }
}
