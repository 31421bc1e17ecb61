/*
 * Moves a JxObject through an Android Parcel with the Parceler library. writeToParcel and the
 * static write flatten its seven strings, and CREATOR with read rebuilds a new JxObject from them
 * in the same order. An IdentityCollection tracks the instances handled in one pass, so a repeated
 * instance is written once and then referred to only by its integer key.
 */
package com.weltelin.www.servermodels;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class JxObject$$Parcelable implements Parcelable, ParcelWrapper<JxObject> {

    private JxObject jxObject$$0;

    public JxObject$$Parcelable(JxObject jxObject$$2) {
        jxObject$$0 = jxObject$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Each top-level write starts a fresh IdentityCollection, so keys never carry over between
        // separate parcels.
        write(jxObject$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.weltelin.www.servermodels.JxObject jxObject$$1, Parcel parcel$$1, int flags$$0, org.parceler.IdentityCollection identity$$0) {
        // A result of -1 means the object is new to this pass, so put registers it and its key is
        // written before the fields; any other value is a back-reference, and only the key is
        // written.
        int identityKey$$0 = identity$$0.getKey(jxObject$$1);
        if (identityKey$$0 != -1) {
            parcel$$1.writeInt(identityKey$$0);
            return;
        } else {
            parcel$$1.writeInt(identity$$0.put(jxObject$$1));
        }
        // read takes these strings back by position, so this order must match read exactly, and a
        // new JxObject field must be added to both methods at the same place.
        parcel$$1.writeString(jxObject$$1.getSrvAuthCode());
        parcel$$1.writeString(jxObject$$1.getAddress());
        parcel$$1.writeString(jxObject$$1.getTranceNum());
        parcel$$1.writeString(jxObject$$1.getName());
        parcel$$1.writeString(jxObject$$1.getTransDate());
        parcel$$1.writeString(jxObject$$1.getBankName());
        parcel$$1.writeString(jxObject$$1.getCardNo());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public JxObject getParcel() {
        return jxObject$$0;
    }

    public static final Parcelable.Creator<JxObject$$Parcelable> CREATOR = new Parcelable.Creator<JxObject$$Parcelable>() {
        @Override
        public JxObject$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new JxObject$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public JxObject$$Parcelable[] newArray(int size) {
            return new JxObject$$Parcelable[size];
        }
    };

    public static JxObject read(Parcel parcel$$3, IdentityCollection identity$$1) {
        int identityKey$$1 = parcel$$3.readInt();
        // A known key names either an object still being built, which counts as an instance loop
        // and throws, or a finished one, which is returned shared instead of being read again.
        if (identity$$1.containsKey(identityKey$$1)) {
            if (identity$$1.isReserved(identityKey$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (com.weltelin.www.servermodels.JxObject) identity$$1.get(identityKey$$1);
        }
        // Registering the new object under a reserved key before its fields are read lets a
        // reference back to it be caught by the isReserved check; the finished object is then also
        // stored under the key read from the parcel.
        int key$$0 = identity$$1.reserve();
        com.weltelin.www.servermodels.JxObject jxObject$$3 = new JxObject();
        identity$$1.put(key$$0, jxObject$$3);
        jxObject$$3.setSrvAuthCode(parcel$$3.readString());
        jxObject$$3.setAddress(parcel$$3.readString());
        jxObject$$3.setTranceNum(parcel$$3.readString());
        jxObject$$3.setName(parcel$$3.readString());
        jxObject$$3.setTransDate(parcel$$3.readString());
        jxObject$$3.setBankName(parcel$$3.readString());
        jxObject$$3.setCardNo(parcel$$3.readString());
        identity$$1.put(identityKey$$1, jxObject$$3);
        return jxObject$$3;
    }
}
