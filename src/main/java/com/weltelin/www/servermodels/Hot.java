/*
 * Hot is a Gson model: each field is filled from the JSON key named in its SerializedName and read
 * through a getter. There are no setters, so values come only from parsing. A missing key leaves
 * its field null.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

/**
 * 功能：热点。Every value, sorts and createTime included, is the server's raw string.
 */
public class Hot {
    @SerializedName("id")
    private String id;
    @SerializedName("webAddr")
    private String webAddr;
    @SerializedName("title")
    private String title;
    @SerializedName("picAddr")
    private String picAddr;
    @SerializedName("type")
    private String type;
    @SerializedName("tag")
    private String tag;
    @SerializedName("author")
    private String author;
    @SerializedName("createTime")
    private String createTime;
    /**
     * sorts is kept as text, so any ordering or arithmetic on it must parse it first.
     */
    @SerializedName("sorts")
    private String sorts;

    public String getId() {
        return id;
    }

    public String getWebAddr() {
        return webAddr;
    }

    public String getTitle() {
        return title;
    }

    public String getPicAddr() {
        return picAddr;
    }

    public String getType() {
        return type;
    }

    public String getTag() {
        return tag;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSorts() {
        return sorts;
    }
}
