/*
 * Reads and writes OrderModel rows in LitePal, and save replaces any stored row that has the same
 * order uuid.
 */
package com.weltelin.www.dao.impl;

import com.weltelin.www.dao.base.BaseDao;
import com.weltelin.www.models.OrderModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 订单
 */
public class OrderDao extends BaseDao<OrderModel> {

    @SuppressWarnings("unchecked")
    @Override
    public List<OrderModel> findAll(){
        List<OrderModel> orderModelList = LitePal.findAll(OrderModel.class);
        // A null result from LitePal becomes an empty list.
        return orderModelList == null ? new ArrayList<>() : orderModelList;
    }

    /**
     * 订单数据-保存
     * @param orderModel 根据orderUuid判断是否存在
     */
    public boolean save(OrderModel orderModel){
        deleteByOrderUuid(orderModel);
        // Delete-then-insert keeps one row per orderuuid, so saving an order again with new field
        // values overwrites the old row.
        return orderModel.save();
    }

    /**
     * 订单数据-删除
     * @param orderModel 根据orderUuid来删除
     * @return 删除成功数量
     */
    public int deleteByOrderUuid(OrderModel orderModel){
        return LitePal.deleteAll(OrderModel.class, "orderuuid=?", orderModel.getOrderUuid());
    }
}
