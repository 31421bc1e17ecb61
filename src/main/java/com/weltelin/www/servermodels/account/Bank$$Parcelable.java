/*
 * Lets a Bank travel through an Android Parcel. The wrapper's writeToParcel calls the static
 * write, and CREATOR's createFromParcel calls the static read, each with a fresh
 * IdentityCollection. write sends an int identity followed by the seven Bank strings, and read
 * rebuilds a Bank by reading them back in exactly the same order. Adding or moving a field
 * therefore means changing both methods together.
 */
package com.weltelin.www.servermodels.account;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class Bank$$Parcelable implements Parcelable, ParcelWrapper<Bank> {
    private Bank bank$$0;
    /**
     * Android looks up this public static field by name when it rebuilds the wrapper during
     * unmarshalling. newArray only creates an empty array of the requested size.
     */
    public static final Parcelable.Creator<Bank$$Parcelable> CREATOR = new Parcelable.Creator<Bank$$Parcelable>() {
        public Bank$$Parcelable createFromParcel(Parcel parcel) {
            return new Bank$$Parcelable(Bank$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Bank$$Parcelable[] newArray(int size) {
            return new Bank$$Parcelable[size];
        }
    };

    public Bank$$Parcelable(Bank bank$$2) {
        this.bank$$0 = bank$$2;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.bank$$0, parcel, flags, new IdentityCollection());
    }

    public int describeContents() {
        return 0;
    }

    public Bank getParcel() {
        return this.bank$$0;
    }

    public static Bank read(Parcel parcel, IdentityCollection identityMap) {
        Bank bank;
        int identity = parcel.readInt();
        // A known identity that is still reserved means this Bank is being requested again while
        // its own fields are still being read. The method throws in that case instead of
        // recursing.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization " +
                                "cannot continue.  This error is most likely due to using @ParcelConstructor " +
                                "or @ParcelFactory.");
            } else {
                bank = (Bank)identityMap.get(identity);
            }
        } else {
            // The reserved key is filled with the new Bank before any strings are read. After all
            // seven are read, the same Bank is stored under the identity from the parcel, so later
            // references to that identity resolve to this instance.
            int key = identityMap.reserve();
            bank = new Bank();
            identityMap.put(key, bank);
            bank.setBankCode(parcel.readString());
            bank.setPicAddr(parcel.readString());
            bank.setCardId(parcel.readString());
            bank.setBankName(parcel.readString());
            bank.setTitle(parcel.readString());
            bank.setsBankCode(parcel.readString());
            bank.setContent(parcel.readString());
            identityMap.put(identity, bank);
        }
        return bank;
    }

    public static void write(Bank bank, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(bank);
        // -1 writes the full record: the int from identityMap.put(bank), then seven strings. Any
        // other value writes the int alone, and read must take the matching branch.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(bank));
            parcel.writeString(bank.getBankCode());
            parcel.writeString(bank.getPicAddr());
            parcel.writeString(bank.getCardId());
            parcel.writeString(bank.getBankName());
            parcel.writeString(bank.getTitle());
            parcel.writeString(bank.getsBankCode());
            parcel.writeString(bank.getContent());
        }
    }
}
