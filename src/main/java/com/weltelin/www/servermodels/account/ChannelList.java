/*
 * Describes payment choices that Gson reads from one reply. payChannelsList becomes PayChannels
 * entries, each of which may carry its own list of PayBankCard, and payOtherChannelsList becomes
 * OtherChannels entries. All values are Strings and the lists are stored and returned as is, so a
 * missing key yields null. PayChannels can also be built in code through its two constructors,
 * which lets callers add entries that never came from JSON.
 */
package com.weltelin.www.servermodels.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelList {

    @SerializedName("payChannelsList")
    private List<PayChannels> payChannels;
    @SerializedName("payOtherChannelsList")
    private List<OtherChannels> otherChannels;

    public List<OtherChannels> getOtherChannels() {
        return otherChannels;
    }
    public List<PayChannels> getPayChannels() {
        return payChannels;
    }

    public void setOtherChannels(List<OtherChannels> otherChannels) {
        this.otherChannels = otherChannels;
    }
    public void setPayChannels(List<PayChannels> payChannels) {
        this.payChannels = payChannels;
    }

    /**
     * Three strings per entry and no constructor, so Gson uses the implicit no-argument one.
     */
    public static class OtherChannels {

        @SerializedName("address")
        private String address;
        @SerializedName("title")
        private String title;
        @SerializedName("type")
        private String type;

        public String getAddress() {
            return address;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * There is no no-argument constructor for Gson to call, so it allocates the object without
     * running a constructor. Every field absent from the JSON is left null.
     */
    public static class PayChannels {

        @SerializedName("type")
        private String type;
        @SerializedName("balanceNumber")
        private String balanceNumber;
        @SerializedName("title")
        private String title;
        @SerializedName("rechargeTips")
        private String rechargeTips;
        @SerializedName("cardNo")
        private String cardNo;
        @SerializedName("bankCardList")
        private List<PayBankCard> payBankCards;

        /**
         * For channels built in code. Only type and title are set, so getCardNo, getBalanceNumber,
         * getRechargeTips and getPayBankCards all return null.
         */
        public PayChannels(String type, String title) {
            this.type = type;
            this.title = title;
        }

        /**
         * Same as the two-argument form but also sets cardNo. For example, new PayChannels("a",
         * "b", "c") gives getCardNo() "c", while the other three fields stay null.
         */
        public PayChannels(String type, String title, String cardNo) {
            this.type = type;
            this.title = title;
            this.cardNo = cardNo;
        }

        public String getBalanceNumber() {
            return balanceNumber;

        }

        public String getCardNo() {
            return cardNo;
        }

        public List<PayBankCard> getPayBankCards() {
            return payBankCards;
        }

        public String getRechargeTips() {
            return rechargeTips;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setBalanceNumber(String balanceNumber) {
            this.balanceNumber = balanceNumber;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setPayBankCards(List<PayBankCard> payBankCards) {
            this.payBankCards = payBankCards;
        }

        public void setRechargeTips(String rechargeTips) {
            this.rechargeTips = rechargeTips;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * One card under a channel, bound to "cardNo" and "title" in the same way as the cardNo
         * and title fields on PayChannels itself.
         */
        public static class PayBankCard {
            @SerializedName("cardNo")
            private String cardNo;
            @SerializedName("title")
            private String title;

            public String getCardNo() {
                return cardNo;
            }


            public String getTitle() {
                return title;
            }

            public void setCardNo(String cardNo) {
                this.cardNo = cardNo;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
