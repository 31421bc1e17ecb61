/*
 * Saves a PublishModel together with its pictures. Each Pic becomes a PicModel tagged with the
 * publish id and is stored through PicDao's replace-by-key save, and only then is the publish row
 * itself saved.
 */
package com.weltelin.www.dao.impl;

import com.weltelin.www.dao.base.BaseDao;
import com.weltelin.www.models.publish.PicModel;
import com.weltelin.www.models.publish.PublishModel;
import com.weltelin.www.servermodels.Pic;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 发布
 */
public class PublishDao extends BaseDao<PublishModel> {

    @Override
    public List<PublishModel> findAll(){
        // Unlike the other DAOs, this returns LitePal's result as is, with no empty-list
        // substitute.
        return LitePal.findAll(PublishModel.class);
    }

    /**
     * 发布数据-保存，同时保存其中的图片
     */
    public boolean save(PublishModel publishModel){
        ArrayList<Pic> pictures = publishModel.getPics();
        if (pictures != null){
            for (Pic picture : pictures){
                PicModel pictureModel = new PicModel(publishModel.getPublishId(), picture);
                PicDao pictureDao = new PicDao();
                pictureDao.save(pictureModel);
            }
        }

        // The publish row is inserted without deleting earlier rows, and the returned boolean
        // reflects only this insert, not the picture saves.
        return publishModel.save();
    }
}
