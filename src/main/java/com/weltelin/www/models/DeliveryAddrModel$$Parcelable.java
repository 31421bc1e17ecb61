/*
 * Lets a DeliveryAddrModel travel inside an Android Parcel through the Parceler runtime.
 * writeToParcel and the CREATOR pass the work to the static write and read methods, which take an
 * IdentityCollection so a caller can supply its own. An instance becomes an int key plus, the
 * first time only, its eight String properties. read takes the same sequence back in the same
 * order to refill a new instance, and resolves a known key to the object already built.
 */
package com.weltelin.www.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class DeliveryAddrModel$$Parcelable implements Parcelable, ParcelWrapper<DeliveryAddrModel> {
  private DeliveryAddrModel deliveryAddrModel$$0;

  public DeliveryAddrModel$$Parcelable(DeliveryAddrModel deliveryAddrModel$$2) {
    deliveryAddrModel$$0 = deliveryAddrModel$$2;
  }

  @Override
  public int describeContents() {
    // Zero means no special contents flag is set; only ints and strings are written.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // A new IdentityCollection for each top-level write.
    write(deliveryAddrModel$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(DeliveryAddrModel deliveryAddrModel$$1, Parcel parcel$$3, int flags, IdentityCollection identity$$0) {
    int identityKey$$0 = identity$$0.getKey(deliveryAddrModel$$1);
    // getKey gives -1 for an instance not written yet. Otherwise only the key goes out, and read
    // maps it back to the same object.
    if (identityKey$$0 != -1) {
      parcel$$3.writeInt(identityKey$$0);
    } else {
      // The key is written before the strings and is the one read checks first. A null property is
      // written and read back as null.
      identityKey$$0 = identity$$0.put(deliveryAddrModel$$1);
      parcel$$3.writeInt(identityKey$$0);
      parcel$$3.writeString(deliveryAddrModel$$1.getProvince());
      // The parcel carries values only. If city were dropped from write alone, setCity would
      // receive the addrUuid value and each later setter would shift by one.
      parcel$$3.writeString(deliveryAddrModel$$1.getCity());
      parcel$$3.writeString(deliveryAddrModel$$1.getAddrUuid());
      parcel$$3.writeString(deliveryAddrModel$$1.getTelephone());
      parcel$$3.writeString(deliveryAddrModel$$1.getDetails());
      parcel$$3.writeString(deliveryAddrModel$$1.getState());
      parcel$$3.writeString(deliveryAddrModel$$1.getUserName());
      parcel$$3.writeString(deliveryAddrModel$$1.getRegion());
    }
  }

  public static DeliveryAddrModel read(Parcel parcel$$4, IdentityCollection identity$$1) {
    int identityKey$$1 = parcel$$4.readInt();
    // A known key is a back-reference. If it is only reserved, that object is still being filled,
    // and read stops with the exception.
    if (identity$$1.containsKey(identityKey$$1)) {
      if (identity$$1.isReserved(identityKey$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (DeliveryAddrModel) identity$$1.get(identityKey$$1);
    }
    // reserve an identity slot while the fields are being read
    int reservedKey$$1 = identity$$1.reserve();
    DeliveryAddrModel deliveryAddrModel$$0 = new DeliveryAddrModel();
    identity$$1.put(reservedKey$$1, deliveryAddrModel$$0);
    deliveryAddrModel$$0.setProvince(parcel$$4.readString());
    deliveryAddrModel$$0.setCity(parcel$$4.readString());
    deliveryAddrModel$$0.setAddrUuid(parcel$$4.readString());
    deliveryAddrModel$$0.setTelephone(parcel$$4.readString());
    deliveryAddrModel$$0.setDetails(parcel$$4.readString());
    deliveryAddrModel$$0.setState(parcel$$4.readString());
    deliveryAddrModel$$0.setUserName(parcel$$4.readString());
    deliveryAddrModel$$0.setRegion(parcel$$4.readString());
    // The object is handed to IdentityCollection again, under the parcel's key rather than the reserved one.
    identity$$1.put(identityKey$$1, deliveryAddrModel$$0);
    return deliveryAddrModel$$0;
  }

  @Override
  public DeliveryAddrModel getParcel() {
    return deliveryAddrModel$$0;
  }

  /**
   * Android requires this public static CREATOR to rebuild the wrapper. newArray only allocates
   * slots that hold null.
   */
  public static final Parcelable.Creator<DeliveryAddrModel$$Parcelable> CREATOR = new Parcelable.Creator<DeliveryAddrModel$$Parcelable>() {
    @Override
    public DeliveryAddrModel$$Parcelable createFromParcel(Parcel parcel$$1) {
      // Every incoming parcel is read with a fresh IdentityCollection.
      return new DeliveryAddrModel$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public DeliveryAddrModel$$Parcelable[] newArray(int size) {
      return new DeliveryAddrModel$$Parcelable[size];
    }
  };
}
