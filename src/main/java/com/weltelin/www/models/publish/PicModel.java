/*
 * Links one picture to a publish post by publishId, with the picture's id and address. It extends
 * LitePalSupport for storage and implements Serializable. The Pic constructor copies from a server
 * Pic.
 */
package com.weltelin.www.models.publish;

import com.weltelin.www.servermodels.Pic;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class PicModel extends LitePalSupport implements Serializable {

    /**
     * A fixed UID keeps previously serialised PicModel data readable as long as this value stays
     * the same.
     */
    private static final long serialVersionUID = -4243357488988840130L;

    private String publishId;
    private String picId;
    private String picAddr;
    private String thumbPicAddr;

    public PicModel() {
    }

    public PicModel(String publishId, Pic pic) {
        this.publishId = publishId;
        this.picId = pic.getId();
        this.picAddr = pic.getPicAddr();
        // thumbPicAddr takes the same getPicAddr() value as picAddr, so the two are equal until
        // setThumbPicAddr changes one of them.
        this.thumbPicAddr = pic.getPicAddr();
    }

    public String getPicAddr() {
        return picAddr;
    }

    public String getPicId() {
        return picId;
    }

    public String getPublishId() {
        return publishId;
    }

    public String getThumbPicAddr() {
        return thumbPicAddr;
    }

    public void setPicAddr(String picAddr) {
        this.picAddr = picAddr;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }

    public void setThumbPicAddr(String thumbPicAddr) {
        this.thumbPicAddr = thumbPicAddr;
    }
}
