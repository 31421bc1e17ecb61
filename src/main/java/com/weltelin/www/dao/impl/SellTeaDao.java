/*
 * Reads and writes SellTeaModel rows in LitePal, one per spuid, because save deletes the row with
 * the model's spu id before inserting.
 */
package com.weltelin.www.dao.impl;

import com.weltelin.www.dao.base.BaseDao;
import com.weltelin.www.models.SellTeaModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 卖茶列表
 */
public class SellTeaDao extends BaseDao<SellTeaModel> {
    @SuppressWarnings("unchecked")
    @Override
    public List<SellTeaModel> findAll(){
        List<SellTeaModel> sellTeaModelList = LitePal.findAll(SellTeaModel.class);
        // A null result from LitePal becomes an empty list.
        return sellTeaModelList == null ? new ArrayList<>() : sellTeaModelList;
    }

    /**
     * 我要卖茶-保存
     * @param sellTeaModel 根据spuId判断是否存在
     */
    public boolean save(SellTeaModel sellTeaModel){
        deleteBySpuId(sellTeaModel);
        // A second save with the same spu id replaces the first; the returned value covers only
        // the insert.
        return sellTeaModel.save();
    }

    /**
     * 我要卖茶-删除
     * @param sellTeaModel 根据spuId来删除
     * @return 删除成功数量
     */
    public int deleteBySpuId(SellTeaModel sellTeaModel){
        return LitePal.deleteAll(SellTeaModel.class, "spuid=?", sellTeaModel.getSpuId());
    }
}
