/*
 * Lets a ContactModel travel inside an Android Parcel through the Parceler runtime. writeToParcel
 * and the CREATOR pass the work to the static write and read methods, which take an
 * IdentityCollection so a caller can supply its own. An instance is written as an int key
 * followed, the first time only, by its ten String properties. read reverses this, turning a known
 * key back into the object already built, so property order in write and read has to stay
 * identical.
 */
package com.weltelin.www.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class ContactModel$$Parcelable implements Parcelable, ParcelWrapper<ContactModel> {
  private ContactModel contactModel$$0;

  public ContactModel$$Parcelable(ContactModel contactModel$$2) {
    contactModel$$0 = contactModel$$2;
  }

  @Override
  public int describeContents() {
    // Zero means no special contents flag is set; only ints and strings are written.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel$$2, int flags) {
    // A new IdentityCollection for each top-level write.
    write(contactModel$$0, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(ContactModel contactModel$$1, Parcel parcel$$3, int flags, IdentityCollection identity$$0) {
    int identityKey$$0 = identity$$0.getKey(contactModel$$1);
    // -1 is getKey's marker for an instance not seen yet. A repeat of the same instance costs one
    // int and is read back as the same object.
    if (identityKey$$0 != -1) {
      parcel$$3.writeInt(identityKey$$0);
    } else {
      // The key written right after registration is the one read looks up. The ten strings follow,
      // with null values included.
      identityKey$$0 = identity$$0.put(contactModel$$1);
      parcel$$3.writeInt(identityKey$$0);
      parcel$$3.writeString(contactModel$$1.getShowName());
      parcel$$3.writeString(contactModel$$1.getPinyin());
      // If uNickname were dropped from write alone, the third readString would carry uName's value
      // into setuNickname, and every later setter would shift by one.
      parcel$$3.writeString(contactModel$$1.getuNickname());
      parcel$$3.writeString(contactModel$$1.getuName());
      parcel$$3.writeString(contactModel$$1.getuPhone());
      parcel$$3.writeString(contactModel$$1.getuAlias());
      parcel$$3.writeString(contactModel$$1.getuPicture());
      parcel$$3.writeString(contactModel$$1.getShopId());
      parcel$$3.writeString(contactModel$$1.getUuid());
      parcel$$3.writeString(contactModel$$1.getuLastTradeTime());
    }
  }

  public static ContactModel read(Parcel parcel$$4, IdentityCollection identity$$1) {
    int identityKey$$1 = parcel$$4.readInt();
    // An existing key is a back-reference. If it is only reserved, its object is still being
    // built, and read stops with the exception.
    if (identity$$1.containsKey(identityKey$$1)) {
      if (identity$$1.isReserved(identityKey$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (ContactModel) identity$$1.get(identityKey$$1);
    }
    // reserve an identity slot while the fields are being read
    int reservedKey$$1 = identity$$1.reserve();
    ContactModel contactModel$$0 = new ContactModel();
    identity$$1.put(reservedKey$$1, contactModel$$0);
    contactModel$$0.setShowName(parcel$$4.readString());
    contactModel$$0.setPinyin(parcel$$4.readString());
    contactModel$$0.setuNickname(parcel$$4.readString());
    contactModel$$0.setuName(parcel$$4.readString());
    contactModel$$0.setuPhone(parcel$$4.readString());
    contactModel$$0.setuAlias(parcel$$4.readString());
    contactModel$$0.setuPicture(parcel$$4.readString());
    contactModel$$0.setShopId(parcel$$4.readString());
    contactModel$$0.setUuid(parcel$$4.readString());
    contactModel$$0.setuLastTradeTime(parcel$$4.readString());
    // The filled object goes to IdentityCollection again, under the key from the parcel rather than the reserved
    // one.
    identity$$1.put(identityKey$$1, contactModel$$0);
    return contactModel$$0;
  }

  @Override
  public ContactModel getParcel() {
    return contactModel$$0;
  }

  /**
   * Android requires this public static CREATOR to rebuild the wrapper. newArray only allocates
   * slots that hold null.
   */
  public static final Parcelable.Creator<ContactModel$$Parcelable> CREATOR = new Parcelable.Creator<ContactModel$$Parcelable>() {
    @Override
    public ContactModel$$Parcelable createFromParcel(Parcel parcel$$1) {
      // A fresh IdentityCollection per incoming parcel.
      return new ContactModel$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public ContactModel$$Parcelable[] newArray(int size) {
      return new ContactModel$$Parcelable[size];
    }
  };
}
