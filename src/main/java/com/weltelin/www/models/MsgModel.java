/*
 * Holds one message as a LitePal-persistable entity, built either empty or by copying every field
 * of a server-side MsgOut. The copy constructor stores each MsgOut value unchanged, with no
 * conversion or null checks, so every field is a plain String exactly as received. The getters and
 * setters only read and replace those strings. Saving, loading and deleting rows go through the
 * LitePalSupport methods the caller invokes.
 */
package com.weltelin.www.models;

import com.weltelin.www.servermodels.MsgOut;

import org.litepal.crud.LitePalSupport;

/**
 * 消息
 */
public class MsgModel extends LitePalSupport {

    /**
     * LitePal builds instances through a no-argument constructor when it reads rows back, and
     * every field starts as null here.
     */
    public MsgModel() {
    }

    /**
     * A null msgOut throws NullPointerException on the first getter call, before any field is set.
     */
    public MsgModel(MsgOut msgOut) {
        // The server id is kept in mId rather than a field named id, and getId/setId read and
        // write mId.
        this.mId = msgOut.getId();
        this.relevantId = msgOut.getRelevantId();
        this.relevantChildId = msgOut.getRelevantChildId();
        this.readState = msgOut.getReadState();
        this.keyWord = msgOut.getKeyWord();
        // The server's createTime value is stored under the different name createAt.
        this.createAt = msgOut.getCreateTime();
        this.content = msgOut.getContent();
        this.msgType = msgOut.getMsgType();
        this.msgTypeCn = msgOut.getMsgTypeCn();
    }

    private String msgType;
    private String relevantId;
    private String relevantChildId;
    private String readState;
    private String keyWord;

    private String createAt;
    private String content;
    private String mId;
    private String msgTypeCn;

    public String getContent() {
        return content;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getId() {
        return mId;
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

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setId(String id) {
        this.mId = id;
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
