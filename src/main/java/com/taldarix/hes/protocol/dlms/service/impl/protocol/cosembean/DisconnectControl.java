/*
 * Client-side model of a disconnect control object with output state, control state and control
 * mode at attributes 2, 3 and 4. Get methods ask the base class to read an attribute, and
 * dlmsDataHandle routes the reply by the same index to a Build method that checks the type, caches
 * the value and wraps it in a DataObject. SetControlMode only builds the item to write, and the
 * two action methods invoke methods 1 and 2.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.DataObject;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlBean;

public class DisconnectControl extends CosemIc
{

  public boolean getOutputState() {
      return outputState;
  }

  private boolean outputState;

  public int getControlState() {
      return controlState;
  }

  private int controlState;

  public int getControlMode() {
      return controlMode;
  }
  private int controlMode;

  public void GetOutputState()
  {
      GetAttributeData((byte) 2);
  }

  public void GetControlState()
  {
      GetAttributeData((byte) 3);
  }

  public final void GetControlMode()
  {
      GetAttributeData((byte) 4);
  }

  public DataObject dlmsDataHandle(byte attr, final DlmsDataItem ddi, XmlBean bean)
  {
      switch (attr)
      {
          case 2:
              return BuildOutputState(ddi);
          case 3:
              return BuildControlState(ddi);
          case 4:
              return BuildControlMode(ddi);
          default:
              return null;
      }
  }


  /**
   * On a null item or one not typed enum, the field keeps its old value and the DataObject is
   * returned without its type or value being set; the other Build methods behave the same way.
   */
  private DataObject BuildControlMode(final DlmsDataItem ddi)
  {
      DataObject dataObject = new DataObject();

      if (ddi != null && ddi.getTypeName().compareToIgnoreCase("enum") == 0)
      {
          controlMode = Integer.parseInt(ddi.getValue().toString(), 16);
          dataObject.setType("enum");
          dataObject.setValue(controlMode);
      }

      return dataObject;
  }

  private DataObject BuildControlState(final DlmsDataItem ddi)
  {
      DataObject dataObject = new DataObject();

      if (ddi != null && ddi.getTypeName().compareToIgnoreCase("enum") == 0)
      {
          controlState = Integer.parseInt(ddi.getValue().toString(), 16);
          dataObject.setValue(controlState);
          dataObject.setType("enum");
      }

      return dataObject;
  }

  private DataObject BuildOutputState(final DlmsDataItem ddi)
  {
      DataObject dataObject = new DataObject();

      if (ddi != null && ddi.getTypeName().compareToIgnoreCase("boolean") == 0)
      {
          // True only for the exact text "01"; "00", "1" or any other text gives false.
          outputState =  ddi.getValue().toString().equals("01");
          dataObject.setValue(outputState);
          dataObject.setType("enum");
      }

      return dataObject;

  }

  /**
     * Builds the data for writing the control mode.
     * @param mode control mode
     * @return dlms data for pdu
     */
    public DlmsDataItem SetControlMode(int mode)
    {
        DlmsDataItem ddi = new DlmsDataItem();
        ddi.setTypeName("Enum");
        ddi.setValue(String.format("%02X", mode));
        return ddi;
    }
    
    
    @Override
    protected void updateAttributeValue(byte attr) 
    {
    }
    
    public void RemoteDisconnectExecute()
    {
        ActionExecute((byte)1);
    }
    
    public void RemoteReconnect()
    {
        ActionExecute((byte)2);
    }

    
}
