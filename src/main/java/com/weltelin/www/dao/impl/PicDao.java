/*
 * Stores PicModel rows in LitePal keyed by the pair of publish id and pic id. findByPublishId
 * returns the pictures of one publish record, and save deletes the row with the same pair before
 * inserting.
 */
package com.weltelin.www.dao.impl;

import com.weltelin.www.dao.base.BaseDao;
import com.weltelin.www.models.publish.PicModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 图片
 */
public class PicDao extends BaseDao<PicModel> {
    @SuppressWarnings("unchecked")
    @Override
    public List<PicModel> findAll(){
        List<PicModel> picModelList = LitePal.findAll(PicModel.class);
        return picModelList == null ? new ArrayList<>() : picModelList;
    }

    public List<PicModel> findByPublishId(String publishId){
        List<PicModel> picModelList = LitePal.where("publishid=?", publishId).find(PicModel.class);
        // Returns all rows for this publishid, or an empty list.
        return picModelList == null ? new ArrayList<>() : picModelList;
    }

    /**
     * 图片-保存
     * @param pictureModel 根据publishId和picId判断是否存在
     */
    public boolean save(PicModel pictureModel){
        deletePicByPublishIdAndPicId(pictureModel);
        return pictureModel.save();
    }

    /**
     * 图片-删除
     * @param pictureModel 根据publishId和picId来删除
     * @return 删除成功数量
     */
    public int deletePicByPublishIdAndPicId(PicModel pictureModel){
        // Both columns must match, so a pic id reused under another publish id is left alone; the
        // same pic id can be stored once per publish record.
        return LitePal.deleteAll(PicModel.class, "publishid=? and picid=?", pictureModel.getPublishId(), pictureModel.getPicId());
    }
}
