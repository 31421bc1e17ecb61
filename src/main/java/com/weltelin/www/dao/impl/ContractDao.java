/*
 * Lists all stored ContractModel rows through LitePal, returning an empty list instead of null so
 * callers can iterate without a check.
 */
package com.weltelin.www.dao.impl;

import com.weltelin.www.dao.base.BaseDao;
import com.weltelin.www.models.ContractModel;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * 合同
 */
public class ContractDao extends BaseDao<ContractModel> {
    @SuppressWarnings("unchecked")
    @Override
    public List<ContractModel> findAll(){
        List<ContractModel> contractModelList = LitePal.findAll(ContractModel.class);
        return contractModelList == null ? new ArrayList<>() : contractModelList;
    }
}
