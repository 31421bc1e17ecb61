/*
 * Lets a CartChooseSize travel through an Android Parcel by wrapping it and writing or reading its
 * eleven string fields in one fixed order. writeToParcel hands the wrapped object to write with a
 * fresh IdentityCollection, and CREATOR.createFromParcel calls read with another fresh collection
 * and wraps the result. The collection maps each instance to an int id, so an instance met again
 * in the same pass is stored as its id alone and rebuilt as the same object.
 */
package com.weltelin.www.servermodels;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class CartChooseSize$$Parcelable
    implements Parcelable, ParcelWrapper<CartChooseSize>
{

    /**
     * Android looks this field up by the name CREATOR when unparceling, so it must stay public,
     * static and named exactly so.
     */
    public static final Parcelable.Creator<CartChooseSize$$Parcelable> CREATOR = new Parcelable.Creator<CartChooseSize$$Parcelable>()
    {

        @Override
        public CartChooseSize$$Parcelable createFromParcel(Parcel parcel)
        {
            // Each unparcel starts a new identity map, so ids only match objects read within this
            // one call.
            return new CartChooseSize$$Parcelable(CartChooseSize$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public CartChooseSize$$Parcelable[] newArray(int size)
        {
            return new CartChooseSize$$Parcelable[size];
        }
    };
    private CartChooseSize cartChooseSize$$0;

    public CartChooseSize$$Parcelable(CartChooseSize cartchoosesize)
    {
        cartChooseSize$$0 = cartchoosesize;
    }

    public static CartChooseSize read(Parcel parcel, IdentityCollection identityMap)
    {
        // The leading int is the id that write put first; if this id was already seen in the same
        // read, no fields follow it in the parcel, so the earlier object is returned instead of
        // reading on.
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity))
        {
            // A reserved id belongs to an object whose fields are still being read, and the code
            // stops with an exception rather than return that object.
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (CartChooseSize)identityMap.get(identity);
        } else
        {
            // The slot is reserved before any field is read, so the lookup above can tell an
            // object under construction from a finished one.
            int reservation = identityMap.reserve();
            CartChooseSize cartchoosesize = new CartChooseSize();
            identityMap.put(reservation, cartchoosesize);
            // These reads must follow the order of the writes in write exactly; swapping two lines
            // on one side shifts values into the wrong fields, e.g. reading address first would
            // put the addressFlag text into address.
            cartchoosesize.setAddressFlag(parcel.readString());
            cartchoosesize.setAddress(parcel.readString());
            cartchoosesize.setAddressee(parcel.readString());
            cartchoosesize.setOrderId(parcel.readString());
            cartchoosesize.setThreeMonthDepotFee(parcel.readString());
            cartchoosesize.setTeaTotalPrice(parcel.readString());
            cartchoosesize.setOneMonthDepotFee(parcel.readString());
            cartchoosesize.setSixMonthDepotFee(parcel.readString());
            cartchoosesize.setTelephone(parcel.readString());
            cartchoosesize.setTwelveMonthDepotFee(parcel.readString());
            cartchoosesize.setAddressId(parcel.readString());
            // Registering the finished object under the id from the parcel lets a later occurrence
            // of that id resolve to it.
            identityMap.put(identity, cartchoosesize);
            return cartchoosesize;
        }
    }

    public static void write(CartChooseSize cartchoosesize, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey returns -1 for an instance not yet written with this map; any other value is its
        // id, and then only that int is written, which read turns back into the earlier object.
        int existing = identityMap.getKey(cartchoosesize);
        if(existing != -1)
        {
            parcel.writeInt(existing);
        } else
        {
            // put assigns a new id, and that id goes first because read expects one int before the
            // fields.
            parcel.writeInt(identityMap.put(cartchoosesize));
            parcel.writeString(cartchoosesize.getAddressFlag());
            parcel.writeString(cartchoosesize.getAddress());
            parcel.writeString(cartchoosesize.getAddressee());
            parcel.writeString(cartchoosesize.getOrderId());
            parcel.writeString(cartchoosesize.getThreeMonthDepotFee());
            parcel.writeString(cartchoosesize.getTeaTotalPrice());
            parcel.writeString(cartchoosesize.getOneMonthDepotFee());
            parcel.writeString(cartchoosesize.getSixMonthDepotFee());
            parcel.writeString(cartchoosesize.getTelephone());
            parcel.writeString(cartchoosesize.getTwelveMonthDepotFee());
            parcel.writeString(cartchoosesize.getAddressId());
        }
    }

    @Override
    public int describeContents()
    {
        // 0 declares that the parcel contents hold no file descriptors.
        return 0;
    }

    @Override
    public CartChooseSize getParcel()
    {
        return cartChooseSize$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // A new IdentityCollection for each call means ids are shared only within this one
        // top-level write.
        write(cartChooseSize$$0, parcel, flags, new IdentityCollection());
    }

}
