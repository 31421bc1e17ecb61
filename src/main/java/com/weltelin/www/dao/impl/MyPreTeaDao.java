/*
 * Reads and writes MyPreTeaModel rows in LitePal, one per spuid: save deletes the row with the
 * model's spu id, then inserts the model.
 */
package com.weltelin.www.dao.impl;

import com.weltelin.www.dao.base.BaseDao;
import com.weltelin.www.models.MyPreTeaModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 我的预购茶列表
 */
public class MyPreTeaDao extends BaseDao<MyPreTeaModel> {
    @SuppressWarnings("unchecked")
    @Override
    public List<MyPreTeaModel> findAll(){
        List<MyPreTeaModel> myPreTeaModelList = LitePal.findAll(MyPreTeaModel.class);
        // An empty list stands in for a null result.
        return myPreTeaModelList == null ? new ArrayList<>() : myPreTeaModelList;
    }

    /**
     * 我的预购茶-保存
     * @param myPreTeaModel 根据spuId判断是否存在
     */
    public boolean save(MyPreTeaModel myPreTeaModel){
        deleteBySpuId(myPreTeaModel);
        // Because the key is spuid, two entries for one spu id cannot both be stored; the later
        // save wins.
        return myPreTeaModel.save();
    }

    /**
     * 我的预购茶-删除
     * @param myPreTeaModel 根据spuId来删除
     * @return 删除成功数量
     */
    public int deleteBySpuId(MyPreTeaModel myPreTeaModel){
        return LitePal.deleteAll(MyPreTeaModel.class, "spuid=?", myPreTeaModel.getSpuId());
    }
}
