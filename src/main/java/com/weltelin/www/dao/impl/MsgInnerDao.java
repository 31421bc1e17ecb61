/*
 * Stores MsgInnerModel rows in LitePal. findByType filters on the type column, and save deletes
 * any row with the same iid before inserting, so each iid has one row. Both finders return an
 * empty list instead of null.
 */
package com.weltelin.www.dao.impl;

import com.weltelin.www.dao.base.BaseDao;
import com.weltelin.www.models.MsgInnerModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Describe:站内消息Dao
 */

public class MsgInnerDao extends BaseDao<MsgInnerModel> {
    @SuppressWarnings("unchecked")
    @Override
    public List<MsgInnerModel> findAll(){
        List<MsgInnerModel> jpushMsgModelList = LitePal.findAll(MsgInnerModel.class);
        return jpushMsgModelList == null ? new ArrayList<>() : jpushMsgModelList;
    }

    public List<MsgInnerModel> findByType(String type){
        List<MsgInnerModel> jpushMsgModelList = LitePal.where("type=?", type).find(MsgInnerModel.class);
        // The type argument is bound as a query parameter rather than spliced into the SQL text.
        return jpushMsgModelList == null ? new ArrayList<>() : jpushMsgModelList;

    }

    /**
     * 站内消息-保存
     * @param jPushMsgModel 根据iid判断是否存在
     */
    public boolean save(MsgInnerModel jPushMsgModel){
        deleteByIid(jPushMsgModel);
        // Example: saving two messages that both have iid "5" leaves only the second one stored.
        return jPushMsgModel.save();
    }

    /**
     * 站内消息-删除
     * @param jPushMsgModel 根据iid来删除
     * @return 删除成功数量
     */
    public int deleteByIid(MsgInnerModel jPushMsgModel){
        return LitePal.deleteAll(MsgInnerModel.class, "iid=?", jPushMsgModel.getIid());
    }
}
