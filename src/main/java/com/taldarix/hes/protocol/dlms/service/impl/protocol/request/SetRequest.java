/*
 * Holds the five Set-Request variants and gives both the byte size and the hex encoding of
 * whichever one is set. CalculateLength and ToPduStringInHex test the variants in the same order
 * and use only the first non-null one. That keeps the byte count equal to half the hex length,
 * provided each variant's getLength agrees with its own hex. If more than one variant is set, the
 * later ones are ignored.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.request;

public class SetRequest {
	
	  private SetRequestNormal setRequestNormal;
	  private SetRequestWithFirstDatablock setRequestWithFirstDatablock;
	  private SetRequestWithDatablock setRequestWithDatablock;
	  private SetRequestWithList setRequestWithList;
	  private SetRequestWithListAndFirstDatablock setRequestWithListAndFirstDatablock;
	 	  
	  public SetRequestNormal getSetRequestNormal() { return setRequestNormal; }
	  public void setSetRequestNormal(SetRequestNormal value) { setRequestNormal = value; }
	  public SetRequestWithFirstDatablock getSetRequestWithFirstDatablock() { return setRequestWithFirstDatablock; }
	  public void setSetRequestWithFirstDatablock(SetRequestWithFirstDatablock value) { setRequestWithFirstDatablock = value; }
	  public SetRequestWithDatablock getSetRequestWithDatablock() { return setRequestWithDatablock; }
	  public void setSetRequestWithDatablock(SetRequestWithDatablock value) { setRequestWithDatablock = value; }
	  public SetRequestWithList getSetRequestWithList() { return setRequestWithList; }
	  public void setSetRequestWithList(SetRequestWithList value) { setRequestWithList = value; }
	  public SetRequestWithListAndFirstDatablock getSetRequestWithListAndFirstDatablock() { return setRequestWithListAndFirstDatablock; }
	  public void setSetRequestWithListAndFirstDatablock(SetRequestWithListAndFirstDatablock value) { setRequestWithListAndFirstDatablock = value; }
	  /**
	   * Computed again on each call, so it reflects any setter call made since the last one.
	   */
	  public int getLength() { return CalculateLength(); }
	  
	  private int CalculateLength()
	  {
		  // Starts at 1 for the Set-Request tag byte, and a chosen variant adds 1 for its choice
		  // byte plus its own body length. For example, a normal request with a 10-byte body gives
		  // 1 + 1 + 10 = 12. With no variant set the result is 1, matching the lone "C1" output.
		  int len = 1;
          if(setRequestNormal != null)
          {
              len++;
              len += setRequestNormal.getLength();
          }
          else if(setRequestWithFirstDatablock != null)
          {
              len++;
              len += setRequestWithFirstDatablock.getLength();
          }
          else if(setRequestWithDatablock != null)
          {
              len++;
              len += setRequestWithDatablock.getLength();
          }
          else if(setRequestWithList != null)
          {
              len++;
              len += setRequestWithList.getLength();
          }
          else if(setRequestWithListAndFirstDatablock != null)
          {
              len++;
              len += setRequestWithListAndFirstDatablock.getLength();
          }
          return len;
	  } 
	  
	  public String ToPduStringInHex()
	  {
		  StringBuilder sb = new StringBuilder();
          sb.append("C1"); //Set-Request
          // Checked in the same order as CalculateLength, so when several variants are set, the
          // same one is both measured and written. Each choice byte is two hex characters,
          // matching the one byte counted there.
          if(setRequestNormal != null)
          {
              sb.append("01");            //Set-Request-Normal
              sb.append(setRequestNormal.ToPduStringInHex()); 
          }
          else if(setRequestWithFirstDatablock != null)
          {
              sb.append("02");            //SetRequestWithFirstDatablock
              sb.append(setRequestWithFirstDatablock.ToPduStringInHex());
          }
          else if(setRequestWithDatablock != null)
          {
              sb.append("03");            //Set-Request-With-Datablock
              sb.append(setRequestWithDatablock.ToPduStringInHex());
          }
          else if(setRequestWithList != null)
          {
              sb.append("04");            //Set-Request-With-List
              sb.append(setRequestWithList.ToPduStringInHex());
          }
          else if (setRequestWithListAndFirstDatablock != null)
          {
              sb.append("05");           //Set-Request-With-List-And-First-Datablock
              sb.append(setRequestWithListAndFirstDatablock.ToPduStringInHex());
          }
          return sb.toString();
	  } 	
}
