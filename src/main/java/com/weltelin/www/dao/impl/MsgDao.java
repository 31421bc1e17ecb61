/*
 * Keeps MsgModel rows in LitePal with at most one row per msgType, through save's
 * delete-then-insert.
 */
package com.weltelin.www.dao.impl;

import com.weltelin.www.dao.base.BaseDao;
import com.weltelin.www.models.MsgModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 消息表
 */
public class MsgDao extends BaseDao<MsgModel> {
    @SuppressWarnings("unchecked")
    @Override
    public List<MsgModel> findAll(){
        List<MsgModel> msgModelList = LitePal.findAll(MsgModel.class);
        return msgModelList == null ? new ArrayList<>() : msgModelList;
    }

    /**
     * 消息数据-保存
     * @param msgModel 根据msgType判断是否存在
     */
    public boolean save(MsgModel msgModel){
        deleteByMsgType(msgModel);
        // Saving a message removes whatever message of the same type was stored before, so only
        // the latest save for each type is kept.
        return msgModel.save();
    }

    /**
     * 消息数据-删除
     * @param msgModel 根据msgType来删除
     * @return 删除成功数量
     */
    public int deleteByMsgType(MsgModel msgModel){
        return LitePal.deleteAll(MsgModel.class, "msgType=?", msgModel.getMsgType());
    }
}
