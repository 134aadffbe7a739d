/*
 * Packages a query's result list with the page number, size and total that mybatis-plus PageHelper
 * recorded for this thread, then removes that thread state. Without an active page only the list
 * is set and the numbers stay 0.
 */
package com.synefen.identify.util;

import com.baomidou.mybatisplus.plugins.pagination.PageHelper;
import com.baomidou.mybatisplus.plugins.pagination.Pagination;

import java.util.List;

import lombok.Data;

/**
 * 分页结果：PageHelper.startPage 之后查询到的一页数据及总数
 */
@Data
public class PageInfoUtils<T> {

    private int pageNumber;

    private int pageSize;

    private long total;

    private List<T> list;

    public PageInfoUtils(List<T> list) {
        Pagination pagination = PageHelper.getPagination();
        this.list = list;
        if (pagination != null) {
            this.pageNumber = pagination.getCurrent();
            this.pageSize = pagination.getSize();
            this.total = pagination.getTotal();
            PageHelper.remove();
        }
    }
}
