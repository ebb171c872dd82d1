/*
 * Holds the negotiated service flags as booleans and maps them to and from a 24-position bit
 * string behind Default_Conformance_Tag_Preffix. encodeReturnString writes one character per flag
 * in a fixed order, with positions 0, 6 and 7 always '0', and hands the string to BerBitString for
 * hex encoding. decode reads the same positions back after checking the prefix and the length. The
 * two methods use the same position for each flag. main prints the encoding with every flag set.
 */
package com.taldarix.hes.protocol.dlms.data.cosem;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.BerBitString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

/**
 * <p>COSEM层功能协商类</p>
 */
public class Conformance implements CosemInterface {

    /**
     * Three of the flags are public and can be changed directly as well as through their setters.
     * All of them start false, so a new instance encodes every position as '0'.
     */
    private boolean action;
    public boolean eventNotification;
    private boolean selectiveAccess;
    private boolean lnSet;
    private boolean lnGet;
    public boolean parameterizedAccess;
    public boolean access;
    private boolean dataNotification;
    private boolean informationReport;
    private boolean multipleReferences;
    private boolean blockTransferWithAction;
    private boolean blockTransferWithSetOrWrite;
    private boolean blockTransferWithGetOrRead;
    private boolean attribute0SupportedWithGet;
    private boolean priorityMgmtSupported;
    private boolean attribute0SupportedWithSet;
    private boolean unconfirmedWrite;
    private boolean snWrite;
    private boolean snRead;
    private boolean generalBlockTransfer;
    private boolean generalProtection;
    //        Bit 1     general-protection
    //        Bit 2     general-block-transfer
    //        Bit 3     read
    //        Bit 4     write
    //        Bit 5     unconfirmed-write
    //        Bit 6     reserved-six
    //        Bit 7     reserved-seven
    //        Bit 8     attribute0SupportedWithSet
    //        Bit 9     prioritymgmtSupported
    //        Bit 10    attribute0SupportedWithGet
    //        Bit 11    block-transfer-with-get-or-read
    //        Bit 12    block-transfer-with-set-or-write
    //        Bit 13    block-transfer-with-action
    //        Bit 14    multiple-references
    //        Bit 15    information-report
    //        Bit 16    data-notification
    //        Bit 17    access
    //        Bit 18    parameterized-access
    //        Bit 19    get
    //        Bit 20    set
    //        Bit 21    selective-access
    //        Bit 22    event-notification
    //        Bit 23    action

    /**
     * <p>封装功能协商</p>
     *
     * @return 功能协商字符串
     */
    @Override
    public String encodeReturnString() {
        // Characters are appended in bit order, so the string index equals the bit number in the
        // list above; for example, index 1 is general-protection and index 23 is action.
        StringBuffer apfPreffix = new StringBuffer();
        apfPreffix.append('0');
        apfPreffix.append(generalProtection ? '1' : '0');
        apfPreffix.append(generalBlockTransfer ? '1' : '0');
        apfPreffix.append(snRead ? '1' : '0');
        apfPreffix.append(snWrite ? '1' : '0');
        apfPreffix.append(unconfirmedWrite ? '1' : '0');
        // Indexes 6 and 7 are fixed zeros that are not tied to any field.
        apfPreffix.append('0');
        apfPreffix.append('0');
        apfPreffix.append(attribute0SupportedWithSet ? '1' : '0');
        apfPreffix.append(priorityMgmtSupported ? '1' : '0');
        apfPreffix.append(attribute0SupportedWithGet ? '1' : '0');
        apfPreffix.append(blockTransferWithGetOrRead ? '1' : '0');
        apfPreffix.append(blockTransferWithSetOrWrite ? '1' : '0');
        apfPreffix.append(blockTransferWithAction ? '1' : '0');
        apfPreffix.append(multipleReferences ? '1' : '0');
        apfPreffix.append(informationReport ? '1' : '0');
        apfPreffix.append(dataNotification ? '1' : '0');
        apfPreffix.append(access ? '1' : '0');
        apfPreffix.append(parameterizedAccess ? '1' : '0');
        apfPreffix.append(lnGet ? '1' : '0');
        apfPreffix.append(lnSet ? '1' : '0');
        apfPreffix.append(selectiveAccess ? '1' : '0');
        apfPreffix.append(eventNotification ? '1' : '0');
        apfPreffix.append(action ? '1' : '0');

        // The 24 characters become the value of the bit string; how they turn into hex is left to
        // BerBitString.ToPduStringInHex.
        BerBitString berBitString = new BerBitString();
        berBitString.setValue(apfPreffix.toString());

        // The prefix goes first and is the same constant that decode looks for.
        StringBuilder builder = new StringBuilder(Default_Conformance_Tag_Preffix);
        builder.append(berBitString.ToPduStringInHex());
        return builder.toString();
    }

