/*
 * Holds the homepage response parsed by Gson. It has String status fields, an unread count and
 * several flags, plus lists of HomeBanner, Hot, Shop, ActivityFlag and BigClient objects filled
 * from the JSON arrays named in each annotation. A key missing from the response leaves its field
 * null, so any getter here can return null.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：首页
 */
public class Homepage {

    /**
     * messageNum : string
     * pushExstFlag : string
     * activityFlag : string
     * arrearsFlag : string
     * transportFeeFlag : string
     * newsList : []
     * bannerList : []
     * shopList : []
     * reLoginFlag : string
     * activityList : []
     * bindingShopFlag : string   1表示已绑定店铺、0表示未绑定店铺
     */

    @SerializedName("messageNum")
    private String messageNum;  //未读消息数
    @SerializedName("pushExstFlag")
    private String pushExstFlag;    //是否存在相关推送
    @SerializedName("activityFlag")
    private String activityFlag;    //是否存在未读的活动通知
    @SerializedName("arrearsFlag")
    private String arrearsFlag;     //是否存在未缴纳的立即付款的欠款信息
    @SerializedName("transportFeeFlag")
    private String transportFeeFlag;    //是否有运费标记
    /**
     * The flags are Strings, not booleans, so callers compare them with text such as "0" and "1";
     * Gson stores a JSON number sent for such a key as its text form.
     */
    @SerializedName("reLoginFlag")
    private String reLoginFlag; //是否要重登录的标记 0:不需要 1:需要
    @SerializedName("bindingShopFlag")
    private String bindingShopFlag; //是否绑定了店铺标记 0:没绑定 1:绑定了
    /**
     * The middle components come from homePageMiddleComponentsList and are typed as List rather
     * than ArrayList, unlike the other lists; for this List type Gson supplies an ArrayList either
     * way.
     */
    @SerializedName("homePageMiddleComponentsList")
    private List<BigClient> bigClients;
    @SerializedName("newsList")
    private ArrayList<Hot> hots;    //热点列表
    @SerializedName("bannerList")
    private ArrayList<HomeBanner> homeBanners;  //banner列表
    @SerializedName("shopList")
    private ArrayList<Shop> shops;  //品牌信息

    /**
     * homePageMiddleComponentsState is a key separate from the component list, and this class
     * never interprets its value.
     */
    @SerializedName("homePageMiddleComponentsState")
    private String homePageMiddleComponentsState;
    public String getHomePageMiddleComponentsState() {
        return homePageMiddleComponentsState;
    }

    public void setHomePageMiddleComponentsState(String homePageMiddleComponentsState) {
        this.homePageMiddleComponentsState = homePageMiddleComponentsState;
    }

    /**
     * activityList fills activityFlags, a list, while the similarly named activityFlag field is a
     * single String from the activityFlag key; the two accessors differ only by the trailing s.
     */
    @SerializedName("activityList")
    private ArrayList<ActivityFlag> activityFlags;  //活动通知

    public String getActivityFlag() {
        return activityFlag;
    }

    public ArrayList<ActivityFlag> getActivityFlags() {
        return activityFlags;
    }

    public String getArrearsFlag() {
        return arrearsFlag;
    }

    public String getBindingShopFlag() {
        return bindingShopFlag;
    }

    public ArrayList<HomeBanner> getHomeBanners() {
        return homeBanners;
    }

    public ArrayList<Hot> getHots() {
        return hots;
    }

    /**
     * Returns the unread count as text; turning it into a number with Integer.parseInt throws
     * NumberFormatException on null or non-digit input.
     */
    public String getMessageNum() {
        return messageNum;
    }

    public String getPushExstFlag() {
        return pushExstFlag;
    }

    public String getReLoginFlag() {
        return reLoginFlag;
    }

    public ArrayList<Shop> getShops() {
        return shops;
    }

    public String getTransportFeeFlag() {
        return transportFeeFlag;
    }

    public void setActivityFlag(String activityFlag) {
        this.activityFlag = activityFlag;
    }

    public void setActivityFlags(ArrayList<ActivityFlag> activityFlags) {
        this.activityFlags = activityFlags;
    }

    public void setArrearsFlag(String arrearsFlag) {
        this.arrearsFlag = arrearsFlag;
    }

    public void setBindingShopFlag(String bindingShopFlag) {
        this.bindingShopFlag = bindingShopFlag;
    }

    public void setHomeBanners(ArrayList<HomeBanner> homeBanners) {
        this.homeBanners = homeBanners;
    }

    public void setHots(ArrayList<Hot> hots) {
        this.hots = hots;
    }

    public void setMessageNum(String messageNum) {
        this.messageNum = messageNum;
    }

    public void setPushExstFlag(String pushExstFlag) {
        this.pushExstFlag = pushExstFlag;
    }

    public void setReLoginFlag(String reLoginFlag) {
        this.reLoginFlag = reLoginFlag;
    }

    public void setShops(ArrayList<Shop> shops) {
        this.shops = shops;
    }

    public void setTransportFeeFlag(String transportFeeFlag) {
        this.transportFeeFlag = transportFeeFlag;
    }

    public List<BigClient> getBigClients() {
        return bigClients;
    }

    public void setBigClients(List<BigClient> bigClients) {
        this.bigClients = bigClients;
    }

    public static class BigClient {
        /**
         * title : string
         * url : string
         */

        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
