/*
 * Reads every sys_config row, with no filter or order.
 */
package com.synefen.identify.business.dao;

import com.synefen.identify.business.domain.SysConfig;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface SysConfigMapper {

    @Select("select * from sys_config")
    List<SysConfig> selectList();
}
