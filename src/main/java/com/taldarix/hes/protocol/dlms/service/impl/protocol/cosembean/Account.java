/*
 * Reads and writes a DLMS/COSEM account object. It requests attributes 2 to 19 by number, decodes
 * each returned data item into a cached field, and wraps that value in a DataObject for the
 * caller. dlmsDataHandle sends each attribute number to its own private builder. Numeric builders
 * parse hex text, list builders keep a list only when every element decodes, and structured values
 * become DTOs, some of them serialized to JSON with fastjson. Writes are staged: a Set method
 * records the requested value and returns its encoding, and updateAttributeValue later copies the
 * staged value into the live field.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.alibaba.fastjson.JSON;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.dto.AccountModeAndStatusDto;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.dto.CurrencyInfoDto;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.dto.TokenGatewayConfigurationElementDto;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.handler.DlmsDataHandler;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.DataObject;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.DlmsUtils;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlBean;

import java.util.ArrayList;
import java.util.List;

//Account
	public class Account extends CosemIc
	{
	    /**
	     * Routes a decoded reply to the builder for its attribute number, 2 through 19. Each
	     * builder caches the decoded value in a field and returns a DataObject built from it. The
	     * bean argument is not read by any branch.
	     */
	    @Override
	    public DataObject dlmsDataHandle(byte attr, DlmsDataItem ddi, XmlBean bean)
	    {
	        switch ( attr)
	        {
	            case 2:
	                return BuildAccountModeAndStatus(ddi);
	            case 3:
	                return BuildCurrentCreditInUse(ddi);
	            case 4:
	                return BuildCurrentCreditStatus(ddi);
	            case 5:
	                return BuildAvailableCredit(ddi);
	            case 6:
	                return BuildAmountToClear(ddi);
	            case 7:
	                return BuildClearanceThreshold(ddi);
	            case 8:
	                return BuildAggregatedDebt(ddi);
	            case 9:
	                return BuildCreditReferenceList(ddi);
	            case 10:
	                return BuildChargeReferenceList(ddi);
	            case 11:
	                return BuildCreditChargeConfiguration(ddi);
	            case 12:
	                return BuildTokenGatewayConfiguration(ddi);
	            case 13:
	                return BuildAccountActivationTime(ddi);
	            case 14:
	                return BuildAccountClosureTime(ddi);
	            case 15:
	                return BuildCurrency(ddi);
	            case 16:
	                return BuildLowCreditThreshold(ddi);
	            case 17:
	                return BuildNextCreditAvailableThreshold(ddi);
	            case 18:
	                return BuildMaxProvision(ddi);
	            case 19:
	                return BuildMaxProvisionPeriod(ddi);
	        }
	        // Any other attribute number, including 1, gives null rather than an empty DataObject,
	        // so callers must handle both a null result and a DataObject with no value.
	        return null;
	    }

	    //
	    // private Fields
	    //
	    private AccountModeAndStatus accountModeAndStatus;
	    /**
	     * Value staged by SetAccountModeAndStatus. It becomes accountModeAndStatus only when
	     * updateAttributeValue runs for attribute 2.
	     */
	    private AccountModeAndStatus accountModeAndStatusToSet;
	    /**
	     * Boxed, so it stays null until an unsigned reply has been decoded. The int fields below
	     * start at zero instead.
	     */
	    private Integer currentCreditInUse;
	    /**
	     * Holds an eight-character bit-string text. A reply of any other length or type leaves the
	     * previous value in place.
	     */
	    private String currentCreditStatus;
	    /**
	     * Signed 32-bit value taken from a hex double-long reply; BuildAvailableCredit shows the
	     * conversion.
	     */
	    private int availableCredit;
	    private int amountToClear;
	    private int clearanceThreshold;
	    /**
	     * Staged by SetClearanceThreshold and copied into clearanceThreshold by
	     * updateAttributeValue for attribute 7.
	     */
	    private int clearanceThresholdToSet;
	    private int aggregatedDebt;
	    /**
	     * Set to null, not emptied, when any element fails to decode. An empty reply array gives
	     * an empty list.
	     */
	    private ArrayList<String> creditReferenceList;
	    private ArrayList<String> chargeReferenceList;
	    /**
	     * Both configuration lists follow the same rule: if CreateFromDlmsData returns null for
	     * any element, the whole list is discarded and the field becomes null.
	     */
	    private ArrayList<CreditChargeConfigurationElement> creditChargeConfiguration;
	    private ArrayList<TokenGatewayConfigurationElement> tokenGatewayConfiguration;
	    private DlmsDateTime accountActivationTime;
	    private DlmsDateTime accountClosureTime;
	    /**
	     * Replaced on every non-null currency reply, even when CreateFromDlmsData gives null.
	     */
	    private CurrencyInfo currency;
	    private int lowCreditThreshold;
	    private int nextCreditAvailableThreshold;
	    private int maxProvision;
	    private int maxProvisionPeriod;

	    //
	    // public Getters
	    //
	    
		public final AccountModeAndStatus getAccountModeAndStatus() {
		    // Each getter returns whatever the last matching builder or updateAttributeValue left
		    // in its field. Before any reply, object fields give null and int fields give zero.
		    return accountModeAndStatus;
		}

	    public final Integer getCurrentCreditInUse()
	    {
	        return currentCreditInUse;
	    }

	    public final String getCurrentCreditStatus()
	    {
	        return currentCreditStatus;
	    }

	    public final int getAvailableCredit()
	    {
	        return availableCredit;
	    }

	    public final int getAmountToClear()
	    {
	        return amountToClear;
	    }

	    public final int getClearanceThreshold()
	    {
	        return clearanceThreshold;
	    }

	    public final int getAggregatedDebt()
	    {
	        return aggregatedDebt;
	    }

	    public final ArrayList<String> getCreditReferenceList()
	    {
	        return creditReferenceList;
	    }

	    public final ArrayList<String> getChargeReferenceList()
	    {
	        return chargeReferenceList;
	    }

	    public final ArrayList<CreditChargeConfigurationElement> getCreditChargeConfiguration()
	    {
	        return creditChargeConfiguration;
	    }

	    public final ArrayList<TokenGatewayConfigurationElement> getTokenGatewayConfiguration()
	    {
	        return tokenGatewayConfiguration;
	    }

	    public final DlmsDateTime getAccountActivationTime()
	    {
	        return accountActivationTime;
	    }

	    public final DlmsDateTime getAccountClosureTime()
	    {
	        return accountClosureTime;
	    }

	    public final CurrencyInfo getCurrency()
	    {
	        return currency;
	    }

	    public final int getLowCreditThreshold()
	    {
	        return lowCreditThreshold;
	    }

	    public final int getNextCreditAvailableThreshold()
	    {
	        return nextCreditAvailableThreshold;
	    }

	    public final int getMaxProvision()
	    {
	        return maxProvision;
	    }

	    public final int getMaxProvisionPeriod()
	    {
	        return maxProvisionPeriod;
	    }

	    //
	    // public Method
	    // 
	    public final void GetAccountModeAndStatus()
	    {
	    	// This number is the same one dlmsDataHandle uses to choose BuildAccountModeAndStatus.
	    	// Each Get method below pairs the same way with its case, so a number must change in
	    	// both places together.
	    	byte attr = 2;
	        GetAttributeData (attr);
	    }

	    public final void GetCurrentCreditInUse()
	    {
	    	byte attr = 3;
	        GetAttributeData ( attr);
	    }

	    public final void GetCurrentCreditStatus()
	    {
	    	byte attr = 4;
	        GetAttributeData (attr);
	    }

	    public final void GetAvailableCredit()
	    {
	    	byte attr = 5;
	        GetAttributeData ( attr);
	    }

	    public final void GetAmountToClear()
	    {
	    	byte attr =6;
	        GetAttributeData ( attr);
	    }

	    public final void GetClearanceThreshold()
	    {
	    	byte attr = 7;
	        GetAttributeData (attr);
	    }

	    public final void GetAggregatedDebt()
	    {
	    	byte attr = 8;
	        GetAttributeData ( attr);
	    }

	    public final void GetCreditReferenceList()
	    {
	    	byte attr = 9;
	        GetAttributeData ( attr);
	    }

	    public final void GetChargeReferenceList()
	    {
	    	byte attr =10;
	        GetAttributeData ( attr);
	    }

	    public final void GetCreditChargeConfiguration()
	    {
	    	byte attr =11;
	        GetAttributeData (attr);
	    }

	    public final void GetTokenGatewayConfiguration()
	    {
	    	byte attr =12;
	        GetAttributeData (attr);
	    }

	    public final void GetAccountActivationTime()
	    {
	    	byte attr =13;
	        GetAttributeData (attr);
	    }

	    public final void GetAccountClosureTime()
	    {
	    	byte attr =14;
	        GetAttributeData (attr);
	    }

	    public final void GetCurrency()
	    {
	    	byte attr =15;
	        GetAttributeData (attr);
	    }

	    public final void GetLowCreditThreshold()
	    {
	    	byte attr =16;
	        GetAttributeData (attr);
	    }

	    public final void GetNextCreditAvailableThreshold()
	    {
	    	byte attr =17;
	        GetAttributeData (attr);
	    }

	    public final void GetMaxProvision()
	    {
	    	byte attr =18;
	        GetAttributeData (attr);
	    }

	    public final void GetMaxProvisionPeriod()
	    {
	    	// Attribute 19 is the highest number that dlmsDataHandle decodes.
	    	byte attr =19;
	        GetAttributeData (attr);
	    }

	    //Data handler
	    private DataObject BuildMaxProvisionPeriod(DlmsDataItem ddi) {
	        // Only a doublelong reply updates the field. The hex text is parsed as a long and
	        // narrowed to int, so "FFFFFFFF" becomes 4294967295 and then -1, which is the signed
	        // 32-bit reading. Any other type leaves the previous period, or zero, in place.
	        DataObject dataObject = new DataObject();
	        //根据ddi的值，填充数据对象dataObject
	        if(ddi != null)
	        {
	            if(ddi.getTypeName().compareToIgnoreCase("doublelong") == 0)
	            {
	            	maxProvisionPeriod = (int)Long.parseLong(ddi.getValue().toString(),16);
	            }
	        }
	        CurrencyInfo ci = new CurrencyInfo();
	        ci.setCurrencyName("GHC");
	        ci.setCurrencyScale(-2);
	        ci.setCurrencyUnit(2);
	        dataObject.setType(ddi.getTypeName());
	        // The plain integer is returned, without the currency pairing used for the credit
	        // amounts.
	        dataObject.setValue(maxProvisionPeriod);
	        return dataObject;
	    }


	    /**
	     * Reads a longunsigned reply whose hex text goes straight to Integer.parseInt: "03E8"
	     * gives 1000, and the largest 16-bit text "FFFF" gives 65535 with no sign change.
	     */
	    private DataObject BuildMaxProvision(DlmsDataItem ddi) {
	        DataObject dataObject = new DataObject();
	        //根据ddi的值，填充数据对象dataObject
	        if(ddi != null)
	        {
	            if(ddi.getTypeName().compareToIgnoreCase("longunsigned") == 0)
	            {
	            	maxProvision = Integer.parseInt(ddi.getValue().toString(),16);
	            }
	        }
	        // Each amount builder pairs its number with the same fixed description: name GHC,
	        // scale -2, unit 2. DlmsDataHandler.ValueWithCurrency combines the number and this
	        // description into the returned value.
	        CurrencyInfo ci = new CurrencyInfo();
	        ci.setCurrencyName("GHC");
	        ci.setCurrencyScale(-2);
	        ci.setCurrencyUnit(2);
	        dataObject.setType(ddi.getTypeName());
	        dataObject.setValue(DlmsDataHandler.ValueWithCurrency(maxProvision,ci));
	        return dataObject;
	    }
	    /**
	     * Decodes the next-credit-available threshold like the other doublelong amounts. A reply
	     * of another type returns the previously cached number, wrapped with currency.
	     */
	    private DataObject BuildNextCreditAvailableThreshold(DlmsDataItem ddi) {
	        DataObject dataObject = new DataObject();
	        //根据ddi的值，填充数据对象dataObject
	        if(ddi != null)
	        {
	            if(ddi.getTypeName().compareToIgnoreCase("doublelong") == 0)
	            {
	            	// The same narrowing as the other doublelong fields applies, so "000003E8"
	            	// becomes 1000.
	            	nextCreditAvailableThreshold = (int)Long.parseLong(ddi.getValue().toString(),16);
	            }
	        }
	        CurrencyInfo ci = new CurrencyInfo();
	        ci.setCurrencyName("GHC");
	        ci.setCurrencyScale(-2);
	        ci.setCurrencyUnit(2);
	        dataObject.setType(ddi.getTypeName());
	        dataObject.setValue(DlmsDataHandler.ValueWithCurrency(nextCreditAvailableThreshold,ci));
	        return dataObject;
	    }


	    /**
	     * Same steps as BuildNextCreditAvailableThreshold, writing lowCreditThreshold.
	     */
	    private DataObject BuildLowCreditThreshold(DlmsDataItem ddi) {
	        DataObject dataObject = new DataObject();
	        //根据ddi的值，填充数据对象dataObject
	        if(ddi != null)
	        {
	            if(ddi.getTypeName().compareToIgnoreCase("doublelong") == 0)
	            {
	            	lowCreditThreshold = (int)Long.parseLong(ddi.getValue().toString(),16);
	            }
	        }
	        CurrencyInfo ci = new CurrencyInfo();
	        ci.setCurrencyName("GHC");
	        ci.setCurrencyScale(-2);
	        ci.setCurrencyUnit(2);
	        dataObject.setType(ddi.getTypeName());
	        dataObject.setValue(DlmsDataHandler.ValueWithCurrency(lowCreditThreshold,ci));
	        return dataObject;
	    }


	    /**
	     * Decodes the currency structure with CurrencyInfo.CreateFromDlmsData, caches it, and
	     * returns it as a JSON string of CurrencyInfoDto holding name, unit and scale.
	     */
	    private DataObject BuildCurrency(DlmsDataItem ddi) {
	        DataObject dataObject = new DataObject();
	        //根据ddi的值，填充数据对象dataObject
	        if(ddi != null)
	        {
	            currency = CurrencyInfo.CreateFromDlmsData(ddi);
	        }
	        CurrencyInfoDto currencyInfoDto = new CurrencyInfoDto();
	        // With no decoded currency, the DTO is serialized with its fields unset, so the caller
	        // still receives JSON text rather than a null value.
	        if(currency!=null){
	        	currencyInfoDto.setCurrencyName(currency.getCurrencyName());
	        	currencyInfoDto.setCurrencyUnit(currency.getCurrencyUnit());
	        	currencyInfoDto.setCurrencyScale(currency.getCurrencyScale());
	        }
	        String jsonString = JSON.toJSONString(currencyInfoDto);
	        dataObject.setType(ddi.getTypeName());
	        dataObject.setValue(jsonString);
	        return dataObject;
	    }


	    /**
	     * Accepts only an octet-string reply, which DlmsDateTime.createFromDateTime decodes and
	     * caches. When decoding gives null, the result carries the type but no value. For any
	     * other type the DataObject comes back empty and the cached closure time is left as it
	     * was.
	     */
	    private DataObject BuildAccountClosureTime(DlmsDataItem ddi) {
	        DataObject dataObject = new DataObject();
	        if(ddi != null)
	        {
	            if(ddi.getTypeName().compareToIgnoreCase("octetstring") == 0)
	            {
					accountClosureTime = DlmsDateTime.createFromDateTime(ddi);

					if(accountClosureTime!= null) {
						dataObject.setType(ddi.getTypeName());
						dataObject.setValue(accountClosureTime);
					}else {
						dataObject.setType(ddi.getTypeName());
					}
		        }
	        }
	        return dataObject;
	    }


	    /**
	     * Mirrors BuildAccountClosureTime, writing accountActivationTime.
	     */
	    private DataObject BuildAccountActivationTime(DlmsDataItem ddi) {
	        DataObject dataObject = new DataObject();
	        if(ddi != null)
	        {
	            if(ddi.getTypeName().compareToIgnoreCase("octetstring") == 0)
	            {
					accountActivationTime = DlmsDateTime.createFromDateTime(ddi);

					if(accountActivationTime!= null) {
						dataObject.setType(ddi.getTypeName());
						dataObject.setValue(accountActivationTime);
					}else {
						dataObject.setType(ddi.getTypeName());
					}
		        }
	        }
	        return dataObject;
	    }

	    /**
	     * Decodes an array of token gateway elements. The cached field ends up as either the full
	     * list or null.
	     */
	    private DataObject BuildTokenGatewayConfiguration(DlmsDataItem ddi) {
	        DataObject dataObject = new DataObject();
	        if(ddi != null)
	        {
	            if(ddi.getTypeName().compareToIgnoreCase("array") == 0)
	            {
	                DlmsArray da = null;
	                da = ddi.getValue() instanceof DlmsArray? (DlmsArray)ddi.getValue():null;
	                ArrayList<TokenGatewayConfigurationElement> temps = new ArrayList<TokenGatewayConfigurationElement>();
	                boolean isOk = true;
	                for(int i = 0; i< da.getItems().length; i++)
	                {
	                    // Elements are decoded in order. The first null ends the loop and discards
	                    // the elements already collected.
	                    TokenGatewayConfigurationElement temp = TokenGatewayConfigurationElement.CreateFromDlmsData(da.getItems()[i]);
	                    if(temp == null)
	                    {
	                        isOk = false;
	                        break;
	                    }
	                    else {
	                        temps.add(temp);
	                    }
	                }
	                if(isOk)
	                {
	                    tokenGatewayConfiguration = temps;
	                }
	                else {
	                	tokenGatewayConfiguration = null;
	                }
	            }
	            else {
	            	tokenGatewayConfiguration = null;
	            }
	        }
	        else {
	        	tokenGatewayConfiguration = null;
	        }
	        // Decoded elements are copied into DTOs that hold only the credit reference and the
	        // token proportion. A null or empty configuration gives an empty DTO list.
	        List<TokenGatewayConfigurationElementDto> tokenGatewayConfigurationElementDtoList = new ArrayList<>();
	        if(tokenGatewayConfiguration!=null && tokenGatewayConfiguration.size()>0){
	        	for(TokenGatewayConfigurationElement configurationElement : tokenGatewayConfiguration){
	        		TokenGatewayConfigurationElementDto configurationElementDto = new TokenGatewayConfigurationElementDto();
	        		configurationElementDto.setCreditReference(configurationElement.getCreditReference());
	        		configurationElementDto.setTokenProportion(configurationElement.getTokenProportion());
	        		tokenGatewayConfigurationElementDtoList.add(configurationElementDto);
	        	}
	        }
	        String jsonString = JSON.toJSONString(tokenGatewayConfigurationElementDtoList);
	        dataObject.setType(ddi.getTypeName());
	        dataObject.setValue(jsonString);
	        // This second setValue replaces the JSON string, so the DataObject finally holds the
	        // DTO list itself.
	        dataObject.setValue(tokenGatewayConfigurationElementDtoList);
	        return dataObject;
	    }


	    /**
	     * Uses the same all-or-nothing element decoding as BuildTokenGatewayConfiguration, but
	     * returns the decoded element list directly, or null when decoding failed.
	     */
	    private DataObject BuildCreditChargeConfiguration(DlmsDataItem ddi) {
	        DataObject dataObject = new DataObject();

	        if(ddi != null)
	        {
	            if(ddi.getTypeName().compareToIgnoreCase("array") == 0)
	            {
	                DlmsArray da = null;
	                da = ddi.getValue() instanceof DlmsArray? (DlmsArray)ddi.getValue():null;
	                ArrayList<CreditChargeConfigurationElement> temps = new ArrayList<CreditChargeConfigurationElement>();
	                boolean isOk = true;
	                for(int i = 0; i< da.getItems().length; i++)
	                {
	                    CreditChargeConfigurationElement temp = CreditChargeConfigurationElement.CreateFromDlmsData(da.getItems()[i]);
	                    if(temp == null)
	                    {
	                        isOk = false;
	                        break;
	                    }
	                    else {
	                        temps.add(temp);
	                    }
	                }
	                if(isOk)
	                {
	                    creditChargeConfiguration = temps;
	                }
	                else {
	                	creditChargeConfiguration = null;
	                }
	            }
	            else {
	            	creditChargeConfiguration = null;
	            }
	        }
	        else {
	        	creditChargeConfiguration = null;
	        }
	        dataObject.setType(ddi.getTypeName());
	        dataObject.setValue(creditChargeConfiguration);
	        return dataObject;
	    }


	    /**
	     * Builds the charge reference list from an array of octet strings.
	     * DlmsUtils.GetObisOriginal turns each element into OBIS text.
	     */
	    private DataObject BuildChargeReferenceList(DlmsDataItem ddi) {
	        DataObject dataObject = new DataObject();
	        String s = null;
	        if(ddi != null)
	        {
	            if(ddi.getTypeName().compareToIgnoreCase("array") == 0)
	            {
	                DlmsArray da = null;
	                da = ddi.getValue() instanceof DlmsArray? (DlmsArray)ddi.getValue():null;
	                ArrayList<String> temps = new ArrayList<String>();
	                boolean isOk = true;
	                for(int i = 0; i< da.getItems().length; i++)
	                {
	                    // One element of another type, or one whose conversion gives null or empty
	                    // text, makes the whole list null instead of a partial list.
	                    if(da.getItems()[i].getTypeName().compareToIgnoreCase("octetstring") != 0)
	                    {
	                        isOk = false;
	                        break;
	                    }
	                    s = DlmsUtils.GetObisOriginal(da.getItems()[i].getValue().toString());
	                    if(s == null || "".equals(s))
	                    {
	                        isOk = false;
	                        break;
	                    }
	                    else temps.add(s);
	                }
	                if(isOk == true)
	                {
	                    chargeReferenceList = temps;
	                }
	                else {
	                	chargeReferenceList = null;
	                }
	            }
	            else {
	            	chargeReferenceList = null;
	            }
	        }
	        else {
	        	chargeReferenceList = null;
	        }
	        dataObject.setType(ddi.getTypeName());
	        dataObject.setValue(chargeReferenceList);
	        return dataObject;
	    }


	    /**
	     * Same rules as BuildChargeReferenceList, writing creditReferenceList.
	     */
	    private DataObject BuildCreditReferenceList(DlmsDataItem ddi) {
	        DataObject dataObject = new DataObject();
	        String s;
	        if(ddi != null)
	        {
	            if(ddi.getTypeName().compareToIgnoreCase("array") == 0)
	            {
	                DlmsArray da = null;
	                da = ddi.getValue() instanceof DlmsArray ?(DlmsArray)ddi.getValue(): null;
	                ArrayList<String> temps = new ArrayList<String>();
	                boolean isOk = true;
	                for(int i = 0; i< da.getItems().length; i++)
	                {
	                    if(da.getItems()[i].getTypeName().compareToIgnoreCase("octetstring") != 0)
	                    {
	                        isOk = false;
	                        break;
	                    }
	                    s = DlmsUtils.GetObisOriginal(da.getItems()[i].getValue().toString());
	                    if(s == null || "".equals(s))
	                    {
	                        isOk = false;
	                        break;
	                    }
	                    else temps.add(s);
	                }
	                if(isOk)
	                {
	                    creditReferenceList = temps;
	                }
	                else {
	                	creditReferenceList = null;
	                }
	            }
	            else {
	            	creditReferenceList = null;
	            }
	        }
	        else {
	        	creditReferenceList = null;
	        }
	        dataObject.setType(ddi.getTypeName());
	        dataObject.setValue(creditReferenceList);
	        return dataObject;
	    }


	    /**
	     * Decodes the aggregated debt as a signed doublelong and returns it paired with the fixed
	     * currency description.
	     */
	    private DataObject BuildAggregatedDebt(DlmsDataItem ddi) {
	        DataObject dataObject = new DataObject();
	        //根据ddi的值，填充数据对象dataObject
	        if(ddi != null)
	        {
	            if(ddi.getTypeName().compareToIgnoreCase("doublelong") == 0)
	            {
	            	aggregatedDebt = (int)Long.parseLong(ddi.getValue().toString(),16);
	            }
	        }
	        CurrencyInfo ci = new CurrencyInfo();
	        ci.setCurrencyName("GHC");
	        ci.setCurrencyScale(-2);
	        ci.setCurrencyUnit(2);
	        dataObject.setType(ddi.getTypeName());
	        dataObject.setValue(DlmsDataHandler.ValueWithCurrency(aggregatedDebt,ci));
	        return dataObject;
	    }


	    /**
	     * Decodes the clearance threshold in the same way as the other doublelong amounts.
	     * SetClearanceThreshold and updateAttributeValue can also change the cached value.
	     */
	    private DataObject BuildClearanceThreshold(DlmsDataItem ddi) {
	        DataObject dataObject = new DataObject();
	        //根据ddi的值，填充数据对象dataObject
	        if(ddi != null)
	        {
	            if(ddi.getTypeName().compareToIgnoreCase("doublelong") == 0)
	            {
	            	// The stored int is the raw count, 1000 for "000003E8". Any scaling is left to
	            	// ValueWithCurrency, which receives the scale -2 given below.
	            	clearanceThreshold = (int)Long.parseLong(ddi.getValue().toString(),16);
	            }
	        }
	        dataObject.setType(ddi.getTypeName());
	        CurrencyInfo ci = new CurrencyInfo();
	        ci.setCurrencyName("GHC");
	        ci.setCurrencyScale(-2);
	        ci.setCurrencyUnit(2);
	        dataObject.setType(ddi.getTypeName());
	        dataObject.setValue(DlmsDataHandler.ValueWithCurrency(clearanceThreshold,ci));
	        return dataObject;
	    }


	    /**
	     * Decodes the amount to clear as a signed doublelong and returns it paired with the fixed
	     * currency description.
	     */
	    private DataObject BuildAmountToClear(DlmsDataItem ddi) {
	        DataObject dataObject = new DataObject();
	        //根据ddi的值，填充数据对象dataObject
	        if(ddi != null)
	        {
	            if(ddi.getTypeName().compareToIgnoreCase("doublelong") == 0)
	            {
	            	amountToClear = (int)Long.parseLong(ddi.getValue().toString(),16);
	            }
	        }
	        dataObject.setType(ddi.getTypeName());
	        CurrencyInfo ci = new CurrencyInfo();
	        ci.setCurrencyName("GHC");
	        ci.setCurrencyScale(-2);
	        ci.setCurrencyUnit(2);
	        dataObject.setType(ddi.getTypeName());
	        dataObject.setValue(DlmsDataHandler.ValueWithCurrency(amountToClear,ci));
	        return dataObject;
	    }


	    private DataObject BuildAvailableCredit(DlmsDataItem ddi) {
	        DataObject dataObject = new DataObject();
	        //根据ddi的值，填充数据对象dataObject
	        if(ddi != null)
	        {
	            if(ddi.getTypeName().compareToIgnoreCase("doublelong") == 0)
	            {
	            	// If the reply is not doublelong, the previous availableCredit, or zero before
	            	// any reply, is what gets wrapped and returned.
	            	availableCredit =  (int)Long.parseLong(ddi.getValue().toString(),16);
	            }
	        }
	        CurrencyInfo ci = new CurrencyInfo();
	        ci.setCurrencyName("GHC");
	        ci.setCurrencyScale(-2);
	        ci.setCurrencyUnit(2);
	        dataObject.setType(ddi.getTypeName());
	        dataObject.setValue(DlmsDataHandler.ValueWithCurrency(availableCredit,ci));
	        return dataObject;
	    }


	    /**
	     * Keeps the bit-string text only when it is exactly eight characters long, such as
	     * "00000101". Other lengths or types leave the earlier status in place, and that earlier
	     * status is returned.
	     */
	    private DataObject BuildCurrentCreditStatus(DlmsDataItem ddi) {
	        DataObject dataObject = new DataObject();
	        //根据ddi的值，填充数据对象dataObject
	        if(ddi != null)
	        {
	            if(ddi.getTypeName().compareToIgnoreCase("bitstring") == 0)
	            {
	                String temp = ddi.getValue().toString();
	                if(temp.length() == 8)
	                {
	                    currentCreditStatus = temp;
	                }
	            }
	        }
	        dataObject.setType(ddi.getTypeName());
	        dataObject.setValue(currentCreditStatus);
	        return dataObject;
	    }


	    /**
	     * Reads a single unsigned value as hex, so "0A" gives 10. The number is returned as a
	     * plain Integer and is not paired with currency.
	     */
	    private DataObject BuildCurrentCreditInUse(DlmsDataItem ddi) {
	        DataObject dataObject = new DataObject();
	        //根据ddi的值，填充数据对象dataObject
	        if(ddi != null)
	        {
	            if(ddi.getTypeName().compareToIgnoreCase("unsigned") == 0)
	            {
	            	currentCreditInUse = Integer.parseInt(ddi.getValue().toString(),16);
	            }
	        }
	        CurrencyInfo ci = new CurrencyInfo();
	        ci.setCurrencyName("GHC");
	        ci.setCurrencyScale(-2);
	        ci.setCurrencyUnit(2);
	        dataObject.setType(ddi.getTypeName());
	        dataObject.setValue(currentCreditInUse);
	        return dataObject;
	    }


	    /**
	     * Decodes the mode-and-status structure, caches it, and returns JSON that holds only the
	     * account status and the payment mode.
	     */
	    private DataObject BuildAccountModeAndStatus(DlmsDataItem ddi) {
	        DataObject dataObject = new DataObject();
	        //根据ddi的值，填充数据对象dataObject
	        if(ddi != null)
	        {
	        	accountModeAndStatus = AccountModeAndStatus.CreateFromDlmsData(ddi);
	            AccountModeAndStatusDto accountModeAndStatusDto = new AccountModeAndStatusDto();
	            accountModeAndStatusDto.setAccountStatus(accountModeAndStatus.getAccountStatus());
	            accountModeAndStatusDto.setPaymentMode(accountModeAndStatus.getPaymentMode());
	            String jsonString = JSON.toJSONString(accountModeAndStatusDto);
	            dataObject.setType(ddi.getTypeName());
		        dataObject.setValue(jsonString);
	        }
	        else
	        {
	        	accountModeAndStatus = null;
	            dataObject.setType(ddi.getTypeName());
	        }
	        return dataObject;
	    }

	    /// <summary>
	    /// 设置许可状态
	    /// </summary>
	    public DlmsDataItem SetAccountModeAndStatus(AccountModeAndStatus acc)
	    {
	        // When acc is null, nothing is staged and an empty DlmsDataItem is returned. Otherwise
	        // the object is staged for updateAttributeValue and its own ToDlmsData encoding is
	        // returned.
	        DlmsDataItem ddi = new DlmsDataItem();
	        if(acc != null)
	        {

	        	accountModeAndStatusToSet = acc;
	            ddi =  acc.ToDlmsData();
	        }
	        return ddi;
	    }

	    /**
	     * Stages the threshold and encodes it as eight uppercase hex digits typed doublelong: 1000
	     * gives "000003E8" and -1 gives "FFFFFFFF". BuildClearanceThreshold reads both texts back
	     * to the same int.
	     */
	    public DlmsDataItem SetClearanceThreshold(int threshold)
	    {
	    	clearanceThresholdToSet = threshold;
	        DlmsDataItem ddi = new DlmsDataItem();
	        ddi.setTypeName("doublelong");
	        ddi.setValue(String.format("%08X",threshold));
	        return ddi;
	    }

	    /**
	     * Copies a staged write into the live field, only for attributes 2 and 7. If it runs
	     * before the matching Set method, it copies null or zero. Any other attribute number
	     * leaves every field unchanged.
	     */
	    @Override
	    protected void updateAttributeValue(byte attr)
	    {
	        switch (attr)
	        {
	            case 2:
	                accountModeAndStatus = accountModeAndStatusToSet;
	                break;
	            case 7:
	                clearanceThreshold = clearanceThresholdToSet;
	                break;
	        }
	    }

	    /**
	     * Builds a fixed argument: an item typed Integer whose hex text is "00".
	     */
	    public DlmsDataItem ActivateAccountExecute()
	    {
	        DlmsDataItem ddi = new DlmsDataItem();
	        ddi.setTypeName("Integer");
	        ddi.setValue("00");
	        return ddi;
	    }

	    /**
	     * Returns the same fixed argument as ActivateAccountExecute; nothing in the item tells the
	     * two apart.
	     */
	    public DlmsDataItem CloseAccount()
	    {
	        DlmsDataItem ddi = new DlmsDataItem();
	        ddi.setTypeName("Integer");
	        ddi.setValue("00");
	        return ddi;
	    }

	    /**
	     * Same fixed Integer "00" argument as the other two method builders. Any difference
	     * between them lies outside the returned item.
	     */
	    public DlmsDataItem ResetAccount()
	    {
	        DlmsDataItem ddi = new DlmsDataItem();
	        ddi.setTypeName("Integer");
	        ddi.setValue("00");
	        return ddi;
	    }
}
