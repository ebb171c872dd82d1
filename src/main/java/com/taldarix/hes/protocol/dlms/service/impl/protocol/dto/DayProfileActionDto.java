/*
 * Holds one action of a day schedule: the time it starts, the logical name of the script table to
 * run, and the selector of the script within that table.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.dto;

/**
 * 日表时段动作的输出对象 (DayProfile 的 day_schedule 项)，由 fastjson 序列化
 */
public class DayProfileActionDto {
    /**
     * 起始时间
     */
    private String startTime;
    /**
     * 脚本表逻辑名(OBIS)
     */
    private String scriptLogicalName;
    /**
     * 脚本 id
     */
    private int scriptSelector;

    /**
     * The no-argument constructor leaves both strings null and scriptSelector 0 until the setters
     * are called.
     */
    public DayProfileActionDto() {
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getScriptLogicalName() {
        return scriptLogicalName;
    }

    public void setScriptLogicalName(String scriptLogicalName) {
        this.scriptLogicalName = scriptLogicalName;
    }

    public int getScriptSelector() {
        return scriptSelector;
    }

    public void setScriptSelector(int scriptSelector) {
        this.scriptSelector = scriptSelector;
    }
}
