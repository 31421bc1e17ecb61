/*
 * Carries a Depot through an Android Parcel: write puts its fields in a fixed order and read takes
 * them back in that same order. A fresh IdentityCollection per top-level write or read gives each
 * Depot a key, so a repeated instance is written as its key alone and read back as the same
 * object. Each DepotTea in the list goes through Java serialization.
 */
package com.weltelin.www.servermodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Depot$$Parcelable implements Parcelable, ParcelWrapper<Depot> {
    private Depot depot$$0;

    public Depot$$Parcelable(Depot depot) {
        this.depot$$0 = depot;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        write(this.depot$$0, parcel, i, new IdentityCollection());
    }

    public static void write(Depot depot, Parcel parcel, int i, IdentityCollection identityCollection) {
        // A key other than -1 means this Depot was already written in this parcel, so only the key
        // is written.
        int key = identityCollection.getKey(depot);
        if (key != -1) {
            parcel.writeInt(key);
            return;
        }
        // Reads must follow this order exactly; a depot with two teas yields key, name, slice
        // count, 2, tea, tea, id, unit number, spu id, priceCount.
        parcel.writeInt(identityCollection.put(depot));
        parcel.writeString(depot.getDepotName());
        parcel.writeString(depot.getSliceCount());
        // A count of -1 marks a null tea list
        if (depot.getDepotTeas() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(depot.getDepotTeas().size());
            for (DepotTea tea : depot.getDepotTeas()) {
                parcel.writeSerializable(tea);
            }
        }
        parcel.writeString(depot.getDepotId());
        parcel.writeString(depot.getUnitNum());
        parcel.writeString(depot.getSpuId());
        parcel.writeString(depot.getPriceCount());
    }

    public static Depot read(Parcel parcel, IdentityCollection identityCollection) {
        int readInt = parcel.readInt();
        if (identityCollection.containsKey(readInt)) {
            // A reserved key names a Depot still being read, so meeting it again means a reference
            // loop.
            if (identityCollection.isReserved(readInt)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Depot) identityCollection.get(readInt);
        }
        // Registering before the fields are read is what lets that loop check catch a cycle.
        int reservedKey = identityCollection.reserve();
        Depot depot = new Depot();
        identityCollection.put(reservedKey, depot);
        depot.setDepotName(parcel.readString());
        depot.setSliceCount(parcel.readString());
        int teaCount = parcel.readInt();
        ArrayList<DepotTea> arrayList = null;
        // Here 0 gives an empty list and -1 gives null, preserving the difference write recorded.
        if (teaCount >= 0) {
            arrayList = new ArrayList<>(teaCount);
            for (int i = 0; i < teaCount; i++) {
                arrayList.add((DepotTea) parcel.readSerializable());
            }
        }
        depot.setDepotTeas(arrayList);
        depot.setDepotId(parcel.readString());
        depot.setUnitNum(parcel.readString());
        depot.setSpuId(parcel.readString());
        depot.setPriceCount(parcel.readString());
        identityCollection.put(readInt, depot);
        return depot;
    }

    public Depot getParcel() {
        return this.depot$$0;
    }

    public static final Creator<Depot$$Parcelable> CREATOR = new Creator<Depot$$Parcelable>() {
        public Depot$$Parcelable createFromParcel(Parcel parcel) {
            return new Depot$$Parcelable(Depot$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Depot$$Parcelable[] newArray(int size) {
            return new Depot$$Parcelable[size];
        }
    };
}
