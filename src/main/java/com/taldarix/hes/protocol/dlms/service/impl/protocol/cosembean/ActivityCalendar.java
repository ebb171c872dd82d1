/*
 * Holds the activity calendar attributes of a meter object. It decodes values read from the device
 * and stages passive values to be written. dlmsDataHandle routes each attribute number from 2 to
 * 10 to a private builder. Each builder parses the DLMS data item, caches the result in the
 * matching field and returns a DataObject carrying the item's type name together with text, a
 * DlmsDateTime or a JSON array of DTOs. The two Set methods encode a value into an outgoing data
 * item and keep the plain value in a ToSet field. updateAttributeValue then copies a staged value
 * into the cached passive field, so the matching Set method must run first or the passive field is
 * overwritten with whatever the ToSet field holds.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.alibaba.fastjson.JSON;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.dto.DayProfileActionDto;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.dto.DayProfileDto;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.dto.SeasonDto;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.dto.WeekProfileDto;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.DataObject;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Active attributes 2 to 5 are written only by the read builders; there are no setters for them.
 */
public class ActivityCalendar extends CosemIc {
    /**
     * Cached active calendar name as decoded text, or null after a read whose item was not an
     * octet string.
     */
    private String calendarNameActive;
    private ArrayList<Season> seasonProfileActive;
    private ArrayList<WeekProfile> weekProfileTableActive;
    private ArrayList<DayProfile> dayProfileTableActive;
    /**
     * Passive values as last read or last committed by updateAttributeValue; each ToSet twin holds
     * a staged value waiting to be copied across.
     */
    private String calendarNamePassive;
    private String calendarNamePassiveToSet;
    private ArrayList<Season> seasonProfilePassive;
    private ArrayList<Season> seasonProfilePassiveToSet;
    private ArrayList<WeekProfile> weekProfileTablePassive;
    private ArrayList<WeekProfile> weekProfileTablePassiveToSet;
    private ArrayList<DayProfile> dayProfileTablePassive;
    private ArrayList<DayProfile> dayProfiletablePassiveToSet;
    /**
     * Activation time of the passive calendar as last read, or null when the read item was not an
     * octet string.
     */
    private DlmsDateTime activatePassiveCalendarTime;
    private DlmsDateTime activatePassiveCalendarTimeToSet;

    public final String getCalendarNameActive() {
        return calendarNameActive;
    }

    /**
     * The active getters hand out the cached list itself, unlike the passive getters, which copy.
     */
    public final ArrayList<Season> getSeasonProfileActive() {
        return seasonProfileActive;
    }

    public final ArrayList<WeekProfile> getWeekProfileTableActive() {
        return weekProfileTableActive;
    }

    public final ArrayList<DayProfile> getDayProfileTableActive() {
        return dayProfileTableActive;
    }

    public final String getCalendarNamePassive() {
        return calendarNamePassive;
    }

    /**
     * Builds a new list holding a clone of each cached element rather than exposing the field;
     * returns null when nothing valid has been read.
     */
    public final ArrayList<Season> getSeasonProfilePassive() {
        if (seasonProfilePassive != null) {
            ArrayList<Season> temp = new ArrayList<Season>(seasonProfilePassive.size());
            for (int i = 0; i < seasonProfilePassive.size(); i++) {
                temp.add((Season) seasonProfilePassive.get(i).clone());
            }
            return temp;
        }
        return null;
    }

    /**
     * Same copying rule as getSeasonProfilePassive: a fresh list of cloned week profiles, or null.
     */
    public final ArrayList<WeekProfile> getWeekProfileTablePassive() {
        if (weekProfileTablePassive != null) {
            ArrayList<WeekProfile> temp = new ArrayList<WeekProfile>(weekProfileTablePassive.size());
            for (int i = 0; i < weekProfileTablePassive.size(); i++) {
                temp.add((WeekProfile) weekProfileTablePassive.get(i).clone());
            }
            return temp;
        }
        return null;
    }

    /**
     * Same copying rule: a fresh list of cloned day profiles, or null when the last read failed or
     * none was made.
     */
    public final ArrayList<DayProfile> getDayProfileTablePassive() {
        if (dayProfileTablePassive != null) {
            ArrayList<DayProfile> temp = new ArrayList<DayProfile>(dayProfileTablePassive.size());
            for (int i = 0; i < dayProfileTablePassive.size(); i++) {
                temp.add((DayProfile) dayProfileTablePassive.get(i).clone());
            }
            return temp;
        }
        return null;
    }

