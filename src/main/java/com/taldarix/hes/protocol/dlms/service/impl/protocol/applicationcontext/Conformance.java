/*
 * Holds the conformance flags as booleans and converts them to and from hex text that starts with
 * 5F1F and continues with a BerBitString encoding. Encoding builds a 24-character string of '0'
 * and '1' characters from the flags, one character per position, unless value already holds a
 * non-empty string, which is then encoded as it stands. Decoding strips 5F1F, lets BerBitString
 * parse the rest, and maps the characters of its 24-character value back onto the flags, handing
 * the unparsed remainder to the caller. Encoder and decoder use the same position for each flag. A
 * decoded object therefore re-encodes to the same bits, apart from positions 0, 6 and 7: the
 * decoder ignores them and the encoder writes them as '0'.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.applicationcontext;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.BerBitString;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

// default-conformance
public class Conformance {

    /**
     * All flags start false and value starts null, so an unconfigured instance encodes as 24 '0'
     * characters.
     */
    public Conformance() {
    }

    /**
     * When non-null and non-empty, this string replaces the flags as the encoder's input. The
     * encoder also stores the string it builds here, so after the first call, changing a flag no
     * longer changes the output unless value is set back to null or empty.
     */
    private String value;

    // conformance bits
    private boolean action;         // 23
    /**
     * Each flag's trailing number is the character index it takes in the 24-character string that
     * the encoder writes and the decoder reads; indices 0, 6 and 7 have no field.
     */
    public boolean eventNotification; // 22
    private boolean selectiveAccess; // 21
    private boolean lnSet; // 20
    private boolean lnGet; // 19
    public boolean parameterizedAccess; // 18
    public boolean access; // 17
    private boolean dataNotification; // 16
    private boolean informationReport; // 15
    private boolean multipleReferences; // 14
    private boolean blockTransferWithAction; // 13
    private boolean blockTransferWithSetOrWrite; // 12
    private boolean blockTransferWithGetOrRead; // 11
    private boolean attribute0SupportedWithGet; // 10
    private boolean priorityMgmtSupported; // 9    
    private boolean attribute0SupportedWithSet; // 8
    private boolean unconfirmedWrite; // 5
    private boolean snWrite; // 4
    private boolean snRead; // 3
    private boolean generalBlockTransfer; // 2
    private boolean generalProtection; // 1    

    public boolean isAction() {
        return action;
    }

    public void setAction(boolean action) {
        this.action = action;
    }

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns 5F1F followed by BerBitString's encoding of the bit string. For example, with only
     * lnGet and action set, the built string has '1' at indices 19 and 23 and '0' everywhere else.
     */
    public final String ToPduStringInHex() {

        StringBuilder sb = new StringBuilder();
        sb.append("5F1F");

        // Only an absent or empty value triggers a rebuild from the flags; a value set by the
        // caller, of any length, goes straight to BerBitString.
        if (value == null || value.equals("")) {
            StringBuilder vsb = new StringBuilder();

            // bit 0 reserved
            vsb.append('0');
            // Appending in this order places each flag at its index: reserved 0, then indices 1 to
            // 5, reserved 6 and 7, then 8 to 23.
            vsb.append(generalProtection ? '1' : '0');
            vsb.append(generalBlockTransfer ? '1' : '0');
            vsb.append(snRead ? '1' : '0');
            vsb.append(snWrite ? '1' : '0');
            vsb.append(unconfirmedWrite ? '1' : '0');
            // bits 6 and 7 reserved
            vsb.append('0');
            vsb.append('0');
            vsb.append(attribute0SupportedWithSet ? '1' : '0');
            vsb.append(priorityMgmtSupported ? '1' : '0');
            vsb.append(attribute0SupportedWithGet ? '1' : '0');
            vsb.append(blockTransferWithGetOrRead ? '1' : '0');
            vsb.append(blockTransferWithSetOrWrite ? '1' : '0');
            vsb.append(blockTransferWithAction ? '1' : '0');
            vsb.append(multipleReferences ? '1' : '0');
            vsb.append(informationReport ? '1' : '0');
            vsb.append(dataNotification ? '1' : '0');
            vsb.append(access ? '1' : '0');
            vsb.append(parameterizedAccess ? '1' : '0');
            vsb.append(lnGet ? '1' : '0');
            vsb.append(lnSet ? '1' : '0');
            vsb.append(selectiveAccess ? '1' : '0');
            vsb.append(eventNotification ? '1' : '0');
            vsb.append(action ? '1' : '0');

            // Keeping the built string means later calls reuse it even if flags change in between.
            value = vsb.toString();
        }

        BerBitString bbs = new BerBitString();
        bbs.setValue(value);

        sb.append(bbs.ToPduStringInHex());

        return sb.toString();

    }

    /**
     * Strips the four prefix characters from the caller's entity before BerBitString runs, so that
     * entity no longer holds its original text, even when decoding then fails. On success it
     * returns a new RefEntity with result true and the text after the bit string. On any failure
     * the result is false and no text is set.
     */
    public RefEntity PduStringInHexContructor(RefEntity entity) {

        RefEntity refEntity = new RefEntity();

        // Text that does not start with 5F1F fails at once and leaves the entity untouched.
        if (entity.getPduString().startsWith("5F1F")) {

            entity.setPduString(entity.getPduString().substring(4));

            BerBitString bbs = new BerBitString();

            RefEntity bbsRefEntity = bbs.PduStringInHexContructor(entity);

            // The BerBitString result carries the text left after the bit string, so it replaces
            // entity for the remainder handed back below.
            if (bbsRefEntity.isResult()) {

                entity = bbsRefEntity;
                String s = bbs.getValue();

                // Only a bit string of exactly 24 characters sets the flags; any other length
                // fails and leaves every flag as it was. Characters 0, 6 and 7 are not read, and
                // value is not updated, so a later encode rebuilds from these flags unless value
                // was set earlier.
                if (bbs.getValue().length() == 24) {

                    generalProtection = (s.charAt(1) == '1');
                    generalBlockTransfer = (s.charAt(2) == '1');
                    snRead = (s.charAt(3) == '1');
                    snWrite = (s.charAt(4) == '1');
                    unconfirmedWrite = (s.charAt(5) == '1');
                    attribute0SupportedWithSet = (s.charAt(8) == '1');
                    priorityMgmtSupported = (s.charAt(9) == '1');
                    attribute0SupportedWithGet = (s.charAt(10) == '1');
                    blockTransferWithGetOrRead = (s.charAt(11) == '1');
                    blockTransferWithSetOrWrite = (s.charAt(12) == '1');
                    blockTransferWithAction = (s.charAt(13) == '1');
                    multipleReferences = (s.charAt(14) == '1');
                    informationReport = (s.charAt(15) == '1');
                    dataNotification = (s.charAt(16) == '1');
                    access = (s.charAt(17) == '1');
                    parameterizedAccess = (s.charAt(18) == '1');
                    lnGet = (s.charAt(19) == '1');
                    lnSet = (s.charAt(20) == '1');
                    selectiveAccess = (s.charAt(21) == '1');
                    eventNotification = (s.charAt(22) == '1');
                    action = (s.charAt(23) == '1');

                    // The remainder lets the caller go on parsing right after the bit string.
                    refEntity.setResult(true);
                    refEntity.setPduString(entity.getPduString());

                } else {
                    refEntity.setResult(false);
                }

            } else {
                refEntity.setResult(false);
            }

        } else {
            refEntity.setResult(false);
        }

        return refEntity;
    }

}
