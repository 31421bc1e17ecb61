/*
 * Reads and writes WareHouseModel rows in LitePal, and save replaces any stored row that has the
 * same spuid.
 */
package com.weltelin.www.dao.impl;

import com.weltelin.www.dao.base.BaseDao;
import com.weltelin.www.models.WareHouseModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 仓库
 */
public class WareHouseDao extends BaseDao<WareHouseModel> {
    @SuppressWarnings("unchecked")
    @Override
    public List<WareHouseModel> findAll(){
        List<WareHouseModel> wareHouseModelList = LitePal.findAll(WareHouseModel.class);
        // Returns an empty list instead of null.
        return wareHouseModelList == null ? new ArrayList<>() : wareHouseModelList;
    }

    /**
     * 仓库数据-保存
     * @param warehouseModel 根据spuId判断是否存在
     */
    public boolean save(WareHouseModel warehouseModel){
        deleteBySpuId(warehouseModel);
        // The count of deleted rows is discarded; the boolean returned says only whether the new
        // row was saved.
        return warehouseModel.save();
    }

    /**
     * 仓库数据-删除
     * @param warehouseModel 根据spuId来删除
     * @return 删除成功数量
     */
    public int deleteBySpuId(WareHouseModel warehouseModel){
        return LitePal.deleteAll(WareHouseModel.class, "spuid=?", warehouseModel.getSpuId());
    }
}