    public final DlmsDateTime getActivatePassiveCalendarTime() {
        return activatePassiveCalendarTime;
    }

    @Override
    public DataObject dlmsDataHandle(byte attr, DlmsDataItem dataitem, XmlBean bean) {
        // Any attribute number outside 2 to 10, including 1, yields null and leaves every field
        // untouched.
        switch (attr) {
            case 2:
                return BuildCalendarNameActive(dataitem);
            case 3:
                return BuildSeasonProfileActive(dataitem);
            case 4:
                return BuildWeekProfileTableActive(dataitem);
            case 5:
                return BuildDayProfileTableActive(dataitem);
            case 6:
                return BuildCalendarNamePassive(dataitem);
            case 7:
                return BuildSeasonProfilePassive(dataitem);
            case 8:
                return BuildWeekProfileTablePassive(dataitem);
            case 9:
                return BuildDayProfileTablePassive(dataitem);
            case 10:
                return BuildActivatePassiveCalendarTime(dataitem);
            default:
                return null;
        }
    }

    // region 读 Attribute 值处理
    private DataObject BuildCalendarNameActive(DlmsDataItem dataitem) {
        // For an octet string item, the value's string form is turned into text by
        // DlmsUtils.OctetStringToString. For any other type the cache is cleared, but a DataObject
        // is still returned with the item's type and a null value.
        DataObject dataObject = new DataObject();
        // Type names compare case-insensitively, so "OctetString" and "octetstring" both match.
        if (dataitem != null && dataitem.getTypeName().compareToIgnoreCase("octetstring") == 0) {
            calendarNameActive = DlmsUtils.OctetStringToString(dataitem.getValue().toString());
        } else {
            calendarNameActive = null;
        }
        dataObject.setType(dataitem.getTypeName());
        dataObject.setValue(calendarNameActive);
        return dataObject;
    }

    private DataObject BuildSeasonProfileActive(DlmsDataItem dataitem) {
        DataObject dataObject = new DataObject();
        // Only an array item is parsed; any other type clears the cached season profile.
        if (dataitem != null && dataitem.getTypeName().compareToIgnoreCase("array") == 0) {
            // The conditional cast gives null when the value is not a DlmsArray.
            DlmsArray da = (DlmsArray) (dataitem.getValue() instanceof DlmsArray ? dataitem.getValue() : null);
            ArrayList<Season> temps = new ArrayList<Season>();
            // All or nothing: the first element Season.CreateFromDlmsData rejects stops the loop
            // and discards the whole list, so the field never holds a partial table. For example,
            // three items where the second fails leave seasonProfileActive null.
            boolean isOk = true;
            for (int i = 0; i < da.getItems().length; i++) {
                Season temp = Season.CreateFromDlmsData(da.getItems()[i]);
                if (temp == null) {
                    isOk = false;
                    break;
                }
                temps.add(temp);
            }
            if (isOk) {
                seasonProfileActive = temps;
            } else {
                seasonProfileActive = null;
            }
        } else {
            seasonProfileActive = null;
        }
        // A failed parse returns null here instead of a DataObject, which differs from the name
        // builders.
        if (seasonProfileActive == null) return null;
        List<SeasonDto> seasonDtoDtoList = new ArrayList<>();
        for (Season season : seasonProfileActive) {
            SeasonDto seasonDto = new SeasonDto();
            // The season start is reported through its toString form, and the other two fields are
            // copied as they stand.
            seasonDto.setSeasonStart(season.getSeasonStart().toString());
            seasonDto.setSeasonProfileName(season.getSeasonProfileName());
            seasonDto.setWeekName(season.getWeekName());
            seasonDtoDtoList.add(seasonDto);
        }
        // fastjson serialises the DTO list into a single JSON array string, one object per season
        // in the device's order.
        String jsonString = JSON.toJSONString(seasonDtoDtoList);
        dataObject.setType(dataitem.getTypeName());
        dataObject.setValue(jsonString);
        return dataObject;
    }

