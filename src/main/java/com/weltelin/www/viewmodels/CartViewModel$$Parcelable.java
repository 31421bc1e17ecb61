/*
 * Converts a CartViewModel to and from an Android Parcel using the Parceler runtime. Android calls
 * CREATOR and writeToParcel, which start a fresh IdentityCollection and pass it to the static read
 * and write. write emits an integer key and then every field in a fixed order, and read consumes
 * them in exactly that order. The nested CartModel is handed to CartModel$$Parcelable with the
 * same IdentityCollection. An instance met again within one parcel is therefore stored once and
 * later referenced only by its key.
 */
package com.weltelin.www.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltelin.www.models.CartModel$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CartViewModel$$Parcelable
    implements Parcelable, ParcelWrapper<CartViewModel> {
    /**
     * The wrapped instance: set by the constructor or by CREATOR, and returned unchanged by
     * getParcel.
     */
    private CartViewModel cartViewModel;
    /**
     * Each createFromParcel uses a new IdentityCollection, so identity keys only mean something
     * within a single parcel.
     */
    public static final Creator<CartViewModel$$Parcelable> CREATOR =
            new Creator<CartViewModel$$Parcelable>() {
                @Override
                public CartViewModel$$Parcelable createFromParcel(Parcel parcel) {
                    return new CartViewModel$$Parcelable(CartViewModel$$Parcelable.read(parcel,
                                                                                        new IdentityCollection()));
                }

                @Override
                public CartViewModel$$Parcelable[] newArray(int size) {
                    return new CartViewModel$$Parcelable[size];
                }
            };

    public CartViewModel$$Parcelable(CartViewModel cartViewModel) {
        this.cartViewModel = cartViewModel;
    }

    /**
     * 0 means no special objects, such as file descriptors, are flagged in the parcel.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(cartViewModel, parcel, flags, new IdentityCollection());
    }

    /**
     * Adding, removing or reordering a field here requires the same change in read, or every later
     * value is read into the wrong field.
     */
    public static void write(CartViewModel cartViewModel, Parcel parcel, int flags,
                             IdentityCollection identityMap) {
        // -1 marks an instance not yet written in this parcel; any other key means only that key
        // is written.
        int identity = identityMap.getKey(cartViewModel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The instance is registered before its fields are written, so a reference back to it
            // from the nested model is written as a key.
            parcel.writeInt(identityMap.put(cartViewModel));
            parcel.writeString(cartViewModel.getUnitPrice());
            parcel.writeString(cartViewModel.getTeaType());
            // Booleans travel as int 1 or 0 because read compares the int to 1.
            parcel.writeInt(cartViewModel.isInadequate() ? 1 : 0);
            parcel.writeString(cartViewModel.getDepotName());
            parcel.writeString(cartViewModel.getSumPrice());
            parcel.writeString(cartViewModel.getPicAddr());
            parcel.writeString(cartViewModel.getCartId());
            parcel.writeString(cartViewModel.getCount());
            parcel.writeString(cartViewModel.getDepotId());
            parcel.writeInt(cartViewModel.isChoose() ? 1 : 0);
            parcel.writeString(cartViewModel.getType());
            parcel.writeString(cartViewModel.getWaitCountNumber());
            parcel.writeString(cartViewModel.getTeaName());
            parcel.writeInt(cartViewModel.isDeleted() ? 1 : 0);
            parcel.writeInt(cartViewModel.isPiece() ? 1 : 0);
            parcel.writeString(cartViewModel.getRelevantId());
            parcel.writeString(cartViewModel.getPrice());
            parcel.writeString(cartViewModel.getStandardEn());
            parcel.writeInt(cartViewModel.isInvalid() ? 1 : 0);
            // The nested model is written inline at this position and shares identityMap, so read
            // must call CartModel$$Parcelable.read at the same point.
            CartModel$$Parcelable.write(cartViewModel.getModel(), parcel,
                                        flags, identityMap);
            parcel.writeString(cartViewModel.getOnlyNumber());
            parcel.writeString(cartViewModel.getWaitCount());
            parcel.writeInt(cartViewModel.isModifed() ? 1 : 0);
        }
    }

    /**
     * A new instance is built with the no-argument constructor and filled through setters in
     * write's order. A known key returns the instance already built.
     */
    public static CartViewModel read(Parcel parcel,
                                     IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is reserved but not yet filled means the object refers back to itself
            // while it is still being built, which this path refuses.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CartViewModel) identityMap.get(identity);
        } else {
            // The slot is reserved before any field is read, so the nested CartModel read can
            // detect such a loop.
            int reservation = identityMap.reserve();
            CartViewModel cartViewModel = new CartViewModel();
            // The empty object is stored under the reservation before its fields are filled, so
            // references to it met during the nested read resolve to this same object.
            identityMap.put(reservation, cartViewModel);
            cartViewModel.setUnitPrice(parcel.readString());
            cartViewModel.setTeaType(parcel.readString());
            // Only 1 becomes true; any other int becomes false.
            cartViewModel.setInadequate(parcel.readInt() == 1);
            cartViewModel.setDepotName(parcel.readString());
            cartViewModel.setSumPrice(parcel.readString());
            cartViewModel.setPicAddr(parcel.readString());
            cartViewModel.setCartId(parcel.readString());
            cartViewModel.setCount(parcel.readString());
            cartViewModel.setDepotId(parcel.readString());
            cartViewModel.setChoose(parcel.readInt() == 1);
            cartViewModel.setType(parcel.readString());
            cartViewModel.setWaitCountNumber(parcel.readString());
            cartViewModel.setTeaName(parcel.readString());
            cartViewModel.setDeleted(parcel.readInt() == 1);
            cartViewModel.setPiece(parcel.readInt() == 1);
            cartViewModel.setRelevantId(parcel.readString());
            cartViewModel.setPrice(parcel.readString());
            cartViewModel.setStandardEn(parcel.readString());
            cartViewModel.setInvalid(parcel.readInt() == 1);
            cartViewModel.setModel(CartModel$$Parcelable.read(parcel,
                                                              identityMap));
            cartViewModel.setOnlyNumber(parcel.readString());
            cartViewModel.setWaitCount(parcel.readString());
            cartViewModel.setModifed(parcel.readInt() == 1);
            // After all fields are read, the finished object is stored under the key that was read
            // from the parcel.
            identityMap.put(identity, cartViewModel);
            return cartViewModel;
        }
    }

    @Override
    public CartViewModel getParcel() {
        return cartViewModel;
    }
}
