/*
 * Wraps a BillModel so it can travel through an Android Parcel, recording each instance once in
 * Parceler's IdentityCollection. writeToParcel and CREATOR start a fresh collection and delegate
 * to the static write and read, which must handle the nine string fields in the same order. A
 * model already in a shared collection is written and read back only as its integer key.
 */
package com.weltelin.www.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BillModel$$Parcelable implements Parcelable, ParcelWrapper<BillModel> {
 private BillModel billModel;

 public BillModel$$Parcelable(BillModel model) {
 billModel = model;
 }

 @Override
 public int describeContents() {
 return 0;
 }

 @Override
 public void writeToParcel(Parcel parcel, int flags) {
 write(billModel, parcel, flags, new IdentityCollection());
  }

 public static void write(BillModel model, Parcel parcel, int flags, IdentityCollection identityCollection) {
 // -1 means the model is new to this collection; otherwise only its existing key is written.
 int identity = identityCollection.getKey(model);
 if (identity != -1) {
 parcel.writeInt(identity);
 } else {
 parcel.writeInt(identityCollection.put(model));
 // month is sent as its own field, so a rebuilt bill keeps the month even though BillModel's Bill
 // constructor is not run when it is read.
 parcel.writeString(model.getbUuid());
 parcel.writeString(model.getMonth());
 parcel.writeString(model.getRelevantId());
 parcel.writeString(model.getMoneyOrState());
 parcel.writeString(model.getTypeCn());
 parcel.writeString(model.getTime());
 parcel.writeString(model.getTitle());
 parcel.writeString(model.getType());
 parcel.writeString(model.getRelevantChildId());
 }
 }

 public static BillModel read(Parcel parcel, IdentityCollection identityCollection) {
 int identity = parcel.readInt();
 // A known key returns the earlier instance without consuming any fields; a key that is only
 // reserved means the model is still under construction, which is treated as a loop.
 if (identityCollection.containsKey(identity)) {
 if (identityCollection.isReserved(identity)) {
 throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
 }
 return (BillModel) identityCollection.get(identity);
 }
 // The model is stored under a reserved key before fields are read, then re-stored under the
 // parcel's own key once it is complete.
 int key = identityCollection.reserve();
 BillModel model = new BillModel();
 identityCollection.put(key, model);
 // Each read must match write's order; nine strings are consumed in total.
 model.setbUuid(parcel.readString());
 model.setMonth(parcel.readString());
 model.setRelevantId(parcel.readString());
 model.setMoneyOrState(parcel.readString());
 model.setTypeCn(parcel.readString());
 model.setTime(parcel.readString());
 model.setTitle(parcel.readString());
 model.setType(parcel.readString());
 model.setRelevantChildId(parcel.readString());
 identityCollection.put(identity, model);
 return model;
  }

 @Override
 public BillModel getParcel() {
 return billModel;
  }

 /**
  * Each createFromParcel uses a fresh IdentityCollection, so back-references never span separate
  * parcels.
  */
 public static final Parcelable.Creator<BillModel$$Parcelable> CREATOR = new Parcelable.Creator<BillModel$$Parcelable>() {
  @Override
  public BillModel$$Parcelable createFromParcel(Parcel parcel) {
  return new BillModel$$Parcelable(read(parcel, new IdentityCollection()));
   }

  @Override
  public BillModel$$Parcelable[] newArray(int size) {
  return new BillModel$$Parcelable[size];
   }
  };
}
