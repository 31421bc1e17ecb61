/*
 * Base for the LitePal DAOs; findAll returns null unless overridden.
 */
package com.weltelin.www.dao.base;

import java.util.List;

/**
 * 定义了Dao的模板，定义Dao的方法名称 T代表实体对象
 */
public abstract class BaseDao<T> {

    /**
     * 查询全部
     */
    public List<T> findAll() {
        return null;
    }

}
