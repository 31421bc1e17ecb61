/*
 * Stores EleContractModel rows in LitePal with one row per order id: save deletes the row for that
 * orderId, then inserts the model. findAll never returns null.
 */
package com.weltelin.www.dao.impl;

import com.weltelin.www.dao.base.BaseDao;
import com.weltelin.www.models.EleContractModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Describe:电子合同表
 */

public class EleContractDao extends BaseDao<EleContractModel> {
    @SuppressWarnings("unchecked")
    @Override
    public List<EleContractModel> findAll(){
        List<EleContractModel> userModelList = LitePal.findAll(EleContractModel.class);
        return userModelList == null ? new ArrayList<>() : userModelList;
    }

    /**
     * 电子合同-保存
     * @param eleContractModel 根据orderId判断是否存在
     */
    public boolean save(EleContractModel eleContractModel){
        // Example: saving contract A and then contract B, both with orderId "1", leaves only B
        // stored.
        deleteByOrderId(eleContractModel);
        return eleContractModel.save();
    }

    /**
     * 电子合同-删除
     * @param eleContractModel 根据orderId来删除
     * @return 删除成功数量
     */
    public int deleteByOrderId(EleContractModel eleContractModel){
        return LitePal.deleteAll(EleContractModel.class, "orderId=?", eleContractModel.getOrderId());
    }
}
