/*
 * Plain holder that pairs a DlmsDataItem with a RefEntity, each exposed through a getter and
 * setter with no checks or other logic.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.ref;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean.DlmsDataItem;

public class RefDlmsDataItem {
    private DlmsDataItem dataItem;
    private RefEntity refEntity;

    public DlmsDataItem getDataItem() {
        return dataItem;
    }

    public void setDataItem(DlmsDataItem dataItem) {
        this.dataItem = dataItem;
    }

    public RefEntity getRefEntity() {
        return refEntity;
    }

    public void setRefEntity(RefEntity refEntity) {
        this.refEntity = refEntity;
    }
}
