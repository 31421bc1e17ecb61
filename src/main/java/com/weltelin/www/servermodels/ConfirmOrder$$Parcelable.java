/*
 * Lets a ConfirmOrder travel through an Android Parcel by writing its strings, its AddressInfo and
 * three lists in one fixed order, then reading them back in that same order. AddressInfo and each
 * list element go through writeSerializable and readSerializable, and each list is preceded by its
 * size, or by -1 when the list is null. writeToParcel and CREATOR each start with a fresh
 * IdentityCollection, which gives each ConfirmOrder instance an int id, so a repeat within the
 * same pass is written as its id alone.
 */
package com.weltelin.www.servermodels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

public class ConfirmOrder$$Parcelable
    implements Parcelable, ParcelWrapper<ConfirmOrder>
{

    /**
     * createFromParcel reads the object with a new identity map and wraps it; newArray only
     * allocates an array of empty wrapper slots.
     */
    public static final Parcelable.Creator<ConfirmOrder$$Parcelable> CREATOR = new Parcelable.Creator<ConfirmOrder$$Parcelable>()
    {

        @Override
        public ConfirmOrder$$Parcelable createFromParcel(Parcel parcel)
        {
            return new ConfirmOrder$$Parcelable(ConfirmOrder$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public ConfirmOrder$$Parcelable[] newArray(int size)
        {
            return new ConfirmOrder$$Parcelable[size];
        }
    };
    private ConfirmOrder confirmOrder$$0;

    public ConfirmOrder$$Parcelable(ConfirmOrder confirmorder)
    {
        confirmOrder$$0 = confirmorder;
    }

    public static ConfirmOrder read(Parcel parcel, IdentityCollection identityMap)
    {
        // The id is always the first int; an id already mapped means this order was read earlier
        // in the same pass, and no fields follow it.
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity))
        {
            // A reserved id belongs to an order whose fields are still being read, so the code
            // throws instead of returning it.
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (ConfirmOrder)identityMap.get(identity);
        } else
        {
            // The reservation is made before any field is read, so that the check above can spot
            // an order that is still being built.
            int reservation = identityMap.reserve();
            ConfirmOrder confirmorder = new ConfirmOrder();
            identityMap.put(reservation, confirmorder);
            // Reads must match write exactly: the id, then addressInfo, depotName, the spu list,
            // orderId, depotTotalFee, the tea list, the logistics list, and then the seven
            // trailing strings.
            confirmorder.setAddressInfo((ConfirmOrder.AddressInfo)parcel.readSerializable());
            confirmorder.setDepotName(parcel.readString());
            // A count of -1 restores null, 0 gives an empty list, and n reads n serialized
            // elements; for example, writing two spus leaves 2 followed by two records, which come
            // back as a list of size 2.
            int spuCount = parcel.readInt();
            ArrayList<Logistics> logisticsList;
            ArrayList<ConfirmOrder.ChildSpu> spuList;
            int teaCount;
            ArrayList<ConfirmOrder.ChildTea> teaList;
            ArrayList<ConfirmOrder.ChildTea> readTeas;
            // a negative count marks a null list
            if(spuCount < 0)
                spuList = null;
            else
            if(spuCount == 0)
            {
                // An empty list, not null, keeps the difference that write encoded as 0 versus -1.
                spuList = new ArrayList<>();
            } else
            {
                // Capacity is set to the count so the list does not grow while it is filled; each
                // record is cast back to ChildSpu, so a record of another type fails here with
                // ClassCastException.
                ArrayList<ConfirmOrder.ChildSpu> readSpus = new ArrayList<>(spuCount);
                for(int index = 0; index < spuCount; index++)
                    readSpus.add((ConfirmOrder.ChildSpu)parcel.readSerializable());

                spuList = readSpus;
            }
            confirmorder.setChildSpus(spuList);
            confirmorder.setOrderId(parcel.readString());
            confirmorder.setDepotTotalFee(parcel.readString());
            teaCount = parcel.readInt();
            if(teaCount < 0)
                teaList = null;
            else
            if(teaCount == 0)
            {
                teaList = new ArrayList<>();
            } else
            {
                readTeas = new ArrayList<>(teaCount);
                for(int index = 0; index < teaCount; index++)
                    readTeas.add((ConfirmOrder.ChildTea)parcel.readSerializable());

                teaList = readTeas;
            }
            confirmorder.setChildTeas(teaList);
            int logisticsCount = parcel.readInt();
            // Unlike the two lists above, a count of 0 goes through the general branch here, which
            // gives the same empty list.
            if(logisticsCount < 0)
            {
                logisticsList = null;
            } else
            {
                logisticsList = new ArrayList<>(logisticsCount);
                for(int index = 0; index < logisticsCount; index++)
                    logisticsList.add((Logistics)parcel.readSerializable());

            }
            confirmorder.setLogisticses(logisticsList);
            confirmorder.setDisCountShowFlag(parcel.readString());
            confirmorder.setActualPaid(parcel.readString());
            confirmorder.setPackingFee(parcel.readString());
            confirmorder.setLogisticsFlag(parcel.readString());
            confirmorder.setTakeId(parcel.readString());
            confirmorder.setDisCountMoney(parcel.readString());
            confirmorder.setTeaTotalPrice(parcel.readString());
            // Registering under the parcel's id lets a later occurrence of that id return this
            // finished order.
            identityMap.put(identity, confirmorder);
            return confirmorder;
        }
    }

    public static void write(ConfirmOrder confirmorder, Parcel parcel, int flags, IdentityCollection identityMap)
    {
        // getKey returns -1 for an order not yet written with this map; otherwise only its
        // existing id is written.
        int existing = identityMap.getKey(confirmorder);
        if(existing != -1)
        {
            parcel.writeInt(existing);
        } else
        {
            // put assigns the new id, and it is written before the fields because read takes one
            // int first.
            parcel.writeInt(identityMap.put(confirmorder));
            parcel.writeSerializable(confirmorder.getAddressInfo());
            parcel.writeString(confirmorder.getDepotName());
            // -1 stands for null, so read can tell a null list from an empty one, which is written
            // as 0.
            if(confirmorder.getChildSpus() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(confirmorder.getChildSpus().size());
                ConfirmOrder.ChildSpu childspu;
                // The loop's update clause writes the element that the body has just taken from
                // the iterator, so every element is written once, in list order, after the size.
                for(Iterator<ConfirmOrder.ChildSpu> spuIterator = confirmorder.getChildSpus().iterator(); spuIterator.hasNext(); parcel.writeSerializable(childspu))
                    childspu = spuIterator.next();

            }
            parcel.writeString(confirmorder.getOrderId());
            parcel.writeString(confirmorder.getDepotTotalFee());
            if(confirmorder.getChildTeas() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(confirmorder.getChildTeas().size());
                ConfirmOrder.ChildTea childtea;
                for(Iterator<ConfirmOrder.ChildTea> teaIterator = confirmorder.getChildTeas().iterator(); teaIterator.hasNext(); parcel.writeSerializable(childtea))
                    childtea = teaIterator.next();

            }
            // The logistics list uses the same scheme of -1 or size; read treats 0 through its
            // general loop, with the same result.
            if(confirmorder.getLogisticses() == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(confirmorder.getLogisticses().size());
                Logistics logistics;
                for(Iterator<Logistics> logisticsIterator = confirmorder.getLogisticses().iterator(); logisticsIterator.hasNext(); parcel.writeSerializable(logistics))
                    logistics = logisticsIterator.next();

            }
            // The trailing strings are written in the order read sets them; a field inserted
            // anywhere must go at the same position in both methods.
            parcel.writeString(confirmorder.getDisCountShowFlag());
            parcel.writeString(confirmorder.getActualPaid());
            parcel.writeString(confirmorder.getPackingFee());
            parcel.writeString(confirmorder.getLogisticsFlag());
            parcel.writeString(confirmorder.getTakeId());
            parcel.writeString(confirmorder.getDisCountMoney());
            parcel.writeString(confirmorder.getTeaTotalPrice());
        }
    }

    @Override
    public int describeContents()
    {
        // 0 declares that the parcel contents hold no file descriptors.
        return 0;
    }

    @Override
    public ConfirmOrder getParcel()
    {
        return confirmOrder$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // A fresh identity map for each call limits id sharing to this one top-level write.
        write(confirmOrder$$0, parcel, flags, new IdentityCollection());
    }

}