    private DataObject BuildWeekProfileTableActive(DlmsDataItem dataitem) {
        DataObject dataObject = new DataObject();
        // Same all-or-nothing parse as the season builder, using WeekProfile.CreateFromDlmsData
        // for each array element.
        if (dataitem != null && dataitem.getTypeName().compareToIgnoreCase("array") == 0) {
            DlmsArray da = (DlmsArray) (dataitem.getValue() instanceof DlmsArray ? dataitem.getValue() : null);
            ArrayList<WeekProfile> temps = new ArrayList<WeekProfile>();
            boolean isOk = true;
            for (int i = 0; i < da.getItems().length; i++) {
                WeekProfile temp = WeekProfile.CreateFromDlmsData(da.getItems()[i]);
                if (temp == null) {
                    isOk = false;
                    break;
                }
                temps.add(temp);
            }
            if (isOk) {
                weekProfileTableActive = temps;
            } else {
                weekProfileTableActive = null;
            }
        } else {
            weekProfileTableActive = null;
        }
        // Null when the item was not an array or any element failed to parse.
        if (weekProfileTableActive == null) return null;
        List<WeekProfileDto> weekProfileDtoList = new ArrayList<>();
        for (WeekProfile weekProfile : weekProfileTableActive) {
            WeekProfileDto weekProfileDto = new WeekProfileDto();
            weekProfileDto.setFriday(weekProfile.getFriday());
            weekProfileDto.setMonday(weekProfile.getMonday());
            weekProfileDto.setSaturday(weekProfile.getSaturday());
            weekProfileDto.setSunday(weekProfile.getSunday());
            weekProfileDto.setThursday(weekProfile.getThursday());
            weekProfileDto.setTuesday(weekProfile.getTuesday());
            weekProfileDto.setWednesday(weekProfile.getWednesday());
            // The seven day fields are copied as they are, and only the week profile name is
            // converted from octet string to text.
            weekProfileDto.setWeekProfileName(DlmsUtils.OctetStringToString(weekProfile.getWeekProfileName()));
            weekProfileDtoList.add(weekProfileDto);
        }
        String jsonString = JSON.toJSONString(weekProfileDtoList);
        dataObject.setType(dataitem.getTypeName());
        dataObject.setValue(jsonString);
        return dataObject;
    }

    private DataObject BuildDayProfileTableActive(DlmsDataItem dataitem) {
        DataObject dataObject = new DataObject();
        // Same all-or-nothing parse, using DayProfile.CreateFromDlmsData for each element.
        if (dataitem != null && dataitem.getTypeName().compareToIgnoreCase("array") == 0) {
            DlmsArray da = (DlmsArray) (dataitem.getValue() instanceof DlmsArray ? dataitem.getValue() : null);
            ArrayList<DayProfile> temps = new ArrayList<DayProfile>();
            boolean isOk = true;
            for (int i = 0; i < da.getItems().length; i++) {
                DayProfile temp = DayProfile.CreateFromDlmsData(da.getItems()[i]);
                if (temp == null) {
                    isOk = false;
                    break;
                }
                temps.add(temp);
            }
            if (isOk) {
                dayProfileTableActive = temps;
            } else {
                dayProfileTableActive = null;
            }
        } else {
            dayProfileTableActive = null;
        }
        if (dayProfileTableActive == null) return null;
        List<DayProfileDto> dayProfileDtoList = new ArrayList<>();
        for (DayProfile dayProfile : dayProfileTableActive) {
            DayProfileDto dayProfileDto = new DayProfileDto();
            // Each day profile becomes a DTO holding its id and a nested list of schedule actions.
            dayProfileDto.setDayId(dayProfile.getDayId());
            ArrayList<DayProfileActionDto> dayProfileActionDtoList = new ArrayList<DayProfileActionDto>();
            List<DayProfileAction> dayProfileActionList = dayProfile.getDaySchedule();
            for (DayProfileAction dayProfileAction : dayProfileActionList) {
                DayProfileActionDto actionDto = new DayProfileActionDto();
                // Each action keeps its start time through toString, with its script logical name
                // and selector copied unchanged.
                actionDto.setStartTime(dayProfileAction.getStartTime().toString());
                actionDto.setScriptLogicalName(dayProfileAction.getScriptLogicalName());
                actionDto.setScriptSelector(dayProfileAction.getScriptSelector());
                dayProfileActionDtoList.add(actionDto);
            }
            dayProfileDto.setDaySchedule(dayProfileActionDtoList);
            dayProfileDtoList.add(dayProfileDto);
        }
        // The JSON output is an array of day objects, each holding its own array of actions.
        String jsonString = JSON.toJSONString(dayProfileDtoList);
        dataObject.setType(dataitem.getTypeName());
        dataObject.setValue(jsonString);
        return dataObject;
    }

    /**
     * Mirrors BuildCalendarNameActive but fills calendarNamePassive, which updateAttributeValue(6)
     * may later overwrite.
     */
    private DataObject BuildCalendarNamePassive(DlmsDataItem dataitem) {
        DataObject dataObject = new DataObject();
        if (dataitem != null && dataitem.getTypeName().compareToIgnoreCase("octetstring") == 0) {
            calendarNamePassive = DlmsUtils.OctetStringToString(dataitem.getValue().toString());
        } else {
            calendarNamePassive = null;
        }
        dataObject.setType(dataitem.getTypeName());
        dataObject.setValue(calendarNamePassive);
        return dataObject;
    }

