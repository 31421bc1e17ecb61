/*
 * Wraps an OrderModel so it can pass through an Android Parcel, writing its twelve string
 * properties as one flat run after a leading identity int. writeToParcel and the CREATOR each
 * start a new IdentityCollection and hand off to the static write and read, which must handle the
 * strings in exactly the same order. The IdentityCollection tracks instances within one pass. An
 * instance that was already written is emitted as its identity alone, and on reading it resolves
 * to the object already built.
 */
package com.weltelin.www.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class OrderModel$$Parcelable
    implements Parcelable, ParcelWrapper<OrderModel>
{
    /**
     * The wrapped instance, stored exactly as passed to the constructor and returned by getParcel.
     */
    private OrderModel orderModel;

    public OrderModel$$Parcelable(OrderModel orderModel)
    {
        this.orderModel = orderModel;
    }

    public int describeContents()
    {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public OrderModel getParcel()
    {
        return this.orderModel;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        write(this.orderModel, parcel, flags, new IdentityCollection());
    }

    public static OrderModel read(Parcel parcel, IdentityCollection identityMap)
    {
        // The identity int always comes first, whether the writer emitted the full field list or
        // only a back-reference.
        int identity = parcel.readInt();
        // No strings are read on this branch. It pairs with the write branch that emitted only the
        // identity int. When identityMap.isReserved also holds for it, ParcelerRuntimeException is thrown
        // instead of returning the stored instance.
        if (identityMap.containsKey(identity))
        {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (OrderModel)identityMap.get(identity);
        }
        OrderModel model = new OrderModel();
        // The new model is put under a reserved key before any field is read, so the collection
        // tracks it while it is still incomplete.
        int reservation = identityMap.reserve();
        identityMap.put(reservation, model);
        // Each readString takes the next string slot, so this order must match write; swapping two
        // lines on one side only would, for example, put the tea UUID into orderUuid with no
        // error.
        model.setOrderUuid(parcel.readString());
        model.setTeaUuid(parcel.readString());
        model.setOrderType(parcel.readString());
        model.setTeaType(parcel.readString());
        model.setTotalNumber(parcel.readString());
        model.setSinglePrice(parcel.readString());
        model.setUnit(parcel.readString());
        model.setTeaName(parcel.readString());
        model.setTotalPrice(parcel.readString());
        model.setCreateTime(parcel.readString());
        model.setCurrentNumber(parcel.readString());
        model.setWareHouse(parcel.readString());
        // The model is registered under the parcel's identity only after all twelve strings are
        // read, so later back-references to that identity return this same object.
        identityMap.put(identity, model);
        return model;
    }

    public static void write(OrderModel model, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey returns -1 when the model has not yet been written with this collection; any
        // other value is the identity it was given earlier.
        int identity = identityMap.getKey(model);
        if (identity != -1)
        {
            // A repeated instance costs only one int, and read turns it back into the object it
            // already built.
            parcel.writeInt(identity);
        }
        else
        {
            // put assigns a fresh identity and returns it, and it is written before the fields
            // because read expects the int first.
            parcel.writeInt(identityMap.put(model));
            // These twelve writes define the wire format, and read consumes them in this same
            // order.
            parcel.writeString(model.getOrderUuid());
            parcel.writeString(model.getTeaUuid());
            parcel.writeString(model.getOrderType());
            parcel.writeString(model.getTeaType());
            parcel.writeString(model.getTotalNumber());
            parcel.writeString(model.getSinglePrice());
            parcel.writeString(model.getUnit());
            parcel.writeString(model.getTeaName());
            parcel.writeString(model.getTotalPrice());
            parcel.writeString(model.getCreateTime());
            parcel.writeString(model.getCurrentNumber());
            parcel.writeString(model.getWareHouse());
        }
    }

    public static final Parcelable.Creator<OrderModel$$Parcelable> CREATOR = new Parcelable.Creator<OrderModel$$Parcelable>()
    {
        public OrderModel$$Parcelable createFromParcel(Parcel parcel)
        {
            // Each top-level unparcel starts with a new IdentityCollection.
            return new OrderModel$$Parcelable(OrderModel$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public OrderModel$$Parcelable[] newArray(int size)
        {
            return new OrderModel$$Parcelable[size];
        }
    };
}
