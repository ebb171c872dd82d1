/*
 * Names one week profile and records, for each day from Monday to Sunday, which day profile
 * applies. The link is the byte day id, which matches DayProfileDto.dayId, rather than an object
 * reference.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.dto;

/**
 * 周表元素的输出对象 (ActivityCalendar week_profile_table)，由 fastjson 序列化
 */
public class WeekProfileDto {
    /**
     * 周表名称
     */
    private String weekProfileName;
    /**
     * 周一到周日使用的日表 day_id
     */
    private byte monday;
    /**
     * Like monday, each remaining day holds the byte day id of the day profile used on that day.
     */
    private byte tuesday;
    private byte wednesday;
    private byte thursday;
    private byte friday;
    private byte saturday;
    private byte sunday;

    /**
     * Every day defaults to 0 and the name to null until the setters run.
     */
    public WeekProfileDto() {
    }

    public String getWeekProfileName() {
        return weekProfileName;
    }

    public void setWeekProfileName(String weekProfileName) {
        this.weekProfileName = weekProfileName;
    }

    /**
     * The getters and setters pass the byte through as is. Nothing here checks that the id exists
     * among the day profiles.
     */
    public byte getMonday() {
        return monday;
    }

    public void setMonday(byte monday) {
        this.monday = monday;
    }

    public byte getTuesday() {
        return tuesday;
    }

    public void setTuesday(byte tuesday) {
        this.tuesday = tuesday;
    }

    public byte getWednesday() {
        return wednesday;
    }

    public void setWednesday(byte wednesday) {
        this.wednesday = wednesday;
    }

    public byte getThursday() {
        return thursday;
    }

    public void setThursday(byte thursday) {
        this.thursday = thursday;
    }

    public byte getFriday() {
        return friday;
    }

    public void setFriday(byte friday) {
        this.friday = friday;
    }

    public byte getSaturday() {
        return saturday;
    }

    public void setSaturday(byte saturday) {
        this.saturday = saturday;
    }

    public byte getSunday() {
        return sunday;
    }

    public void setSunday(byte sunday) {
        this.sunday = sunday;
    }
}
