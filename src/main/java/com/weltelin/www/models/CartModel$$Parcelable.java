/*
 * Lets a CartModel travel inside an Android Parcel, with the Parceler runtime's IdentityCollection
 * tracking instances. writeToParcel and the CREATOR pass the work to the static write and read
 * methods, which take the collection as a parameter so a caller can supply its own. write emits an
 * int key and then, the first time an instance is seen, its fourteen String properties. read
 * consumes the same sequence and rebuilds the model through the no-argument constructor and
 * setters, so the two property lists must stay in the same order.
 */
package com.weltelin.www.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class CartModel$$Parcelable implements Parcelable, ParcelWrapper<CartModel> {
  /**
   * The wrapped model, set by the constructor and returned as the same instance by getParcel, not
   * a copy.
   */
  private CartModel cartModel$$0;

  public CartModel$$Parcelable(CartModel cartModel$$2) {
    cartModel$$0 = cartModel$$2;
  }

  @Override
  public int describeContents() {
    // Zero means no contents flag such as CONTENTS_FILE_DESCRIPTOR is set, since only ints and
    // strings are written.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // A new IdentityCollection for each top-level write, so nothing carries over from earlier parcels.
    write(cartModel$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(CartModel cartModel$$1, Parcel parcel$$3, int flags, IdentityCollection identity$$0) {
    int identityKey$$0 = identity$$0.getKey(cartModel$$1);
    // getKey returns -1 for an instance this collection has not seen yet. Any other key means the
    // instance was already written, so only the int goes out and read resolves it to that same
    // object.
    if (identityKey$$0 != -1) {
      parcel$$3.writeInt(identityKey$$0);
    } else {
      // The key from put is written ahead of the strings and is what read looks up later.
      // writeString accepts null, so unset fields come back as null.
      identityKey$$0 = identity$$0.put(cartModel$$1);
      parcel$$3.writeInt(identityKey$$0);
      // The parcel carries values only, so this order is the contract with read. If depotName were
      // dropped from write alone, setDepotName would receive the picAddr value and every later
      // setter would shift by one.
      parcel$$3.writeString(cartModel$$1.getTeaType());
      parcel$$3.writeString(cartModel$$1.getDepotName());
      parcel$$3.writeString(cartModel$$1.getPicAddr());
      parcel$$3.writeString(cartModel$$1.getCartId());
      parcel$$3.writeString(cartModel$$1.getCount());
      parcel$$3.writeString(cartModel$$1.getDepotId());
      parcel$$3.writeString(cartModel$$1.getType());
      parcel$$3.writeString(cartModel$$1.getTeaName());
      parcel$$3.writeString(cartModel$$1.getStandardEn());
      parcel$$3.writeString(cartModel$$1.getOnlineGuidancePrice());
      parcel$$3.writeString(cartModel$$1.getRelevantId());
      parcel$$3.writeString(cartModel$$1.getState());
      parcel$$3.writeString(cartModel$$1.getWaitCount());
      parcel$$3.writeString(cartModel$$1.getTeaTypeCn());
    }
  }

  public static CartModel read(Parcel parcel$$4, IdentityCollection identity$$1) {
    int identityKey$$1 = parcel$$4.readInt();
    // A key that is already known is a back-reference. If the key is only reserved, its object is
    // still being filled, and read stops with the exception.
    if (identity$$1.containsKey(identityKey$$1)) {
      if (identity$$1.isReserved(identityKey$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (CartModel) identity$$1.get(identityKey$$1);
    }
    // reserve an identity slot while the fields are being read
    int reservedKey$$1 = identity$$1.reserve();
    CartModel cartModel$$0 = new CartModel();
    identity$$1.put(reservedKey$$1, cartModel$$0);
    cartModel$$0.setTeaType(parcel$$4.readString());
    cartModel$$0.setDepotName(parcel$$4.readString());
    cartModel$$0.setPicAddr(parcel$$4.readString());
    cartModel$$0.setCartId(parcel$$4.readString());
    cartModel$$0.setCount(parcel$$4.readString());
    cartModel$$0.setDepotId(parcel$$4.readString());
    cartModel$$0.setType(parcel$$4.readString());
    cartModel$$0.setTeaName(parcel$$4.readString());
    cartModel$$0.setStandardEn(parcel$$4.readString());
    cartModel$$0.setOnlineGuidancePrice(parcel$$4.readString());
    cartModel$$0.setRelevantId(parcel$$4.readString());
    cartModel$$0.setState(parcel$$4.readString());
    cartModel$$0.setWaitCount(parcel$$4.readString());
    cartModel$$0.setTeaTypeCn(parcel$$4.readString());
    // The filled object is handed to IdentityCollection again, this time under the key read from the parcel
    // rather than the reserved one.
    identity$$1.put(identityKey$$1, cartModel$$0);
    return cartModel$$0;
  }

  @Override
  public CartModel getParcel() {
    return cartModel$$0;
  }

  /**
   * Android requires this public static CREATOR to rebuild the wrapper. newArray only allocates
   * slots that hold null.
   */
  public static final Parcelable.Creator<CartModel$$Parcelable> CREATOR = new Parcelable.Creator<CartModel$$Parcelable>() {
    @Override
    public CartModel$$Parcelable createFromParcel(Parcel parcel$$1) {
      // Each incoming parcel is read with a fresh IdentityCollection.
      return new CartModel$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public CartModel$$Parcelable[] newArray(int size) {
      return new CartModel$$Parcelable[size];
    }
  };
}
