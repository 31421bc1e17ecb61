/*
 * Lets a PublishModel travel through an Android Parcel, using the same id-or-fields scheme as the
 * other models. A new instance is written as its id, seven strings, the pics list and four more
 * strings, and read consumes them in that order through the model's setters. The pics list is
 * encoded as a count followed by serialised Pic objects. Those Pics bypass the IdentityCollection,
 * so only the PublishModel itself gets back-reference handling.
 */
package com.weltelin.www.models.publish;

import android.os.Parcel;
import android.os.Parcelable;

import com.weltelin.www.servermodels.Pic;

import java.util.ArrayList;

import org.parceler.ParcelerRuntimeException;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for PublishModel: one int, then, when getKey(...) gives -1, 7 strings, the pics
 * list and 4 more strings. read() mirrors this order step by step; any mismatch shifts every later
 * value.
 */
public class PublishModel$$Parcelable implements Parcelable, ParcelWrapper<PublishModel> {

/**
 * The wrapped model. writeToParcel serialises it, and getParcel returns the same reference.
 */
private PublishModel publishModel$$0;

public PublishModel$$Parcelable(PublishModel publishModel) {
    this.publishModel$$0 = publishModel;
}

@Override
public void writeToParcel(Parcel parcel, int flags) {
    // A fresh collection per write means ids restart for every parcel.
    IdentityCollection identities$$0 = new IdentityCollection();
    write(publishModel$$0, parcel, flags, identities$$0);
}

public static void write(PublishModel publishModel$$1, Parcel parcel$$0, int flags$$0, IdentityCollection identities$$1) {
    int identity$$2 = identities$$1.getKey(publishModel$$1);
    if (identity$$2 != -1) {
        parcel$$0.writeInt(identity$$2);
    } else {
        // The id comes first so the reader can register the object before it reads the fields.
        parcel$$0.writeInt(identities$$1.put(publishModel$$1));
        parcel$$0.writeString(publishModel$$1.getCommentNum());
        parcel$$0.writeString(publishModel$$1.getIsOwn());
        parcel$$0.writeString(publishModel$$1.getHeadImg());
        parcel$$0.writeString(publishModel$$1.getIsLike());
        parcel$$0.writeString(publishModel$$1.getNickName());
        parcel$$0.writeString(publishModel$$1.getSendState());
        parcel$$0.writeString(publishModel$$1.getUserId());
        // A null list is written as count -1 so read can tell it apart from an empty list, which
        // is written as 0.
        if (publishModel$$1.getPics() == null) {
            parcel$$0.writeInt(-1);
        } else {
            // For example, three pics give the int 3 followed by three serialised objects.
            // writeSerializable accepts each Pic only because Pic is Serializable.
            parcel$$0.writeInt(publishModel$$1.getPics().size());
            for (Pic pic : publishModel$$1.getPics()) {
                parcel$$0.writeSerializable(pic);
            }
        }
        // The four strings after the list are read back only after all list entries are consumed.
        parcel$$0.writeString(publishModel$$1.getCreateAt());
        parcel$$0.writeString(publishModel$$1.getContent());
        parcel$$0.writeString(publishModel$$1.getPublishId());
        parcel$$0.writeString(publishModel$$1.getLikeNum());
    }
}

@Override
public int describeContents() {
    // Returns 0 because the parcel holds no file descriptors.
    return 0;
}

@Override
public PublishModel getParcel() {
    return publishModel$$0;
}

public static final Parcelable.Creator<PublishModel$$Parcelable> CREATOR = new Parcelable.Creator<PublishModel$$Parcelable>() {
    @Override
    public PublishModel$$Parcelable createFromParcel(Parcel parcel$$1) {
        // Decoding starts with an empty collection, matching writeToParcel.
        return new PublishModel$$Parcelable(read(parcel$$1, new IdentityCollection()));
    }

    @Override
    public PublishModel$$Parcelable[] newArray(int size) {
        return new PublishModel$$Parcelable[size];
    }
};

public static PublishModel read(Parcel parcel$$2, IdentityCollection identities$$2) {
    int identity$$3 = parcel$$2.readInt();
    if (identities$$2.containsKey(identity$$3)) {
        // If the collection still reports the id as reserved, the instance was never completed, so
        // decoding aborts.
        if (identities$$2.isReserved(identity$$3)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (PublishModel) identities$$2.get(identity$$3);
    } else {
        PublishModel publishModel$$2 = new PublishModel();
        int id$$2 = identities$$2.reserve();
        // The model is registered before its fields and list are read.
        identities$$2.put(id$$2, publishModel$$2);
        publishModel$$2.setCommentNum(parcel$$2.readString());
        publishModel$$2.setIsOwn(parcel$$2.readString());
        publishModel$$2.setHeadImg(parcel$$2.readString());
        publishModel$$2.setIsLike(parcel$$2.readString());
        publishModel$$2.setNickName(parcel$$2.readString());
        publishModel$$2.setSendState(parcel$$2.readString());
        publishModel$$2.setUserId(parcel$$2.readString());
        ArrayList<Pic> list$$1;
        int count$$1 = parcel$$2.readInt();
        // A negative count, which is the -1 that write uses for null, restores the list as null
        // rather than empty.
        if (count$$1 < 0) {
            list$$1 = null;
        } else {
            list$$1 = new ArrayList<Pic>(count$$1);
            for (int i$$1 = 0; i$$1 < count$$1; i$$1++) {
                // Each readSerializable builds a new object, so a Pic that appeared twice in the
                // list comes back as two separate instances.
                list$$1.add((Pic) parcel$$2.readSerializable());
            }
        }
        publishModel$$2.setPics(list$$1);
        publishModel$$2.setCreateAt(parcel$$2.readString());
        publishModel$$2.setContent(parcel$$2.readString());
        publishModel$$2.setPublishId(parcel$$2.readString());
        publishModel$$2.setLikeNum(parcel$$2.readString());
        // Storing the model under the parcel's id lets later int-only entries carrying that id
        // resolve to it.
        identities$$2.put(identity$$3, publishModel$$2);
        return publishModel$$2;
    }
}

}
