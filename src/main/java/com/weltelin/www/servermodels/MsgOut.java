/*
 * Carries one message record parsed from JSON, keeping every value, including ids, read state and
 * creation time, as the String the server sent. Getters and setters only copy fields. Each field's
 * JSON key is set by its annotation, so the Java names can change freely. Changing an annotation
 * string, however, leaves that field null on every parse.
 */
package com.weltelin.www.servermodels;

import com.google.gson.annotations.SerializedName;

public class MsgOut {
    @SerializedName("id")
    private String id;

    /**
     * Gson fills this field from either content or msgContent but writes it back only as content;
     * if one object carries both keys, whichever comes later in the JSON wins.
     */
    @SerializedName(value = "content", alternate = "msgContent")
    private String content;

    @SerializedName("relevantId")
    private String relevantId;

    @SerializedName("keyWord")
    private String keyWord;

    /**
     * Keyed type in JSON, and typeCn below feeds msgTypeCn; the getters follow the Java field
     * names, not the keys.
     */
    @SerializedName("type")
    private String msgType;

    @SerializedName("typeCn")
    private String msgTypeCn;

    @SerializedName("readState")
    private String readState;

    /**
     * Filled from createAt; no date parsing happens here, so callers receive the raw string.
     */
    @SerializedName("createAt")
    private String createTime;

    @SerializedName("relevantChildId")
    private String relevantChildId;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getId() {
        return id;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMsgTypeCn() {
        return msgTypeCn;
    }

    public String getReadState() {
        return readState;
    }

    public String getRelevantChildId() {
        return relevantChildId;
    }

    public String getRelevantId() {
        return relevantId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setMsgTypeCn(String msgTypeCn) {
        this.msgTypeCn = msgTypeCn;
    }

    public void setReadState(String readState) {
        this.readState = readState;
    }

    public void setRelevantChildId(String relevantChildId) {
        this.relevantChildId = relevantChildId;
    }

    public void setRelevantId(String relevantId) {
        this.relevantId = relevantId;
    }
}
