/*
 * Flattens a PreTeaChooseSize into an Android Parcel and rebuilds it, using an IdentityCollection
 * so one instance met twice in the same parcel is written once and read back as one shared object.
 * write emits an identity int, then 13 Strings, the depot list as a count followed by each Depot
 * through Depot$$Parcelable, then 10 more Strings; read consumes them in exactly that order.
 * writeToParcel and CREATOR each start a new identity map and call these static methods. Any field
 * added to PreTeaChooseSize is lost across a parcel unless it is added at the same position in
 * both read and write.
 */
package com.weltelin.www.servermodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class PreTeaChooseSize$$Parcelable implements Parcelable, ParcelWrapper<PreTeaChooseSize> {
    /**
     * The wrapped model; getParcel hands back the same instance given to the constructor or
     * rebuilt by CREATOR.
     */
    private PreTeaChooseSize preTeaChooseSize$$0;

    public PreTeaChooseSize$$Parcelable(PreTeaChooseSize preTeaChooseSize) {
        this.preTeaChooseSize$$0 = preTeaChooseSize;
    }

    public int describeContents() {
        return 0;
    }

    public PreTeaChooseSize getParcel() {
        return this.preTeaChooseSize$$0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.preTeaChooseSize$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * Android uses CREATOR to rebuild the wrapper. Like writeToParcel, each call starts with a new
     * IdentityCollection.
     */
    public static final Creator<PreTeaChooseSize$$Parcelable> CREATOR = new Parcelable.Creator<PreTeaChooseSize$$Parcelable>() {

        @Override
        public PreTeaChooseSize$$Parcelable createFromParcel(Parcel parcel) {
            // The identity map lives for this whole call, so a repeated identity inside one parcel
            // still resolves to one instance.
            return new PreTeaChooseSize$$Parcelable(PreTeaChooseSize$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public PreTeaChooseSize$$Parcelable[] newArray(int size) {
            return new PreTeaChooseSize$$Parcelable[size];
        }
    };

    /**
     * Returns either a new instance or the one already built for this identity in the same parcel,
     * so callers must not assume a fresh object.
     */
    public static PreTeaChooseSize read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key that is only reserved has no instance to return, so reading stops here with an
            // exception.
            if (identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            return (PreTeaChooseSize) identityMap.get(identity);
        }
        // The new instance is registered under a reserved key before any field is read, and under
        // the parcel's own identity only after every field is read.
        int reservedIdentity = identityMap.reserve();
        PreTeaChooseSize preTeaChooseSize = new PreTeaChooseSize();
        identityMap.put(reservedIdentity, preTeaChooseSize);
        // Each readString from here on must match the writeString at the same position in write,
        // or every later field gets the wrong value.
        preTeaChooseSize.setSlicePrice(parcel.readString());
        preTeaChooseSize.setTeaType(parcel.readString());
        preTeaChooseSize.setAddressFlag(parcel.readString());
        preTeaChooseSize.setTiNum(parcel.readString());
        preTeaChooseSize.setShowBucketStockContent(parcel.readString());
        preTeaChooseSize.setSliceCount(parcel.readString());
        preTeaChooseSize.setPicAddr(parcel.readString());
        preTeaChooseSize.setAddress(parcel.readString());
        preTeaChooseSize.setSliceNum(parcel.readString());
        preTeaChooseSize.setPieceTeaId(parcel.readString());
        preTeaChooseSize.setBucketTeaId(parcel.readString());
        preTeaChooseSize.setBucketPrice(parcel.readString());
        preTeaChooseSize.setTelephone(parcel.readString());
        // a negative count marks a null depot list
        int depotCount = parcel.readInt();
        if (depotCount < 0) {
            preTeaChooseSize.setDepotList(null);
        } else {
            // A count of 0 yields an empty list, not null, so null and empty depot lists stay
            // distinct after a round trip; a count of 2 reads two Depot records next.
            ArrayList<Depot> depotList = new ArrayList<>(depotCount);
            for (int index = 0; index < depotCount; index++)
                depotList.add(Depot$$Parcelable.read(parcel, identityMap));
            preTeaChooseSize.setDepotList(depotList);
        }
        preTeaChooseSize.setAddressId(parcel.readString());
        preTeaChooseSize.setSliceTeaId(parcel.readString());
        preTeaChooseSize.setPieceCount(parcel.readString());
        preTeaChooseSize.setIsCanTi(parcel.readString());
        preTeaChooseSize.setShowStockContent(parcel.readString());
        preTeaChooseSize.setPiecePrice(parcel.readString());
        preTeaChooseSize.setTeaName(parcel.readString());
        preTeaChooseSize.setAddressee(parcel.readString());
        preTeaChooseSize.setShowSliceStockContent(parcel.readString());
        preTeaChooseSize.setBucketCount(parcel.readString());
        // Stored under the identity from the parcel so a later reference written as that bare int
        // returns this instance.
        identityMap.put(identity, preTeaChooseSize);

        return preTeaChooseSize;
    }

    /**
     * Fields go out in the same order read consumes them; a new field must be written and read at
     * matching positions.
     */
    public static void write(PreTeaChooseSize preTeaChooseSize, Parcel parcel, int flags, IdentityCollection identityMap) {
        // When getKey returns anything but -1, only that int is written and none of the fields.
        int identity = identityMap.getKey(preTeaChooseSize);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put registers the instance and returns its new identity, which read later uses to
        // recognise repeats.
        parcel.writeInt(identityMap.put(preTeaChooseSize));
        parcel.writeString(preTeaChooseSize.getSlicePrice());
        parcel.writeString(preTeaChooseSize.getTeaType());
        parcel.writeString(preTeaChooseSize.getAddressFlag());
        parcel.writeString(preTeaChooseSize.getTiNum());
        parcel.writeString(preTeaChooseSize.getShowBucketStockContent());
        parcel.writeString(preTeaChooseSize.getSliceCount());
        parcel.writeString(preTeaChooseSize.getPicAddr());
        parcel.writeString(preTeaChooseSize.getAddress());
        parcel.writeString(preTeaChooseSize.getSliceNum());
        parcel.writeString(preTeaChooseSize.getPieceTeaId());
        parcel.writeString(preTeaChooseSize.getBucketTeaId());
        parcel.writeString(preTeaChooseSize.getBucketPrice());
        parcel.writeString(preTeaChooseSize.getTelephone());
        // A null list writes -1, an empty one writes 0, and a list of two depots writes 2 followed
        // by two Depot records.
        if (preTeaChooseSize.getDepotList() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt((preTeaChooseSize.getDepotList()).size());
            Iterator<Depot> depotIterator = preTeaChooseSize.getDepotList().iterator();
            while (depotIterator.hasNext())
                Depot$$Parcelable.write(depotIterator.next(), parcel, flags, identityMap);
        }
        parcel.writeString(preTeaChooseSize.getAddressId());
        parcel.writeString(preTeaChooseSize.getSliceTeaId());
        parcel.writeString(preTeaChooseSize.getPieceCount());
        parcel.writeString(preTeaChooseSize.getIsCanTi());
        parcel.writeString(preTeaChooseSize.getShowStockContent());
        parcel.writeString(preTeaChooseSize.getPiecePrice());
        parcel.writeString(preTeaChooseSize.getTeaName());
        parcel.writeString(preTeaChooseSize.getAddressee());
        parcel.writeString(preTeaChooseSize.getShowSliceStockContent());
        parcel.writeString(preTeaChooseSize.getBucketCount());
    }
}
