package com.weltelin.www.models;

import com.weltelin.www.servermodels.MsgInner;

import org.litepal.crud.LitePalSupport;

/**
 * 站内消息. The server id is stored in the iid column and the message category in the type column;
 * MsgInnerDao looks rows up by both.
 */
public class MsgInnerModel extends LitePalSupport {

    private String iid;
    private String type;
    private String content;
    private String createAt;

    /**
     * LitePal builds rows read back from the table through this constructor.
     */
    public MsgInnerModel() {
    }

    /**
     * Copies id, content and createAt from source, which must not be null, and tags the row with
     * type.
     */
    public MsgInnerModel(MsgInner source, String type) {
        this.iid = source.getId();
        this.type = type;
        this.content = source.getContent();
        this.createAt = source.getCreateAt();
    }

    public String getIid() {
        return iid;
    }

    public String getContent() {
        return content;
    }

    public String getCreateAt() {
        return createAt;
    }
}
