/*
 * Wraps a BuyTeaModel so it can travel through an Android Parcel, using Parceler's
 * IdentityCollection so that each instance is written in full only once. writeToParcel and CREATOR
 * each start a fresh collection and call the static write and read. These handle twelve strings
 * and one DepotTea list in the same order: ten strings, then the list as a count followed by
 * serialized elements, then teaId and spuId. Changing the order on one side breaks every field
 * read after it.
 */
package com.weltelin.www.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltelin.www.servermodels.DepotTea;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class BuyTeaModel$$Parcelable implements Parcelable, ParcelWrapper<BuyTeaModel> {
 private BuyTeaModel buyTeaModel;

 public BuyTeaModel$$Parcelable(BuyTeaModel model) {
 buyTeaModel = model;
 }

 @Override
 public int describeContents() {
 return 0;
 }

 @Override
 public void writeToParcel(Parcel parcel, int flags) {
 write(buyTeaModel, parcel, flags, new IdentityCollection());
  }

 public static void write(BuyTeaModel model, Parcel parcel, int flags, IdentityCollection identityCollection) {
 // A key other than -1 means this model was already written into this collection, so only its key
 // is sent.
 int identity = identityCollection.getKey(model);
 if (identity != -1) {
 parcel.writeInt(identity);
 } else {
 parcel.writeInt(identityCollection.put(model));
 parcel.writeString(model.getTeaType());
 parcel.writeString(model.getPeriod());
 parcel.writeString(model.getPreTime());
 parcel.writeString(model.getTitle());
 parcel.writeString(model.getIsAttention());
 parcel.writeString(model.getIsNewTea());
 parcel.writeString(model.getTeaName());
 parcel.writeString(model.getPictureAddr());
 parcel.writeString(model.getPrice());
 parcel.writeString(model.getStandardEn());
 // A null list is written as the count -1 so that read can restore null rather than an empty list;
 // an empty list writes 0 and no elements.
 if (model.getDepotTeas() == null) {
 parcel.writeInt(-1);
 } else {
 parcel.writeInt(model.getDepotTeas().size());
 for (DepotTea depotTea : model.getDepotTeas()) {
 // Elements are written one after another through Java serialization, outside the
 // IdentityCollection, so they are not checked for repeats.
 parcel.writeSerializable(depotTea);
     }
 }
 parcel.writeString(model.getTeaId());
 parcel.writeString(model.getSpuId());
 }
 }

 public static BuyTeaModel read(Parcel parcel, IdentityCollection identityCollection) {
 int identity = parcel.readInt();
 // A known key returns the earlier instance at once. A key that is only reserved means that
 // model's fields are still being read, which stops reading with an exception.
 if (identityCollection.containsKey(identity)) {
 if (identityCollection.isReserved(identity)) {
 throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
 }
 return (BuyTeaModel) identityCollection.get(identity);
 }
 // The empty model is stored under a reserved key before its fields are read, then stored again
 // under the parcel's key once it is complete.
 int key = identityCollection.reserve();
 BuyTeaModel model = new BuyTeaModel();
 identityCollection.put(key, model);
 model.setTeaType(parcel.readString());
 model.setPeriod(parcel.readString());
 model.setPreTime(parcel.readString());
 model.setTitle(parcel.readString());
 model.setIsAttention(parcel.readString());
 model.setIsNewTea(parcel.readString());
 model.setTeaName(parcel.readString());
 model.setPictureAddr(parcel.readString());
 model.setPrice(parcel.readString());
 model.setStandardEn(parcel.readString());
 int size = parcel.readInt();
 ArrayList<DepotTea> depotTeas;
 // Any negative count restores a null list. For example, a count of 2 reads two serialized entries
 // into an ArrayList sized for 2.
 if (size < 0) {
 depotTeas = null;
 } else {
 depotTeas = new ArrayList<DepotTea>(size);
 for (int i = 0; i < size; i++) {
 // Each element is deserialized on its own and cast to DepotTea.
 depotTeas.add((DepotTea) parcel.readSerializable());
     }
 }
 model.setDepotTeas(depotTeas);
 // teaId and spuId come after the list, matching write, so they are read only after every list
 // element has been consumed.
 model.setTeaId(parcel.readString());
 model.setSpuId(parcel.readString());
 identityCollection.put(identity, model);
 return model;
  }

 @Override
 public BuyTeaModel getParcel() {
 return buyTeaModel;
  }

 public static final Parcelable.Creator<BuyTeaModel$$Parcelable> CREATOR = new Parcelable.Creator<BuyTeaModel$$Parcelable>() {
  @Override
  public BuyTeaModel$$Parcelable createFromParcel(Parcel parcel) {
  return new BuyTeaModel$$Parcelable(read(parcel, new IdentityCollection()));
   }

  @Override
  public BuyTeaModel$$Parcelable[] newArray(int size) {
  return new BuyTeaModel$$Parcelable[size];
   }
  };
}
