/*
 * Value holder for one chosen distribution, carrying depot, contact and product fields as strings
 * with plain getters and setters. Unlike the Gson models beside it, it has no SerializedName keys
 * and implements Serializable, so an instance can be written with Java serialization, for example
 * as a Serializable extra in an Android Bundle.
 */
package com.weltelin.www.servermodels.distribute;

import java.io.Serializable;

public class ChooseDisPara implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable after compatible changes to the
     * class; changing the number makes older serialized forms fail with an InvalidClassException.
     */
    private static final long serialVersionUID = -4243357488988840130L;
    private String code;
    private String depotId;
    private String depotName;
    private String headImg;
    private String mobile;
    private String showName;
    private String sliceCount;
    private String spuId;
    private String teaName;
    private String unitNum;

    public String getCode() {
        return code;
    }

    public String getDepotId() {
        return depotId;
    }

    public String getDepotName() {
        return depotName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getMobile() {
        return mobile;
    }

    public String getShowName() {
        return showName;
    }

    public String getSliceCount() {
        return sliceCount;
    }

    public String getSpuId() {
        return spuId;
    }

    public String getTeaName() {
        return teaName;
    }

    public String getUnitNum() {
        return unitNum;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDepotId(String depotId) {
        this.depotId = depotId;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setSliceCount(String sliceCount) {
        this.sliceCount = sliceCount;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public void setUnitNum(String unitNum) {
        this.unitNum = unitNum;
    }
}
