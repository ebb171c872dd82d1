/*
 * Groups one day profile: a byte id, and the list of schedule actions (DayProfileActionDto) that
 * run on that day.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.dto;

import java.util.ArrayList;

/**
 * 日表元素的输出对象 (ActivityCalendar day_profile_table)，由 fastjson 序列化
 */
public class DayProfileDto {
    /**
     * 日表 id
     */
    private byte dayId;
    /**
     * 日表中的时段动作
     */
    private ArrayList<DayProfileActionDto> daySchedule;

    public DayProfileDto() {
    }

    /**
     * dayId is a signed byte, so an id above 127 reads back as a negative value.
     */
    public byte getDayId() {
        return dayId;
    }

    public void setDayId(byte dayId) {
        this.dayId = dayId;
    }

    public ArrayList<DayProfileActionDto> getDaySchedule() {
        return daySchedule;
    }

    /**
     * The list reference is stored as passed, so later changes the caller makes to that list also
     * appear here.
     */
    public void setDaySchedule(ArrayList<DayProfileActionDto> daySchedule) {
        this.daySchedule = daySchedule;
    }
}
