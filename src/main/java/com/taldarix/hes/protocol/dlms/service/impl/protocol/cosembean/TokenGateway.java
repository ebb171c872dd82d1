/*
 * Decodes the attributes of a COSEM Token gateway object and builds the argument for its enter
 * method. dlmsDataHandle sends each attribute number to a builder. The builder checks the item's
 * DLMS type, caches the decoded value in a field and returns a DataObject holding the type name
 * and a display value. On a type mismatch the DataObject comes back empty and the cached field
 * keeps its old value; the exception is token_description, which is cleared when an array holds a
 * bad item. Octet-string text goes through FormatOctetString, which applies the XmlBean's
 * formatting when a bean is given.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.DataObject;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsDataUtil;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlBean;

import java.util.ArrayList;

/**
 * Token gateway (class_id 115)：预付费 token 的输入及其处理结果
 * <pre>
 * 属性: 2 token, 3 token_time, 4 token_description,
 *       5 token_delivery_method, 6 token_status
 * 方法: 1 enter (data ::= octet-string)
 * </pre>
 */
public class TokenGateway extends CosemIc {
    //region ................................................内部字段
    /**
     * 最近一次输入的 token
     */
    private String token;
    /**
     * 最近一次 token 的输入时间
     */
    private DlmsDateTime tokenTime;
    /**
     * token 描述
     */
    private ArrayList<String> tokenDescription;
    /**
     * token 输入方式 (0 remote, 1 local, 2 manual)
     */
    private int tokenDeliveryMethod;
    /**
     * token 处理状态码
     */
    private int tokenStatusCode;
    /**
     * token 处理状态的附加数据 (bit-string)
     */
    private String tokenStatusDataValue;
    //end region

    public TokenGateway() {
        // Sets the inherited classId field to 115 for this interface class.
        this.classId = 115;
    }

    //region ................................................CosemIc基类方法
    @Override
    public DataObject dlmsDataHandle(byte attr, DlmsDataItem ddi, XmlBean bean) {
        // Attribute 1 and any unknown number return null, while a known attribute with the wrong
        // type returns an empty DataObject, so callers can tell the two cases apart.
        switch (attr) {
            case 2:
                return BuildToken(ddi, bean);
            case 3:
                return BuildTokenTime(ddi);
            case 4:
                return BuildTokenDescription(ddi, bean);
            case 5:
                return BuildTokenDeliveryMethod(ddi);
            case 6:
                return BuildTokenStatus(ddi);
            default:
                return null;
        }
    }

    @Override
    protected void updateAttributeValue(byte attr) {
        // 所有属性均为只读
    }
    //end region

    //region 读 Attribute 值处理
    private DataObject BuildToken(DlmsDataItem ddi, XmlBean bean) {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("octetstring") == 0) {
            // The text is cached as the last token read, and each later read of attribute 2
            // overwrites it.
            token = FormatOctetString(ddi, bean);
            dataObject.setType(ddi.getTypeName());
            dataObject.setValue(token);
        }
        return dataObject;
    }

    private DataObject BuildTokenTime(DlmsDataItem ddi) {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("octetstring") == 0) {
            // createFromDateTime can return null for a malformed date-time. That null is then both
            // cached and returned as the value, with the type name still set.
            tokenTime = DlmsDateTime.createFromDateTime(ddi);
            dataObject.setType(ddi.getTypeName());
            dataObject.setValue(tokenTime);
        }
        return dataObject;
    }

    /**
     * token_description ::= array octet-string，输出为以";"分隔的字符串
     */
    private DataObject BuildTokenDescription(DlmsDataItem ddi, XmlBean bean) {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("array") == 0) {
            // A non-array value under an "array" type name leaves da null. isOk then stops the
            // loop before da is used.
            DlmsArray da = (ddi.getValue() instanceof DlmsArray) ? (DlmsArray) ddi.getValue() : null;
            ArrayList<String> temps = new ArrayList<String>();
            boolean isOk = da != null;
            for (int i = 0; isOk && i < da.getItems().length; i++) {
                DlmsDataItem item = da.getItems()[i];
                // One item of the wrong type rejects the whole array and discards the items
                // already formatted.
                if (item.getTypeName().compareToIgnoreCase("octetstring") != 0) {
                    isOk = false;
                    break;
                }
                temps.add(FormatOctetString(item, bean));
            }
            if (isOk) {
                tokenDescription = temps;
                // Items are joined with ";" and no trailing separator, so ["A","B"] gives "A;B"
                // and an empty array gives "".
                StringBuilder sb = new StringBuilder();
                for (String s : temps) {
                    if (sb.length() > 0) {
                        sb.append(";");
                    }
                    sb.append(s);
                }
                dataObject.setType(ddi.getTypeName());
                dataObject.setValue(sb.toString());
            } else {
                // A rejected array clears the cached description, and the DataObject stays empty.
                tokenDescription = null;
            }
        }
        return dataObject;
    }

    private DataObject BuildTokenDeliveryMethod(DlmsDataItem ddi) {
        DataObject dataObject = new DataObject();
        if (ddi != null && ddi.getTypeName().compareToIgnoreCase("enum") == 0) {
            // Enum values arrive as hex text, so "01" parses to 1 (local). Text that is not hex
            // throws NumberFormatException.
            tokenDeliveryMethod = Integer.parseInt(ddi.getValue().toString(), 16);
            dataObject.setType(ddi.getTypeName());
            dataObject.setValue(tokenDeliveryMethod);
        }
        return dataObject;
    }

    /**
     * token_status ::= structure {status_code enum, data_value bit-string}，输出为 "status_code,data_value"
     */
    private DataObject BuildTokenStatus(DlmsDataItem ddi) {
        DataObject dataObject = new DataObject();
        // Unlike the other builders, this one checks the value's class rather than the type name.
        if (ddi != null && ddi.getValue() instanceof DlmsStructure) {
            DlmsStructure ds = (DlmsStructure) ddi.getValue();
            // The structure must hold exactly two items, an enum and then a bit-string. Otherwise
            // neither status field is touched.
            if (ds.getItems().length != 2
                    || ds.getItems()[0].getTypeName().compareToIgnoreCase("enum") != 0
                    || ds.getItems()[1].getTypeName().compareToIgnoreCase("bitstring") != 0) {
                return dataObject;
            }
            tokenStatusCode = Integer.parseInt(ds.getItems()[0].getValue().toString(), 16);
            tokenStatusDataValue = ds.getItems()[1].getValue().toString();
            dataObject.setType(ddi.getTypeName());
            // The code is printed in decimal after the hex parse, so enum "0A" with bit-string
            // text b gives "10,b".
            dataObject.setValue(tokenStatusCode + "," + tokenStatusDataValue);
        }
        return dataObject;
    }

    /**
     * 按 XML 中的 dataType (ASCII/ORIGINAL/...) 格式化 octet-string，无配置时为十六进制原值
     */
    private static String FormatOctetString(DlmsDataItem ddi, XmlBean bean) {
        // Without a bean, the item's raw value text is returned unchanged.
        if (bean == null) {
            return ddi.getValue().toString();
        }
        return DlmsDataUtil.getData(ddi, bean);
    }
    //endregion

    //region 方法
    /**
     * enter (method 1)：输入 token
     *
     * @param token token 字符串，按 ASCII 编码为 octet-string
     * @return 方法参数
     */
    public DlmsDataItem EnterExecute(String token) {
        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("OctetString");
        // This only builds the method argument; nothing is sent to the meter here.
        ddi.setValue(DlmsUtils.StringToOctetString(token));
        return ddi;
    }
    //endregion
}
