/*
 * Describes one season entry as three strings: its name, its start time, and the name of the week
 * profile it uses. The season refers to its week profile only by that name string, not by an
 * object reference.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.dto;

/**
 * 季节表元素的输出对象 (ActivityCalendar season_profile)，由 fastjson 序列化
 */
public class SeasonDto {
    /**
     * 季节名称
     */
    private String seasonProfileName;
    /**
     * 季节起始时间
     */
    private String seasonStart;
    /**
     * 周表名称
     */
    private String weekName;

    /**
     * All three fields stay null until set.
     */
    public SeasonDto() {
    }

    public String getSeasonProfileName() {
        return seasonProfileName;
    }

    public void setSeasonProfileName(String seasonProfileName) {
        this.seasonProfileName = seasonProfileName;
    }

    public String getSeasonStart() {
        return seasonStart;
    }

    public void setSeasonStart(String seasonStart) {
        this.seasonStart = seasonStart;
    }

    public String getWeekName() {
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }
}
