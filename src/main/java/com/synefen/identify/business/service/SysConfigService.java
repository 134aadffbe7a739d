/*
 * Transactional service that returns every system configuration row straight from the mapper, with
 * no filtering or caching.
 */
package com.synefen.identify.business.service;

import com.synefen.identify.business.dao.SysConfigMapper;
import com.synefen.identify.business.domain.SysConfig;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class SysConfigService {
    private static final Logger log = LoggerFactory.getLogger(SysConfigService.class);

    @Autowired
    private SysConfigMapper sysConfigMapper;

    /**
     * 全部配置
     */
    public List<SysConfig> systemConfigList() {
        // selectList is called with no argument, so the mapper decides the whole query.
        return this.sysConfigMapper.selectList();
    }
}