    private DataObject BuildSeasonProfilePassive(DlmsDataItem dataitem) {
        DataObject dataObject = new DataObject();
        // Same all-or-nothing array parse as the active season builder, writing the passive field.
        if (dataitem != null && dataitem.getTypeName().compareToIgnoreCase("array") == 0) {
            DlmsArray da = (DlmsArray) (dataitem.getValue() instanceof DlmsArray ? dataitem.getValue() : null);
            ArrayList<Season> temps = new ArrayList<Season>();
            boolean isOk = true;
            for (int i = 0; i < da.getItems().length; i++) {
                Season temp = Season.CreateFromDlmsData(da.getItems()[i]);
                if (temp == null) {
                    isOk = false;
                    break;
                }
                temps.add(temp);
            }
            if (isOk) {
                seasonProfilePassive = temps;
            } else {
                seasonProfilePassive = null;
            }
        } else {
            seasonProfilePassive = null;
        }
        if (seasonProfilePassive == null) return null;

        List<SeasonDto> seasonDtoDtoList = new ArrayList<>();
        for (Season season : seasonProfilePassive) {
            SeasonDto seasonDto = new SeasonDto();
            seasonDto.setSeasonStart(season.getSeasonStart().toString());
            // The season profile name is converted from octet string to text before serialising.
            seasonDto.setSeasonProfileName(DlmsUtils.OctetStringToString(season.getSeasonProfileName()));
            seasonDto.setWeekName(season.getWeekName());
            seasonDtoDtoList.add(seasonDto);
        }
        String jsonString = JSON.toJSONString(seasonDtoDtoList);
        dataObject.setType(dataitem.getTypeName());
        dataObject.setValue(jsonString);
        return dataObject;
    }

    private DataObject BuildWeekProfileTablePassive(DlmsDataItem dataitem) {
        DataObject dataObject = new DataObject();
        // Same all-or-nothing parse as the active week builder, writing weekProfileTablePassive.
        if (dataitem != null && dataitem.getTypeName().compareToIgnoreCase("array") == 0) {
            DlmsArray da = (DlmsArray) (dataitem.getValue() instanceof DlmsArray ? dataitem.getValue() : null);
            ArrayList<WeekProfile> temps = new ArrayList<WeekProfile>();
            boolean isOk = true;
            for (int i = 0; i < da.getItems().length; i++) {
                WeekProfile temp = WeekProfile.CreateFromDlmsData(da.getItems()[i]);
                if (temp == null) {
                    isOk = false;
                    break;
                }
                temps.add(temp);
            }
            if (isOk) {
                weekProfileTablePassive = temps;
            } else {
                weekProfileTablePassive = null;
            }
        } else {
            weekProfileTablePassive = null;
        }
        if (weekProfileTablePassive == null) return null;

        List<WeekProfileDto> weekProfileDtoList = new ArrayList<>();
        for (WeekProfile weekProfile : weekProfileTablePassive) {
            WeekProfileDto weekProfileDto = new WeekProfileDto();
            weekProfileDto.setFriday(weekProfile.getFriday());
            weekProfileDto.setMonday(weekProfile.getMonday());
            weekProfileDto.setSaturday(weekProfile.getSaturday());
            weekProfileDto.setSunday(weekProfile.getSunday());
            weekProfileDto.setThursday(weekProfile.getThursday());
            weekProfileDto.setTuesday(weekProfile.getTuesday());
            weekProfileDto.setWednesday(weekProfile.getWednesday());
            weekProfileDto.setWeekProfileName(DlmsUtils.OctetStringToString(weekProfile.getWeekProfileName()));
            weekProfileDtoList.add(weekProfileDto);
        }
        String jsonString = JSON.toJSONString(weekProfileDtoList);
        dataObject.setType(dataitem.getTypeName());
        dataObject.setValue(jsonString);
        return dataObject;
    }

