/*
 * Carries account, bank-card, transfer, address, shop and invoice fields on top of the base
 * parameters, with a getter and a setter for each of its own fields, so callers can both fill a
 * value and read it back. A caller sets the few keys one command needs; the rest stay null and,
 * under Gson's default settings, are left out of the JSON. Unlike its base class, it implements
 * Serializable, so an instance can also go through Java serialization, which handles the inherited
 * fields differently from the ones declared here. Every value is a string, including amounts and
 * dates.
 */
package com.weltelin.www.webserver.request.requestsParamters;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 账户相关
 */

public class ProfileParameters extends BaseParameters implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to read back with InvalidClassException. BaseParameters is not Serializable, so
     * platform, versionId, createAt and command are not written. On deserialization the
     * BaseParameters no-argument constructor runs again: the first three are refilled from the
     * application and the current time, and command comes back null.
     */
    private static final long serialVersionUID = -4243357488988840130L;

    @SerializedName("userId")
    private String userId;
    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("code")
    private String code;
    /**
     * telephone, phone and addressOrTelephone are three independent keys. So are name, nickName,
     * realName, userName, custName and cardName. Each setter fills only its own key.
     */
    @SerializedName("telephone")
    private String telephone;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("realName")
    private String realName;
    @SerializedName("email")
    private String email;
    @SerializedName("head")
    private String head;
    @SerializedName("name")
    private String name;
    /**
     * money, amount, tranAmount and price are all plain strings, so the text passed in is sent
     * exactly as given; for example "12.50" keeps both decimals. Nothing here parses or rounds it.
     */
    @SerializedName("money")
    private String money;
    @SerializedName("state")
    private String state;
    /**
     * bankCardNumber, cardNo and bankNum are distinct keys, as are idCardNumber, identityNumber
     * and customerIdNo. A value set on one of them is never copied to the others.
     */
    @SerializedName("bankCardNumber")
    private String bankCardNumber;
    @SerializedName("idCardNumber")
    private String idCardNumber;

    @SerializedName("shopName")
    private String shopName;
    @SerializedName("logoUrl")
    private String logoUrl;
    @SerializedName("memberType")
    private String memberType;

    /**
     * bankCode, bankName and bankUrl are stored independently; the class never derives one from
     * another.
     */
    @SerializedName("bankCode")
    private String bankCode;
    @SerializedName("bankUrl")
    private String bankUrl;
    @SerializedName("bankName")
    private String bankName;

    /**
     * verificationCode, smsCode, messageCode, code and idCode each serialize under their own key,
     * and none is copied into another.
     */
    @SerializedName("verificationCode")
    private String verificationCode;
    @SerializedName("smsCode")
    private String smsCode;
    @SerializedName("cardNo")
    private String cardNo;
    @SerializedName("cardPreFixNum")
    private String cardPreFixNum;

    @SerializedName("content")
    private String content;
    @SerializedName("addressId")
    private String addressId;
    @SerializedName("messageCode")
    private String messageCode;

    @SerializedName("shopId")
    private String shopId;
    @SerializedName("shopAddress")
    private String shopAddress;
    @SerializedName("relevantId")
    private String relevantId;
    @SerializedName("num")
    private String num;
    @SerializedName("source")
    private String source;

    /**
     * jumpUrl and jumpUrlAndParameter are separate strings. Nothing here joins a URL to its
     * parameters, so the caller builds any combined value.
     */
    @SerializedName("jumpUrl")
    private String jumpUrl;
    @SerializedName("jumpUrlAndParameter")
    private String jumpUrlAndParameter;
    @SerializedName("details")
    private String details;

    /**
     * A single combined string; no format is checked here.
     */
    @SerializedName("bankAndAccount")
    private String bankAndAccount;


    @SerializedName("phone")
    private String phone;
    @SerializedName("userName")
    private String userName;

    @SerializedName("idCode")
    private String idCode;
    /**
     * The JSON key identityNo differs from the field name. Renaming the field leaves the wire key
     * unchanged, while editing the annotation changes it.
     */
    @SerializedName("identityNo")
    private String identityNumber;
    @SerializedName("tranceNum")
    private String tranceNum;
    @SerializedName("tranAmount")
    private String tranAmount;
    @SerializedName("bankNum")
    private String bankNum;
    /**
     * Plain text, so the date format is whatever the caller passes.
     */
    @SerializedName("transDate")
    private String transDate;
    @SerializedName("custName")
    private String custName;
    /**
     * serialNo and tranceNum are separate keys. Neither is generated here, so the caller supplies
     * both.
     */
    @SerializedName("serialNo")
    private String serialNo;
    @SerializedName("cardType")
    private String cardType;
    @SerializedName("customerIdNo")
    private String customerIdNo;
    @SerializedName("cardName")
    private String cardName;
    /**
     * Gson writes this under the key sBankCode. Its accessors are getsBankCode and setsBankCode,
     * following the field's lower-case first letter.
     */
    @SerializedName("sBankCode")
    private String sBankCode;

    /**
     * For Java serialization to succeed with a non-empty list, every OrderChildParams element must
     * itself be Serializable; otherwise writeObject throws NotSerializableException.
     */
    @SerializedName("orderChildList")
    private ArrayList<OrderChildParams> orderChildList;
    /**
     * Supplied by the caller; nothing here creates or formats it.
     */
    @SerializedName("bizOrderNo")
    private String bizOrderNo;

    @SerializedName("addressOrTelephone")
    private String addressOrTelephone;

    /**
     * outAcctId and acctId are two separate account keys, and setting one leaves the other as it
     * was.
     */
    @SerializedName("outAcctId")
    private String outAcctId;
    @SerializedName("acctId")
    private String acctId;
    @SerializedName("remark")
    private String remark;
    @SerializedName("amount")
    private String amount;

    @SerializedName("cardCheck")
    private String cardCheck;
    /**
     * addressee, region, province and city are independent strings. The class neither combines
     * them into one address nor checks that they agree.
     */
    @SerializedName("addressee")
    private String addressee;
    @SerializedName("region")
    private String region;
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;

    @SerializedName("servicePhone")
    private String servicePhone;
    @SerializedName("price")
    private String price;
    @SerializedName("invoiceId")
    private String invoiceId;

    /**
     * Returns the stored list, not a copy, so changes made through this reference alter what is
     * serialized.
     */
    public ArrayList<OrderChildParams> getOrderChildList() {
        return orderChildList;
    }

    /**
     * Keeps the caller's list reference. A null list leaves the key out under Gson's default
     * settings.
     */
    public void setOrderChildList(ArrayList<OrderChildParams> orderChildList) {
        this.orderChildList = orderChildList;
    }

    public String getBizOrderNo() {
        return bizOrderNo;
    }

    public void setBizOrderNo(String bizOrderNo) {
        this.bizOrderNo = bizOrderNo;
    }

    public String getsBankCode() {
        return sBankCode;
    }

    public void setsBankCode(String sBankCode) {
        this.sBankCode = sBankCode;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCustomerIdNo() {
        return customerIdNo;
    }

    public void setCustomerIdNo(String customerIdNo) {
        this.customerIdNo = customerIdNo;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getCardCheck() {
        return cardCheck;
    }

    public void setCardCheck(String cardCheck) {
        this.cardCheck = cardCheck;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOutAcctId() {
        return outAcctId;
    }

    public void setOutAcctId(String outAcctId) {
        this.outAcctId = outAcctId;
    }

    public String getAcctId() {
        return acctId;
    }

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }


    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public String getTranceNum() {
        return tranceNum;
    }

    public void setTranceNum(String tranceNum) {
        this.tranceNum = tranceNum;
    }

    public String getTranAmount() {
        return tranAmount;
    }

    public void setTranAmount(String tranAmount) {
        this.tranAmount = tranAmount;
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getBankAndAccount() {
        return bankAndAccount;
    }

    public void setBankAndAccount(String bankAndAccount) {
        this.bankAndAccount = bankAndAccount;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getJumpUrlAndParameter() {
        return jumpUrlAndParameter;
    }

    public void setJumpUrlAndParameter(String jumpUrlAndParameter) {
        this.jumpUrlAndParameter = jumpUrlAndParameter;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getRelevantId() {
        return relevantId;
    }

    public void setRelevantId(String relevantId) {
        this.relevantId = relevantId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardPreFixNum() {
        return cardPreFixNum;
    }

    public void setCardPreFixNum(String cardPreFixNum) {
        this.cardPreFixNum = cardPreFixNum;
    }

    public String getBankUrl() {
        return bankUrl;
    }

    public void setBankUrl(String bankUrl) {
        this.bankUrl = bankUrl;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getMemberType() {
        return memberType;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getId() {
        return id;
    }

    /**
     * Overwrites id only; userId, invoiceId, acctId and the other identifiers keep their values.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getAddressOrTelephone() {
        return addressOrTelephone;
    }

    public void setAddressOrTelephone(String addressOrTelephone) {
        this.addressOrTelephone = addressOrTelephone;
    }

    public String getAddressee() {
        return addressee;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