    /**
     * <p>封装功能协商</p>
     *
     * @return 功能协商字节
     */
    @Override
    public byte[] encodeReturnFrame() {
        // Converts the hex from encodeReturnString, so the bytes start with the prefix.
        return ProTool.convertHexString2Byte(encodeReturnString(), 0, false);
    }

    /**
     * <p>解析功能协商</p>
     *
     * @param refEntity
     * @return
     */
    @Override
    public RefEntity decode(RefEntity refEntity) {
        RefEntity ref = new RefEntity();
        // The result starts as false, so input without the prefix returns false, with no remaining
        // string set and the caller's string untouched.
        ref.setResult(false);
        if (refEntity.getPduString().startsWith(Default_Conformance_Tag_Preffix)) {
            // Removes the four prefix characters from the caller's string before the bit string is
            // parsed.
            refEntity.setPduString(refEntity.getPduString().substring(4));
            BerBitString bbs = new BerBitString();
            RefEntity tempRef = bbs.PduStringInHexContructor(refEntity);
            if (!tempRef.isResult()) {
                ref.setResult(false);
                return ref;
            }
            // From here on, the remainder comes from the bit string decoder's RefEntity, not the
            // caller's object.
            refEntity = tempRef;
            String value = bbs.getValue();
            // Exactly 24 positions are required, and any other length fails even though the bit
            // string itself parsed. On failure, no flag is changed.
            if (value.length() != 24) {
                ref.setResult(false);
                return ref;
            } else {
                // Index 0 and indexes 6 and 7 are not read, so their input values have no effect;
                // for example, "011111001111111111111111" sets every flag to true.
                generalProtection = value.charAt(1) == '1';
                generalBlockTransfer = value.charAt(2) == '1';
                snRead = value.charAt(3) == '1';
                snWrite = value.charAt(4) == '1';
                unconfirmedWrite = value.charAt(5) == '1';
                attribute0SupportedWithSet = value.charAt(8) == '1';
                priorityMgmtSupported = value.charAt(9) == '1';
                attribute0SupportedWithGet = value.charAt(10) == '1';
                blockTransferWithGetOrRead = value.charAt(11) == '1';
                blockTransferWithSetOrWrite = value.charAt(12) == '1';
                blockTransferWithAction = value.charAt(13) == '1';
                multipleReferences = value.charAt(14) == '1';
                informationReport = value.charAt(15) == '1';
                dataNotification = value.charAt(16) == '1';
                access = value.charAt(17) == '1';
                parameterizedAccess = value.charAt(18) == '1';
                lnGet = value.charAt(19) == '1';
                lnSet = value.charAt(20) == '1';
                selectiveAccess = value.charAt(21) == '1';
                eventNotification = value.charAt(22) == '1';
                action = value.charAt(23) == '1';
                // The returned remainder is what follows the bit string, so the next decoder can
                // continue from it.
                ref.setPduString(refEntity.getPduString());
                ref.setResult(true);
            }
        }
        return ref;
    }

    /**
     * Getters and setters read and write the fields with no checks, and decode overwrites the same
     * fields in place.
     */
    public boolean isAction() {
        return action;
    }

    public void setAction(boolean action) {
        this.action = action;
    }

    /**
     * Returns the public field, which may also have been assigned directly rather than through the
     * setter.
     */
    public boolean isEventNotification() {
        return eventNotification;
    }

    public void setEventNotification(boolean eventNotification) {
        this.eventNotification = eventNotification;
    }

    public boolean isSelectiveAccess() {
        return selectiveAccess;
    }

    public void setSelectiveAccess(boolean selectiveAccess) {
        this.selectiveAccess = selectiveAccess;
    }

    public boolean isLnSet() {
        return lnSet;
    }

    public void setLnSet(boolean lnSet) {
        this.lnSet = lnSet;
    }

    public boolean isLnGet() {
        return lnGet;
    }

    public void setLnGet(boolean lnGet) {
        this.lnGet = lnGet;
    }

    public boolean isParameterizedAccess() {
        return parameterizedAccess;
    }

    public void setParameterizedAccess(boolean parameterizedAccess) {
        this.parameterizedAccess = parameterizedAccess;
    }

