/*
 * Keeps UserModel rows in LitePal with one row per telephone: save deletes rows matching the
 * model's telephone, then inserts the model.
 */
package com.weltelin.www.dao.impl;

import com.weltelin.www.dao.base.BaseDao;
import com.weltelin.www.models.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 用户
 */
public class UserDao extends BaseDao<UserModel> {
    @SuppressWarnings("unchecked")
    @Override
    public List<UserModel> findAll(){
        List<UserModel> userModelList = LitePal.findAll(UserModel.class);
        // Returns an empty list instead of null.
        return userModelList == null ? new ArrayList<>() : userModelList;
    }

    /**
     * 用户数据-保存
     * @param userModel 根据telephone判断是否存在
     */
    public boolean save(UserModel userModel){
        // Saving the same telephone twice leaves one row holding the later values.
        deleteByTelephone(userModel);
        return userModel.save();
    }

    /**
     * 用户数据-删除
     * @param userModel 根据telephone来删除
     * @return 删除成功数量
     */
    public int deleteByTelephone(UserModel userModel){
        return LitePal.deleteAll(UserModel.class, "telephone=?", userModel.getTelephone());
    }
}
