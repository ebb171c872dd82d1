package com.taldarix.hes.protocol.core.service;

import com.taldarix.hes.protocol.core.api.dubbox.common.bean.HttpResult;

/**
 * 判断服务器活跃状态的代码
 */
public interface JudgeServerActiveStateService {

    /**
     * 判断服务器活跃状态
     */
    HttpResult judgeServerActiveState();
}
