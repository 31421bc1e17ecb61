/*
 * Keeps HotModel rows in LitePal with one row per hid: save removes the matching row before
 * inserting, and findAll never returns null.
 */
package com.weltelin.www.dao.impl;

import com.weltelin.www.dao.base.BaseDao;
import com.weltelin.www.models.HotModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Describe:热门词条表
 */

public class HotDao extends BaseDao<HotModel> {
    @SuppressWarnings("unchecked")
    @Override
    public List<HotModel> findAll(){
        List<HotModel> hotModelList = LitePal.findAll(HotModel.class);
        return hotModelList == null ? new ArrayList<>() : hotModelList;
    }

    /**
     * 热门词条表-保存
     * @param hotModel 根据hid判断是否存在
     */
    public boolean save(HotModel hotModel){
        deleteByHid(hotModel);
        // Without this delete, saving the same entry twice would store two rows with one hid.
        return hotModel.save();
    }

    /**
     * 热门词条表-删除
     * @param hotModel 根据hid来删除
     * @return 删除成功数量
     */
    public int deleteByHid(HotModel hotModel){
        return LitePal.deleteAll(HotModel.class, "hid=?", hotModel.getHid());
    }
}
