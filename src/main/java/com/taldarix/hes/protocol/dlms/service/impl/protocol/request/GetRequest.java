/*
 * Holds the three Get-Request variants and encodes the one that is set as a hex PDU string.
 * ToPduStringInHex writes the Get-Request tag, then a choice byte, then the chosen variant's own
 * encoding.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.request;

public class GetRequest 
{
	private GetRequestNormal getRequestNormal;
	private GetRequestNext getRequestNext;
	private GetRequestWithList getRequestWithList;
	public final GetRequestNormal getGetRequestNormal()
	{
		return this.getRequestNormal;
	}
	public final void setGetRequestNormal(GetRequestNormal value)
	{
		this.getRequestNormal = value;
	}
	public final GetRequestNext getGetRequestNext()
	{
		return this.getRequestNext;
	}
	public final void setGetRequestNext(GetRequestNext value)
	{
		this.getRequestNext = value;
	}
	public final GetRequestWithList getGetRequestWithList()
	{
		return this.getRequestWithList;
	}
	public final void setGetRequestWithList(GetRequestWithList value)
	{
		this.getRequestWithList = value;
	}
	public final String ToPduStringInHex()
        {
            StringBuilder sb=new StringBuilder();
            sb.append("C0"); //Get-Request
            // Only the first non-null variant, in the order normal, next, with-list, is encoded,
            // and with none set the result is just "C0". For example, a normal request gives
            // "C001" followed by its body.
            if(getRequestNormal!=null)
            {
                sb.append("01");
                sb.append(getRequestNormal.ToPduStringInHex()); //Get-Request-Normal
            }
            else if(getRequestNext!=null)
            {
                sb.append("02");
                sb.append(getRequestNext.ToPduStringInHex()); //Get-Request-Next
            }
            else if(getRequestWithList!=null)
            {
                sb.append("03");
                sb.append(getRequestWithList.ToPduStringInHex()); //Get-Request-With-List
            }
      
            return sb.toString();
        }
}
