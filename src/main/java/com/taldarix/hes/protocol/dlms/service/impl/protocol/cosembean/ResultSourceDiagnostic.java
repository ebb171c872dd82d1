/*
 * Encodes and decodes the diagnostic choice of an association result as a hex string: tag A1
 * carries the service-user code and A2 the service-provider code, each followed by 03 02 and the
 * BerInteger's own hex. ToPduStringInHex writes that layout behind a one-byte length,
 * PduStringInHexContructor reads it back while consuming from the shared RefEntity string, and
 * GetDiagnosticMessage turns whichever code is set into text.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.BerInteger;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.RefEntity;

/** 
 原因类型，diagnostic type，0代表acse_service_user,1代表acse_service_provider
*/

public class ResultSourceDiagnostic
{
	private BerInteger acseServiceUser;
	public final BerInteger getAcseServiceUser()
	{
		return acseServiceUser;
	}
	public final void setAcseServiceUser(BerInteger value)
	{
		acseServiceUser = value;
	}
	private BerInteger acseServiceProvider;
	public final BerInteger getAcseServiceProvider()
	{
		return acseServiceProvider;
	}
	public final void setAcseServiceProvider(BerInteger value)
	{
		acseServiceProvider = value;
	}

	public final String ToPduStringInHex()
	{
		StringBuilder sb = new StringBuilder();

		if (acseServiceUser != null)
		{
			// The user code wins if both are set. The prefix counts bytes: if the integer encodes
			// as four hex characters, sb holds ten, so "05" is prepended.
			sb.append("A1").append("03").append("02").append(acseServiceUser.ToPduStringInHex());
			// 长度字段为字节数(每字节两个十六进制字符)
			return String.format("%02X", Integer.valueOf(sb.length() / 2)) + sb.toString();

		}
		else if (acseServiceProvider != null)
		{
			sb.append("A2").append("03").append("02").append(acseServiceProvider.ToPduStringInHex());
			return String.format("%02X", Integer.valueOf(sb.length() / 2)) + sb.toString();
		}
		else
		{
			return "";
		}
	}

	public final RefEntity PduStringInHexContructor(RefEntity entity)
	{
		RefEntity refEntity = new RefEntity();
		String s = entity.getPduString().substring(0, 2);
		int len = Integer.parseInt(s, 16);
		// Rejects input whose declared byte count exceeds what remains: a prefix of 05 needs at
		// least 12 hex characters.
		if (len * 2 + 2 > entity.getPduString().length())
		{
			refEntity.setResult(false);
			return refEntity;

		}
		entity.setPduString(entity.getPduString().substring(2));
		if (entity.getPduString().startsWith("A10302"))
		{
			// Strips the six-character tag header so the BerInteger parser starts at its own
			// bytes; it advances entity, and the rest is copied to the result for the caller.
			entity.setPduString(entity.getPduString().substring(6));
			acseServiceUser = new BerInteger();
			refEntity = acseServiceUser.PduStringInHexContructor(entity);
			refEntity.setPduString(entity.getPduString());
			return refEntity;
		}
		else if (entity.getPduString().startsWith("A20302"))
		{
			entity.setPduString(entity.getPduString().substring(6));
			acseServiceProvider = new BerInteger();
			refEntity = acseServiceProvider.PduStringInHexContructor(entity);
			refEntity.setPduString(entity.getPduString());
			return refEntity;
		}
		else
		{
			// Any other tag fails without setting either code.
			refEntity.setResult(false);
			return refEntity;
		}
	}


	/** 
	 查询原因码的具体内容
	 
	*/

	public final String GetDiagnosticMessage()
	{
		if (acseServiceUser != null)
		{
			// The code is read as hex, so a value of "0D" maps to 13, Authentication failure; 0
			// means no diagnostic and gives an empty string.
			int suCode = Integer.parseInt(acseServiceUser.getValue(), 16);
			switch(suCode)
			{
				case 0: return "";
				case 1: return "No reason given";
				case 2: return "Application context name not supported";
				case 3: return "Calling AP title not recognized";
				case 4: return "Calling AP invocation identifier not recognized";
				case 5: return "Calling AE qualifier not recognized";
				case 6: return "Calling AE invocation identifier not recognized";
				case 7: return "Called AP title not recognized";
				case 8: return "Called AP invocation identifier not recognized";
				case 9: return "Called AE qualifier not recognized";
				case 10: return "Called AE invocation identifier not recognized";
				case 11: return "Authentication mechanism name not recognised";
				case 12: return "Authentication mechanism name required";
				case 13: return "Authentication failure";
				case 14: return "Authentication required";
				default: return "Other reason";
			}
		}
		else if (acseServiceProvider != null)
		{
			int spCode = Integer.parseInt(acseServiceProvider.getValue(), 16);
			switch(spCode)
			{
				case 0: return "";
				case 1: return "No reason given";
				case 2: return "No common acse version";
				default: return "Other reason";
			}
		}
		else
		{
			return "";
		}
	}


}
