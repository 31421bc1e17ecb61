/*
 * Reads and writes CartModel rows through LitePal, and save replaces any stored row that has the
 * same cart id.
 */
package com.weltelin.www.dao.impl;

import com.weltelin.www.dao.base.BaseDao;
import com.weltelin.www.models.CartModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 购物车Dao
 */
public class CartDao extends BaseDao<CartModel> {

    @SuppressWarnings("unchecked")
    @Override
    public List<CartModel> findAll(){
        List<CartModel> cartModelList = LitePal.findAll(CartModel.class);
        // LitePal's result is swapped for an empty list when it is null, so callers can iterate
        // without a check.
        return cartModelList == null ? new ArrayList<>() : cartModelList;
    }

    /**
     * 购物车数据-保存
     * @param cartModel 根据cartId判断是否存在
     */
    public boolean save(CartModel cartModel){
        // Deleting rows with this cartid first means that saving the same cart twice leaves one
        // row, not two.
        deleteByCartId(cartModel);
        return cartModel.save();
    }

    /**
     * 购物车数据-删除
     * @param cartModel 根据cartId来删除
     * @return 删除成功数量
     */
    public int deleteByCartId(CartModel cartModel){
        return LitePal.deleteAll(CartModel.class, "cartid=?", cartModel.getCartId());
    }
}
