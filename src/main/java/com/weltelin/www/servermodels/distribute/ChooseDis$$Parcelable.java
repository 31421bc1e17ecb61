/*
 * Lets a ChooseDis travel inside an Android Parcel by writing its fields in a fixed order and
 * rebuilding them in the same order. write and read share an IdentityCollection that gives each
 * object an integer id, so an object already handled in the same parcel is sent as its id alone
 * and comes back as the same instance. writeToParcel and createFromParcel each start a fresh
 * IdentityCollection, so ids have meaning only within one parcel. The order of values in write and
 * read must stay in step, or later fields are read from the wrong position.
 */
package com.weltelin.www.servermodels.distribute;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltelin.www.servermodels.Depot;
import com.weltelin.www.servermodels.Depot$$Parcelable;

import java.util.ArrayList;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

@SuppressWarnings("unchecked")
public class ChooseDis$$Parcelable implements Parcelable, ParcelWrapper<ChooseDis> {
    private ChooseDis chooseDis;

    /**
     * Android calls this creator to rebuild the wrapper from a parcel, and newArray to size arrays
     * of wrappers.
     */
    public static final Parcelable.Creator<ChooseDis$$Parcelable> CREATOR = new Parcelable.Creator<ChooseDis$$Parcelable>() {
        @Override
        public ChooseDis$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection starts id matching afresh for the object graph read from
            // this one parcel.
            return new ChooseDis$$Parcelable(ChooseDis$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ChooseDis$$Parcelable[] newArray(int size) {
            return new ChooseDis$$Parcelable[size];
        }
    };

    public ChooseDis$$Parcelable(ChooseDis chooseDis) {
        this.chooseDis = chooseDis;
    }

    @Override
    public ChooseDis getParcel() {
        return chooseDis;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(chooseDis, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static void write(ChooseDis chooseDis, Parcel parcel, int flags, IdentityCollection identityMap) {
        // A value other than -1 means this exact instance was already written in this parcel, so
        // only its id is sent and read returns the earlier object.
        int identity = identityMap.getKey(chooseDis);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put records the instance and returns its new id, which goes first so read can
            // register the object before its fields.
            parcel.writeInt(identityMap.put(chooseDis));
            parcel.writeString(chooseDis.getTeaType());
            parcel.writeString(chooseDis.getTeaName());
            parcel.writeString(chooseDis.getSliceCount());
            // A null list is written as count -1 and read back as null, while an empty list writes
            // 0 and reads back empty; two depots write 2 followed by each depot's record.
            if(chooseDis.getDepots() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(chooseDis.getDepots().size());
                for (Depot depot : chooseDis.getDepots()) {
                    // Depots share the same identityMap, so a depot that appears twice is written
                    // in full once and as an id after that.
                    Depot$$Parcelable.write(depot, parcel, flags, identityMap);
                }
            }
            parcel.writeString(chooseDis.getUnitNum());
            parcel.writeString(chooseDis.getSpuId());
        }
    }

    public static ChooseDis read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // An id seen earlier in this parcel refers to an object already rebuilt, so no further
        // fields follow it.
        if (identityMap.containsKey(identity)) {
            // A reserved id has no finished object yet, so reaching it again means a reference
            // back into an object still being built, and reading stops with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ChooseDis) identityMap.get(identity);
        } else {
            // The new object is registered before its fields are read, so nested depot reads that
            // refer back to it find this instance.
            int identityNormalized = identityMap.reserve();
            ChooseDis chooseDis = new ChooseDis();
            identityMap.put(identityNormalized, chooseDis);
            chooseDis.setTeaType(parcel.readString());
            chooseDis.setTeaName(parcel.readString());
            chooseDis.setSliceCount(parcel.readString());
            ArrayList<Depot> depots;
            int depotCount = parcel.readInt();
            if (depotCount < 0) {
                depots = null;
            } else {
                depots = new ArrayList<Depot>(depotCount);
                for (int i = 0; i < depotCount; i++) {
                    Depot depot = Depot$$Parcelable.read(parcel, identityMap);
                    depots.add(depot);
                }
            }
            chooseDis.setDepots(depots);
            chooseDis.setUnitNum(parcel.readString());
            chooseDis.setSpuId(parcel.readString());
            // The object is also filed under the id written in the parcel, so later references
            // carrying that id resolve to it.
            identityMap.put(identity, chooseDis);
            return chooseDis;
        }
    }
}
