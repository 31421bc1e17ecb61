/*
 * Reads MarketModel rows from LitePal, either all of them or those for one spu id, and appends new
 * rows on save.
 */
package com.weltelin.www.dao.impl;

import com.weltelin.www.dao.base.BaseDao;
import com.weltelin.www.models.MarketModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 行情
 */
public class MarketDao extends BaseDao<MarketModel> {
    @SuppressWarnings("unchecked")
    @Override
    public List<MarketModel> findAll(){
        List<MarketModel> marketModelList = LitePal.findAll(MarketModel.class);
        return marketModelList == null ? new ArrayList<>() : marketModelList;
    }

    public List<MarketModel> findBySpuId(String spuId){
        List<MarketModel> marketModelList = LitePal.where("spuid=?", spuId).find(MarketModel.class);
        // Returns every row with this spuid, which may be several, or an empty list instead of
        // null.
        return marketModelList == null ? new ArrayList<>() : marketModelList;
    }

    /**
     * 行情走势-保存
     */
    public boolean save(MarketModel marketModel){
        // No delete runs first, so saving the same data twice stores two rows.
        return marketModel.save();
    }
}