    public boolean isAccess() {
        return access;
    }

    public void setAccess(boolean access) {
        this.access = access;
    }

    public boolean isDataNotification() {
        return dataNotification;
    }

    public void setDataNotification(boolean dataNotification) {
        this.dataNotification = dataNotification;
    }

    public boolean isInformationReport() {
        return informationReport;
    }

    public void setInformationReport(boolean informationReport) {
        this.informationReport = informationReport;
    }

    public boolean isMultipleReferences() {
        return multipleReferences;
    }

    public void setMultipleReferences(boolean multipleReferences) {
        this.multipleReferences = multipleReferences;
    }

    public boolean isBlockTransferWithAction() {
        return blockTransferWithAction;
    }

    public void setBlockTransferWithAction(boolean blockTransferWithAction) {
        this.blockTransferWithAction = blockTransferWithAction;
    }

    public boolean isBlockTransferWithSetOrWrite() {
        return blockTransferWithSetOrWrite;
    }

    public void setBlockTransferWithSetOrWrite(boolean blockTransferWithSetOrWrite) {
        this.blockTransferWithSetOrWrite = blockTransferWithSetOrWrite;
    }

    public boolean isBlockTransferWithGetOrRead() {
        return blockTransferWithGetOrRead;
    }

    public void setBlockTransferWithGetOrRead(boolean blockTransferWithGetOrRead) {
        this.blockTransferWithGetOrRead = blockTransferWithGetOrRead;
    }

    public boolean isAttribute0SupportedWithGet() {
        return attribute0SupportedWithGet;
    }

    public void setAttribute0SupportedWithGet(boolean attribute0SupportedWithGet) {
        this.attribute0SupportedWithGet = attribute0SupportedWithGet;
    }

    public boolean isPriorityMgmtSupported() {
        return priorityMgmtSupported;
    }

    public void setPriorityMgmtSupported(boolean priorityMgmtSupported) {
        this.priorityMgmtSupported = priorityMgmtSupported;
    }

    public boolean isAttribute0SupportedWithSet() {
        return attribute0SupportedWithSet;
    }

    public void setAttribute0SupportedWithSet(boolean attribute0SupportedWithSet) {
        this.attribute0SupportedWithSet = attribute0SupportedWithSet;
    }

    public boolean isUnconfirmedWrite() {
        return unconfirmedWrite;
    }

    public void setUnconfirmedWrite(boolean unconfirmedWrite) {
        this.unconfirmedWrite = unconfirmedWrite;
    }

    public boolean isSnWrite() {
        return snWrite;
    }

    public void setSnWrite(boolean snWrite) {
        this.snWrite = snWrite;
    }

    public boolean isSnRead() {
        return snRead;
    }

    public void setSnRead(boolean snRead) {
        this.snRead = snRead;
    }

    public boolean isGeneralBlockTransfer() {
        return generalBlockTransfer;
    }

    public void setGeneralBlockTransfer(boolean generalBlockTransfer) {
        this.generalBlockTransfer = generalBlockTransfer;
    }

    public boolean isGeneralProtection() {
        return generalProtection;
    }

    public void setGeneralProtection(boolean generalProtection) {
        this.generalProtection = generalProtection;
    }

    /**
     * Sets all 21 flags through the setters. The bit string built from them is
     * 011111001111111111111111, which is 7C FF FF when read as bytes, and the printed line shows
     * its prefixed hex form.
     */
    public static void main(String[] args) {
        Conformance conformance = new Conformance();
        conformance.setAction(true);
        conformance.setAccess(true);
        conformance.setAttribute0SupportedWithGet(true);
        conformance.setAttribute0SupportedWithSet(true);
        conformance.setBlockTransferWithAction(true);
        conformance.setBlockTransferWithGetOrRead(true);
        conformance.setBlockTransferWithSetOrWrite(true);
        conformance.setDataNotification(true);
        conformance.setEventNotification(true);
        conformance.setGeneralBlockTransfer(true);
        conformance.setGeneralProtection(true);
        conformance.setInformationReport(true);
        conformance.setLnGet(true);
        conformance.setLnSet(true);
        conformance.setParameterizedAccess(true);
        conformance.setMultipleReferences(true);
        conformance.setPriorityMgmtSupported(true);
        conformance.setSnRead(true);
        conformance.setSelectiveAccess(true);
        conformance.setUnconfirmedWrite(true);
        conformance.setSnWrite(true);
        String string = conformance.encodeReturnString();
        System.out.println("string = " + string);
    }
}