    /**
     * Same all-or-nothing parse and nested JSON output as the active day builder, writing
     * dayProfileTablePassive.
     */
    private DataObject BuildDayProfileTablePassive(DlmsDataItem dataitem) {
        DataObject dataObject = new DataObject();
        if (dataitem != null && dataitem.getTypeName().compareToIgnoreCase("array") == 0) {
            DlmsArray da = (DlmsArray) (dataitem.getValue() instanceof DlmsArray ? dataitem.getValue() : null);
            ArrayList<DayProfile> temps = new ArrayList<DayProfile>();
            boolean isOk = true;
            for (int i = 0; i < da.getItems().length; i++) {
                DayProfile temp = DayProfile.CreateFromDlmsData(da.getItems()[i]);
                if (temp == null) {
                    isOk = false;
                    break;
                }
                temps.add(temp);
            }
            if (isOk) {
                dayProfileTablePassive = temps;
            } else {
                dayProfileTablePassive = null;
            }
        } else {
            dayProfileTablePassive = null;
        }
        if (dayProfileTablePassive == null) return null;
        List<DayProfileDto> dayProfileDtoList = new ArrayList<>();
        for (DayProfile dayProfile : dayProfileTablePassive) {
            DayProfileDto dayProfileDto = new DayProfileDto();
            dayProfileDto.setDayId(dayProfile.getDayId());
            ArrayList<DayProfileActionDto> dayProfileActionDtoList = new ArrayList<DayProfileActionDto>();
            List<DayProfileAction> dayProfileActionList = dayProfile.getDaySchedule();
            for (DayProfileAction dayProfileAction : dayProfileActionList) {
                DayProfileActionDto actionDto = new DayProfileActionDto();
                actionDto.setStartTime(dayProfileAction.getStartTime().toString());
                actionDto.setScriptLogicalName(dayProfileAction.getScriptLogicalName());
                actionDto.setScriptSelector(dayProfileAction.getScriptSelector());
                dayProfileActionDtoList.add(actionDto);
            }
            dayProfileDto.setDaySchedule(dayProfileActionDtoList);
            dayProfileDtoList.add(dayProfileDto);
        }
        String jsonString = JSON.toJSONString(dayProfileDtoList);
        dataObject.setType(dataitem.getTypeName());
        dataObject.setValue(jsonString);
        return dataObject;
    }

    private DataObject BuildActivatePassiveCalendarTime(DlmsDataItem dataitem) {
        DataObject dataObject = new DataObject();
        if (dataitem != null && dataitem.getTypeName().compareToIgnoreCase("octetstring") == 0) {
            // The whole data item goes to DlmsDateTime.createFromDateTime, and the DataObject
            // carries the resulting object rather than a string.
            activatePassiveCalendarTime = DlmsDateTime.createFromDateTime(dataitem);
        } else {
            activatePassiveCalendarTime = null;
        }
        dataObject.setType(dataitem.getTypeName());
        dataObject.setValue(activatePassiveCalendarTime);
        return dataObject;
    }
    // endregion

    // region 写 Attribute 值处理
    public DlmsDataItem SetCalendarNamePassive(String cnp) {
        // Nothing is sent from here. The plain text is staged in calendarNamePassiveToSet, and an
        // OctetString item carrying the encoded form is returned for the caller to write. The
        // cached name changes only when updateAttributeValue(6) runs.
        String cnpString = DlmsUtils.StringToOctetString(cnp);
        this.calendarNamePassiveToSet = cnp;
        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("OctetString");
        ddi.setValue(cnpString);
        return ddi;
    }

    public DlmsDataItem SetActivatePassiveCalendarTime(String dateString) {
        // DlmsUtils parses the date string into a DlmsDateTime, which is staged and then encoded
        // for the outgoing item by ToPduHexString(-1).
        DlmsDateTime ddt = DlmsUtils.dateString2DlmsDateTime(dateString);
        this.activatePassiveCalendarTimeToSet = ddt;
        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("OctetString");
        ddi.setValue(ddt.ToPduHexString(-1));
        return ddi;
    }
    // endregion

    @Override
    public void updateAttributeValue(byte attr) {
        // Commits staged values for passive attributes 6 to 10; any other number is ignored. Each
        // copy is by reference and replaces whatever the last read cached. If nothing was staged
        // for an attribute, its passive field becomes null.
        switch (attr) {
            case 6:
                this.calendarNamePassive = this.calendarNamePassiveToSet;
                break;
            case 7:
                this.seasonProfilePassive = this.seasonProfilePassiveToSet;
                break;
            case 8:
                this.weekProfileTablePassive = this.weekProfileTablePassiveToSet;
                break;
            case 9:
                this.dayProfileTablePassive = this.dayProfiletablePassiveToSet;
                break;
            case 10:
                this.activatePassiveCalendarTime = this.activatePassiveCalendarTimeToSet;
                break;
        }
    }
}
