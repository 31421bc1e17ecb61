/*
 * Reads and writes DeliveryAddrModel rows through LitePal, and save replaces any stored row that
 * has the same address uuid.
 */
package com.weltelin.www.dao.impl;

import com.weltelin.www.dao.base.BaseDao;
import com.weltelin.www.models.DeliveryAddrModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 收货地址
 */
public class DeliveryAddrDao extends BaseDao<DeliveryAddrModel> {
    @SuppressWarnings("unchecked")
    @Override
    public List<DeliveryAddrModel> findAll(){
        List<DeliveryAddrModel> deliveryAddrModelList = LitePal.findAll(DeliveryAddrModel.class);
        // A null result from LitePal becomes an empty list.
        return deliveryAddrModelList == null ? new ArrayList<>() : deliveryAddrModelList;
    }

    /**
     * 地址数据-保存
     * @param deliveryAddrModel 根据addrUuid判断是否存在
     */
    public boolean save(DeliveryAddrModel deliveryAddrModel){
        // Any existing row with this addruuid is removed first, so saving an address again with
        // the same uuid leaves a single row holding the new values.
        deleteByAddrUuid(deliveryAddrModel);
        return deliveryAddrModel.save();
    }

    /**
     * 地址数据-删除
     * @param deliveryAddrModel 根据addrUuid来删除
     * @return 删除成功数量
     */
    public int deleteByAddrUuid(DeliveryAddrModel deliveryAddrModel){
        return LitePal.deleteAll(DeliveryAddrModel.class, "addruuid=?", deliveryAddrModel.getAddrUuid());
    }
}
