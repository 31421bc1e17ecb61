/*
 * Parceler-style wrapper that lets an InvoiceOrderViewModel pass through Android Parcels.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the static write
 * and read. Those two methods encode nine fields in one fixed order, so read can rebuild the
 * object through its setters. The identity collection means an instance that appears twice in one
 * parcel has its fields written once and is later referenced by its key.
 */
package com.weltelin.www.viewmodels;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class InvoiceOrderViewModel$$Parcelable implements Parcelable, ParcelWrapper<InvoiceOrderViewModel> {
  private InvoiceOrderViewModel invoiceOrderViewModel$$0;

  public InvoiceOrderViewModel$$Parcelable(InvoiceOrderViewModel invoiceOrderViewModel$$2) {
    invoiceOrderViewModel$$0 = invoiceOrderViewModel$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(invoiceOrderViewModel$$0, parcel, flags, new IdentityCollection());
  }

  /**
   * An int key is written first. If the instance is already in identitySet, only that key is
   * written; otherwise a new key from put is written, followed by the fields. Booleans are written
   * as the ints 1 and 0.
   */
  public static void write(InvoiceOrderViewModel invoiceOrderViewModel$$1, Parcel parcel, int flags, IdentityCollection identitySet) {
    int identity = identitySet.getKey(invoiceOrderViewModel$$1);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // The field order here must match read exactly, because inserting or reordering a field
      // shifts every later read.
      parcel.writeInt(identitySet.put(invoiceOrderViewModel$$1));
      parcel.writeString(invoiceOrderViewModel$$1.getNumber());
      parcel.writeString(invoiceOrderViewModel$$1.getTeaName());
      parcel.writeInt(invoiceOrderViewModel$$1.isSelect() ? 1 : 0);
      parcel.writeString(invoiceOrderViewModel$$1.getMoney());
      parcel.writeString(invoiceOrderViewModel$$1.getMonth());
      parcel.writeInt(invoiceOrderViewModel$$1.isFirstMonth() ? 1 : 0);
      parcel.writeString(invoiceOrderViewModel$$1.getId());
      parcel.writeString(invoiceOrderViewModel$$1.getTime());
      parcel.writeDouble(invoiceOrderViewModel$$1.getMoneyNumber());
    }
  }

  @Override
  public InvoiceOrderViewModel getParcel() {
    return invoiceOrderViewModel$$0;
  }

  public static final Parcelable.Creator<InvoiceOrderViewModel$$Parcelable> CREATOR = new Parcelable.Creator<InvoiceOrderViewModel$$Parcelable>() {
    @Override
    public InvoiceOrderViewModel$$Parcelable createFromParcel(Parcel parcel) {
      return new InvoiceOrderViewModel$$Parcelable(InvoiceOrderViewModel$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public InvoiceOrderViewModel$$Parcelable[] newArray(int size) {
      return new InvoiceOrderViewModel$$Parcelable[size];
    }
  };

  /**
   * Mirrors write: it reads the key, returns the instance already built for a known key, and
   * otherwise creates a new one and fills it in the same field order.
   */
  public static InvoiceOrderViewModel read(Parcel parcel, IdentityCollection identitySet) {
    int identity = parcel.readInt();
    if (identitySet.containsKey(identity)) {
      // A key that is only reserved, and not yet bound to a finished object, means the parcel
      // refers back to an instance that is still being built.
      if (identitySet.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return (InvoiceOrderViewModel) identitySet.get(identity);
      }
    } else {
      InvoiceOrderViewModel invoiceOrderViewModel$$2 = new InvoiceOrderViewModel();
      // The new instance is bound to a local reserved slot before its fields are read. After
      // reading, it is also stored under the parcel key so later references to that key resolve to
      // the same object.
      int assignedIdentity = identitySet.reserve();
      identitySet.put(assignedIdentity, invoiceOrderViewModel$$2);
      invoiceOrderViewModel$$2.setNumber(parcel.readString());
      invoiceOrderViewModel$$2.setTeaName(parcel.readString());
      // A boolean reads as true only for exactly 1, which matches the 1/0 encoding used by write.
      invoiceOrderViewModel$$2.setSelect(parcel.readInt() == 1);
      invoiceOrderViewModel$$2.setMoney(parcel.readString());
      invoiceOrderViewModel$$2.setMonth(parcel.readString());
      invoiceOrderViewModel$$2.setFirstMonth(parcel.readInt() == 1);
      invoiceOrderViewModel$$2.setId(parcel.readString());
      invoiceOrderViewModel$$2.setTime(parcel.readString());
      invoiceOrderViewModel$$2.setMoneyNumber(parcel.readDouble());
      identitySet.put(identity, invoiceOrderViewModel$$2);
      return invoiceOrderViewModel$$2;
    }
  }
}
