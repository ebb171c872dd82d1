/*
 * Converts an application context name between a name (LN or SN) plus cipher flag and its
 * 20-hex-digit form: a fixed 18-digit prefix followed by one code byte. The codes are LN 01, SN
 * 02, LN with cipher 03, SN with cipher 04; encode maps the fields to a code, decode maps the code
 * back and consumes the 20 digits from the shared RefEntity.
 */
package com.taldarix.hes.protocol.dlms.data.cosem;

import com.taldarix.hes.protocol.core.util.ProTool;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

// ApplicationContextName Cosem
public class ApplicationContextName implements CosemInterface {
    /**
     * Either LN or SN, matched ignoring case when encoding.
     */
    private String contextName;
    // 是否关注应用环境认证过程的安全机制
    private boolean supportedCipher;

    public ApplicationContextName() {

    }

    public ApplicationContextName(String contextName, boolean supportedCipher) {
        this.contextName = contextName;
        this.supportedCipher = supportedCipher;
    }

    public String getContextName() {
        return contextName;
    }

    public void setContextName(String contextName) {
        this.contextName = contextName;
    }

    public boolean isSupportedCipher() {
        return supportedCipher;
    }

    public void setSupportedCipher(boolean supportedCipher) {
        this.supportedCipher = supportedCipher;
    }

    @Override
    public byte[] encodeReturnFrame() {
        return ProTool.convertHexString2Byte(this.encodeReturnString(), 0, false);
    }

    @Override
    public String encodeReturnString() {
        // A null name throws; any name other than LN or SN returns null.
        switch (contextName.toUpperCase()) {
            case "LN":
                if (supportedCipher) {
                    return "090607608574050801" + ProTool.showHex(3);
                } else {
                    return "090607608574050801" + ProTool.showHex(1);
                }
            case "SN":
                if (supportedCipher) {
                    return "090607608574050801" + ProTool.showHex(4);
                } else {
                    return "090607608574050801" + ProTool.showHex(2);
                }
            default:
                return null;
        }
    }

    @Override
    public RefEntity decode(RefEntity ref) {
        RefEntity entity = new RefEntity();
        // Needs at least 20 hex digits; a null PDU string is not checked and would throw.
        if (ref.getPduString().length() < 20) {
            entity.setResult(false);
            return entity;
        }
        String appCtx = ref.getPduString().substring(0, 20);
        if (appCtx.startsWith("090607608574050801")) {
            appCtx = appCtx.substring(18, 20);
            // Parsed as decimal: 03 gives 3, while a code holding hex letters such as 0a throws
            // NumberFormatException.
            int code = Integer.parseInt(appCtx);
            switch (code) {
                case 1:
                case 3:
                    contextName = "LN";
                    // Within each name, the higher code (03 or 04) sets the cipher flag.
                    this.supportedCipher = appCtx.equals("03");
                    break;
                case 2:
                case 4:
                    contextName = "SN";
                    this.supportedCipher = appCtx.equals("04");
                    break;
                default:
                    entity.setResult(false);
                    return entity;
            }
        } else {
            entity.setResult(false);
            return entity;
        }
        // Only on success are the 20 digits removed from the caller's RefEntity; failures leave
        // its string unchanged.
        ref.setPduString(ref.getPduString().substring(20));
        entity.setPduString(ref.getPduString());
        entity.setResult(true);
        return entity;
    }
}
