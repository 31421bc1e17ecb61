/*
 * Collects the optional fields of order-related requests on top of the base parameters; a caller
 * sets only the keys one command needs and leaves the rest null. Its own fields have setters but
 * no getters, so the values leave the object only through reflection on the @SerializedName keys.
 * Under Gson's default settings null fields are omitted, so an unset key is absent from the JSON
 * rather than sent as null. Every value, including counts and prices, is a string, so each appears
 * quoted in the output and the receiver must parse it.
 */
package com.weltelin.www.webserver.request.requestsParamters;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 订单
 */
public class OrderQueryParameters extends BaseParameters {

    /**
     * This key is separate from the inherited versionId that the base constructor fills. It stays
     * null unless setVersionCode is called, and setting one of the two never changes the other.
     */
    @SerializedName("versionCode")
    private String versionCode;
    @SerializedName("remindTime")
    private String remindTime;

    @SerializedName("orderChildId")
    private String orderChildId;
    @SerializedName("userId")
    private String userId;
    /**
     * The page number is kept as text, for example "1". No range check is done here.
     */
    @SerializedName("page")
    private String page;
    @SerializedName("teaId")
    private String teaId;
    /**
     * accountSort, priceSort, countSort and sorts are independent keys. Nothing here checks how
     * many of them are set or what values they hold.
     */
    @SerializedName("accountSort")
    private String accountSort;
    @SerializedName("priceSort")
    private String priceSort;
    @SerializedName("countSort")
    private String countSort;
    @SerializedName("sorts")
    private String sorts;
    /**
     * Holds the caller's list itself rather than a copy, so entries added after setFeeList are
     * still part of the serialized request.
     */
    @SerializedName("feeList")
    private ArrayList<FeeItem> feeList;

    @SerializedName("spuId")
    private String spuId;
    @SerializedName("id")
    private String id;

    @SerializedName("depotId")
    private String depotId;
    @SerializedName("depotFeeId")
    private String depotFeeId;
    @SerializedName("sellId")
    private String sellId;
    /**
     * This is a string, so a count of 3 is written as "3". No check for a numeric or positive
     * value is done here.
     */
    @SerializedName("count")
    private String count;
    @SerializedName("month")
    private String month;
    @SerializedName("addressId")
    private String addressId;
    @SerializedName("standardEn")
    private String standardEn;

    @SerializedName("code")
    private String code;
    @SerializedName("type")
    private String type;
    @SerializedName("relevantId")
    private String relevantId;
    @SerializedName("jpushId")
    private String jpushId;
    @SerializedName("typeEn")
    private String typeEn;
    @SerializedName("unitPrice")
    private String unitPrice;
    @SerializedName("shopId")
    private String shopId;

    @SerializedName("telephone")
    private String telephone;
    @SerializedName("year")
    private String year;
    @SerializedName("period")
    private String period;

    @SerializedName("msgType")
    private String msgType;

    public void setCountSort(String countSort) {
        this.countSort = countSort;
    }

    public void setDepotFeeId(String depotFeeId) {
        this.depotFeeId = depotFeeId;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setTypeEn(String typeEn) {
        this.typeEn = typeEn;
    }

    public void setId(String id) {
		this.id = id;
	}

    public void setFeeList(ArrayList<FeeItem> feeList) {
        this.feeList = feeList;
    }

    public void setJpushId(String jpushId) {
        this.jpushId = jpushId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setUserId(String userId) {
		this.userId = userId;
	}

    public void setSorts(String sorts) {
        this.sorts = sorts;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setAccountSort(String accountSort) {
        this.accountSort = accountSort;
    }

    public void setDepotId(String depotId) {
		this.depotId = depotId;
	}

    public void setTeaId(String teaId) {
		this.teaId = teaId;
	}

    public void setOrderChildId(String orderChildId) {
        this.orderChildId = orderChildId;
    }

    public void setSellId(String sellId) {
		this.sellId = sellId;
	}

    public void setPriceSort(String priceSort) {
        this.priceSort = priceSort;
    }

    public void setStandardEn(String standardEn) {
        this.standardEn = standardEn;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Declared after its setter. Where a field sits in the class does not change the key it is
     * written under.
     */
    @SerializedName("orderId")
    private String orderId;

    public void setRelevantId(String relevantId) {
		this.relevantId = relevantId;
	}

    public void setShopId(String shopId) {
		this.shopId = shopId;
	}

    public void setYear(String year) {
        this.year = year;
    }
}
