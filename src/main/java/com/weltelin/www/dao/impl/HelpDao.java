/*
 * Reads and writes HelpModel rows through LitePal. save first deletes any row whose hid equals the
 * model's gethId value, so each help id has one stored row.
 */
package com.weltelin.www.dao.impl;

import com.weltelin.www.dao.base.BaseDao;
import com.weltelin.www.models.HelpModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 帮助
 */
public class HelpDao extends BaseDao<HelpModel> {
    @SuppressWarnings("unchecked")
    @Override
    public List<HelpModel> findAll(){
        List<HelpModel> helpModelList = LitePal.findAll(HelpModel.class);
        // Returns an empty list rather than null.
        return helpModelList == null ? new ArrayList<>() : helpModelList;
    }

    /**
     * 帮助数据-保存
     * @param helpModel 根据hId判断是否存在
     */
    public boolean save(HelpModel helpModel){
        deleteByHid(helpModel);
        return helpModel.save();
    }

    /**
     * 帮助数据-删除
     * @param helpModel 根据hId来删除
     * @return 删除成功数量
     */
    public int deleteByHid(HelpModel helpModel){
        return LitePal.deleteAll(HelpModel.class, "hid=?", helpModel.gethId());
    }
}
