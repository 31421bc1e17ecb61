/*
 * Lets a DealModel travel inside an Android Parcel through the Parceler runtime. writeToParcel and
 * the CREATOR pass the work to the static write and read methods, which take an IdentityCollection
 * so a caller can supply its own. Each instance is written as an int key plus, on first sight
 * only, its twelve String properties. read consumes them in the same order to refill a new
 * DealModel, and resolves a known key to the object already built.
 */
package com.weltelin.www.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class DealModel$$Parcelable implements Parcelable, ParcelWrapper<DealModel> {
  private DealModel dealModel$$0;

  public DealModel$$Parcelable(DealModel dealModel$$2) {
    dealModel$$0 = dealModel$$2;
  }

  @Override
  public int describeContents() {
    // Zero means no special contents flag is set; only ints and strings are written.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // Each top-level write starts with a new IdentityCollection.
    write(dealModel$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(DealModel dealModel$$1, Parcel parcel$$3, int flags, IdentityCollection identity$$0) {
    int identityKey$$0 = identity$$0.getKey(dealModel$$1);
    // -1 from getKey marks an instance not written yet. A repeated instance costs one int and is
    // read back as the same object, not a copy.
    if (identityKey$$0 != -1) {
      parcel$$3.writeInt(identityKey$$0);
    } else {
      // The key is written ahead of the strings and is what read later checks. Null property
      // values pass through writeString unchanged.
      identityKey$$0 = identity$$0.put(dealModel$$1);
      parcel$$3.writeInt(identityKey$$0);
      parcel$$3.writeString(dealModel$$1.getRealName());
      parcel$$3.writeString(dealModel$$1.getShowName());
      // The parcel carries values only. If showName were dropped from write alone, setShowName
      // would receive the teaName value and every later setter would shift by one.
      parcel$$3.writeString(dealModel$$1.getTeaName());
      parcel$$3.writeString(dealModel$$1.getDealId());
      parcel$$3.writeString(dealModel$$1.getNickName());
      parcel$$3.writeString(dealModel$$1.getStandardEn());
      parcel$$3.writeString(dealModel$$1.getCount());
      parcel$$3.writeString(dealModel$$1.getAlias());
      parcel$$3.writeString(dealModel$$1.getType());
      parcel$$3.writeString(dealModel$$1.getUserId());
      parcel$$3.writeString(dealModel$$1.getContent());
      parcel$$3.writeString(dealModel$$1.getCreateAt());
    }
  }

  public static DealModel read(Parcel parcel$$4, IdentityCollection identity$$1) {
    int identityKey$$1 = parcel$$4.readInt();
    // A known key is a back-reference. If it is only reserved, that object is still being filled,
    // and read stops with the exception.
    if (identity$$1.containsKey(identityKey$$1)) {
      if (identity$$1.isReserved(identityKey$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (DealModel) identity$$1.get(identityKey$$1);
    }
    // reserve an identity slot while the fields are being read
    int reservedKey$$1 = identity$$1.reserve();
    DealModel dealModel$$0 = new DealModel();
    identity$$1.put(reservedKey$$1, dealModel$$0);
    dealModel$$0.setRealName(parcel$$4.readString());
    dealModel$$0.setShowName(parcel$$4.readString());
    dealModel$$0.setTeaName(parcel$$4.readString());
    dealModel$$0.setDealId(parcel$$4.readString());
    dealModel$$0.setNickName(parcel$$4.readString());
    dealModel$$0.setStandardEn(parcel$$4.readString());
    dealModel$$0.setCount(parcel$$4.readString());
    dealModel$$0.setAlias(parcel$$4.readString());
    dealModel$$0.setType(parcel$$4.readString());
    dealModel$$0.setUserId(parcel$$4.readString());
    dealModel$$0.setContent(parcel$$4.readString());
    dealModel$$0.setCreateAt(parcel$$4.readString());
    // The filled object is passed to IdentityCollection once more, under the key from the parcel instead of the
    // reserved one.
    identity$$1.put(identityKey$$1, dealModel$$0);
    return dealModel$$0;
  }

  @Override
  public DealModel getParcel() {
    return dealModel$$0;
  }

  /**
   * Android requires this public static CREATOR to rebuild the wrapper. newArray only allocates
   * slots that hold null.
   */
  public static final Parcelable.Creator<DealModel$$Parcelable> CREATOR = new Parcelable.Creator<DealModel$$Parcelable>() {
    @Override
    public DealModel$$Parcelable createFromParcel(Parcel parcel$$1) {
      // A fresh IdentityCollection for every incoming parcel.
      return new DealModel$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public DealModel$$Parcelable[] newArray(int size) {
      return new DealModel$$Parcelable[size];
    }
  };
}
