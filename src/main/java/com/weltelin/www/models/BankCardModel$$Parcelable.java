/*
 * Wraps a BankCardModel so it can travel through an Android Parcel, using Parceler's
 * IdentityCollection to record each instance once. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read. Those two must visit the eleven
 * string fields in exactly the same order, because a Parcel stores no field names. Because write
 * and read take the collection as a parameter, a caller can pass one shared collection so that a
 * model met twice is written in full once and afterwards only as its integer key.
 */
package com.weltelin.www.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BankCardModel$$Parcelable implements Parcelable, ParcelWrapper<BankCardModel> {
 private BankCardModel bankCardModel;

 public BankCardModel$$Parcelable(BankCardModel model) {
 bankCardModel = model;
 }

 @Override
 public int describeContents() {
 return 0;
 }

 @Override
 public void writeToParcel(Parcel parcel, int flags) {
 write(bankCardModel, parcel, flags, new IdentityCollection());
  }

 public static void write(BankCardModel model, Parcel parcel, int flags, IdentityCollection identityCollection) {
 // getKey gives -1 for a model not yet in the collection; any other value means it was already
 // written, so only that key is sent.
 int identity = identityCollection.getKey(model);
 if (identity != -1) {
 parcel.writeInt(identity);
 } else {
 // put registers the model and returns its new key. The key goes first so that read can tell a
 // fresh instance from a back-reference.
 parcel.writeInt(identityCollection.put(model));
 parcel.writeString(model.getBankNum());
 parcel.writeString(model.getBankCardNumber());
 parcel.writeString(model.getCardName());
 parcel.writeString(model.getProvince());
 parcel.writeString(model.getServicePhone());
 parcel.writeString(model.getCity());
 parcel.writeString(model.getCardPreFixNum());
 parcel.writeString(model.getCardType());
 parcel.writeString(model.getBankName());
 parcel.writeString(model.getBankUrl());
 parcel.writeString(model.getLogoUrl());
 }
 }

 public static BankCardModel read(Parcel parcel, IdentityCollection identityCollection) {
 int identity = parcel.readInt();
 // A key already in the collection is a back-reference, so the earlier instance is returned
 // without reading any fields.
 if (identityCollection.containsKey(identity)) {
 // A key that is still only reserved belongs to a model whose fields are still being read, so
 // returning it would close a loop.
 if (identityCollection.isReserved(identity)) {
 throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
 }
 return (BankCardModel) identityCollection.get(identity);
 }
 // A placeholder key is reserved and the empty model is stored under it before any field is read;
 // the final put stores the model under the key read from the parcel.
 int key = identityCollection.reserve();
 BankCardModel model = new BankCardModel();
 identityCollection.put(key, model);
 // Reads follow write's order field for field; moving one line on either side shifts every later
 // field into the wrong setter.
 model.setBankNum(parcel.readString());
 model.setBankCardNumber(parcel.readString());
 model.setCardName(parcel.readString());
 model.setProvince(parcel.readString());
 model.setServicePhone(parcel.readString());
 model.setCity(parcel.readString());
 model.setCardPreFixNum(parcel.readString());
 model.setCardType(parcel.readString());
 model.setBankName(parcel.readString());
 model.setBankUrl(parcel.readString());
 model.setLogoUrl(parcel.readString());
 identityCollection.put(identity, model);
 return model;
  }

 @Override
 public BankCardModel getParcel() {
 return bankCardModel;
  }

 /**
  * Android finds this static field by name to rebuild the wrapper. Each call unwraps with a new
  * collection, so back-references resolve only within one written parcel.
  */
 public static final Parcelable.Creator<BankCardModel$$Parcelable> CREATOR = new Parcelable.Creator<BankCardModel$$Parcelable>() {
  @Override
  public BankCardModel$$Parcelable createFromParcel(Parcel parcel) {
  return new BankCardModel$$Parcelable(read(parcel, new IdentityCollection()));
   }

  @Override
  public BankCardModel$$Parcelable[] newArray(int size) {
  return new BankCardModel$$Parcelable[size];
   }
  };
}
