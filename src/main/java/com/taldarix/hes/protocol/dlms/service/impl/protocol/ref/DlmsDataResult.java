/*
 * Turns a decoded DLMS data item into a DataObject by choosing a COSEM class handler from the
 * XmlBean's class id. The class id string is parsed and mapped through ObjectType.forValue, and
 * the attribute index is parsed to a byte. A new handler of the matching class then receives the
 * attribute id, the data item and the bean, and its result is returned. Class types that have no
 * case here fall to the default branch and yield null.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.ref;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.Account;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.ActivityCalendar;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.Charge;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.Clock;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.Credit;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.Data;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DemandRegister;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DisconnectControl;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DlmsDataItem;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.ExtendedRegister;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.ProfileGeneric;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.Register;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.RegisterMonitor;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.ScriptTable;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.TokenGateway;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlBean;

public class DlmsDataResult {
    public static DataObject getDlmsDataResult(DlmsDataItem ddi, XmlBean bean) {

        // A null or empty class id is rejected before parsing, but a non-numeric one still fails
        // later in Integer.parseInt with NumberFormatException.
        if (bean.getClassid() == null || "".equals(bean.getClassid())) {
            throw new RuntimeException("classId is NULL");
        }
        Integer classid = Integer.parseInt(bean.getClassid());
        // An id that ObjectType does not list gives null here, and the switch below then throws
        // NullPointerException instead of reaching default. For example, "3" maps to REGISTER and
        // "99" maps to null.
        ObjectType objectType = ObjectType.forValue(classid);
        // Byte.parseByte accepts -128 to 127, so an index of "2" gives 2 while "200" throws
        // NumberFormatException. getAttributeBean must not return null.
        byte attrId = Byte.parseByte(bean.getAttributeBean().getIndex());
        // Each case builds a fresh handler instance, so no handler state carries from one call to
        // the next.
        switch (objectType) {
            case ACCOUNT:
                return new Account().dlmsDataHandle(attrId, ddi, bean);
            case ACTIVITY_CALENDAR:
                return new ActivityCalendar().dlmsDataHandle(attrId, ddi, bean);
            case Credit:
                return new Credit().dlmsDataHandle(attrId, ddi, bean);
            case CLOCK:
                return new Clock().dlmsDataHandle(attrId, ddi, bean);
            case CHARGE:
                return new Charge().dlmsDataHandle(attrId, ddi, bean);
            case DATA:
                return new Data().dlmsDataHandle(attrId, ddi, bean);
            case DEMAND_REGISTER:
                return new DemandRegister().dlmsDataHandle(attrId, ddi, bean);
            case EXTENDED_REGISTER:
                return new ExtendedRegister().dlmsDataHandle(attrId, ddi, bean);
            case PROFILE_GENERIC:
                return new ProfileGeneric().dlmsDataHandle(attrId, ddi, bean);
            case REGISTER:
                return new Register().dlmsDataHandle(attrId, ddi, bean);
            case REGISTER_MONITOR:
                return new RegisterMonitor().dlmsDataHandle(attrId, ddi, bean);
            case DISCONNECT_CONTROL:
                return new DisconnectControl().dlmsDataHandle(attrId, ddi, bean);
            case SCRIPT_TABLE:
                return new ScriptTable().dlmsDataHandle(attrId, ddi, bean);
            case TokenGateway:
                return new TokenGateway().dlmsDataHandle(attrId, ddi, bean);
            // Listed types without a handler, such as NONE, PPP_SETUP or LIMITER, end here, and
            // the method returns null.
            default:
                break;
        }
        return null;
    }
}
