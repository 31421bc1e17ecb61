/*
 * Wraps an AnalysisSlice so it can travel through an Android Parcel. Writing emits an identity
 * number followed by the price, count and date strings, and reading consumes them in that same
 * order. An IdentityCollection passed through read and write records which instances have been
 * handled, so a slice met twice in one parcel is stored once and comes back as the same object.
 */
package com.weltelin.www.servermodels;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class AnalysisSlice$$Parcelable
implements Parcelable, ParcelWrapper<AnalysisSlice> {
    private AnalysisSlice analysisSlice$$0;
    /**
     * Android uses this static CREATOR to rebuild the wrapper when the parcel is unmarshalled.
     */
    public static final Parcelable.Creator<AnalysisSlice$$Parcelable> CREATOR = new Parcelable.Creator<AnalysisSlice$$Parcelable>(){

        @Override
        public AnalysisSlice$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read and write starts with a new IdentityCollection, so nothing carries over between
            // separate parcels.
            return new AnalysisSlice$$Parcelable(AnalysisSlice$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public AnalysisSlice$$Parcelable[] newArray(int size) {
            return new AnalysisSlice$$Parcelable[size];
        }
    };

    public AnalysisSlice$$Parcelable(AnalysisSlice analysisSlice) {
        this.analysisSlice$$0 =  analysisSlice;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public AnalysisSlice getParcel() {
        return this.analysisSlice$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        AnalysisSlice$$Parcelable.write(this.analysisSlice$$0, parcel, flags, new IdentityCollection());
    }

    public static AnalysisSlice read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // An identity seen before refers to an instance already read from this parcel
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (AnalysisSlice) identityMap.get(identity);
        }
        // The new object is registered under a reservation before its fields are read, then stored
        // under the parcel's identity once they are set.
        int reservation = identityMap.reserve();
        AnalysisSlice analysisSlice = new AnalysisSlice();
        identityMap.put(reservation, analysisSlice);
        // Reads must follow the write order of price, count, date. Swapping two lines would put
        // values in the wrong fields without any error.
        analysisSlice.setPirce(parcel.readString());
        analysisSlice.setCount(parcel.readString());
        analysisSlice.setTodayDate(parcel.readString());
        identityMap.put(identity, analysisSlice);
        return analysisSlice;
    }

    public static void write(AnalysisSlice analysisSlice, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(analysisSlice);
        // Already written: only the reference is stored
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // For example, writing the same slice twice with one collection emits its new key and
        // three strings the first time, then only that key.
        parcel.writeInt(identityMap.put(analysisSlice));
        parcel.writeString(analysisSlice.getPirce());
        parcel.writeString(analysisSlice.getCount());
        parcel.writeString(analysisSlice.getTodayDate());
    }
}
