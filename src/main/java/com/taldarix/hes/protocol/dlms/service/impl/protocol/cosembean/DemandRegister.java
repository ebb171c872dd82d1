/*
 * Client-side model of a demand register object whose attributes 2 to 9 are the current and last
 * average value, scaler and unit, status, capture time, start time of the current period, period,
 * and number of periods. Each Get method asks the base class to read one attribute by index, and
 * dlmsDataHandle maps the same indices to a Build method that decodes the returned item, caches it
 * in a field and wraps it in a DataObject. Getters return the cached values, cloning the mutable
 * ones, and Reset and NextPeriod invoke methods 1 and 2.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.handler.DlmsDataHandler;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.DataObject;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlBean;

public class DemandRegister extends CosemIc 
{
    

    public final String getCurrentAverageValue() 
    {
        return currentAverageValue;
    }
    private String currentAverageValue;

    
    public final String getLastAverageValue() 
    {
        return lastAverageValue;
    }
    private String lastAverageValue;

    
    /**
     * Returns a clone so callers cannot change the cached scaler and unit; null until attribute 4
     * has been decoded.
     */
    public final ScalerUnit getScalerUnit() 
    {
        if (scalerUnit != null)
        {
            return (ScalerUnit) scalerUnit.clone();
        }
        
        return null;
    }
    private ScalerUnit scalerUnit;

    
    public final String getStatus() 
    {
        return status;
    }
    private String status;

    
    /**
     * Cloned for the same reason as the scaler; null until attribute 6 has been decoded.
     */
    public final DlmsDateTime getCaptureTime() 
    {
        if (captureTime != null)
        {
            return (DlmsDateTime)captureTime.clone();
        }
        
        return null;
    }
    private DlmsDateTime captureTime;

    
    public final DlmsDateTime getStartTimeCurrent() 
    {
        if (startTimeCurrent != null)
        {
            return (DlmsDateTime)startTimeCurrent.clone();
        }
        
        return null;
    }
    private DlmsDateTime startTimeCurrent;

    
    /**
     * Holds 0 until attribute 8 is decoded, and also after a reply of any other type.
     */
    public final int getPeriod() 
    {
        return period;
    }
    
    private int period;

    
    /**
     * Boxed, yet BuildNumberOfPeriods stores 0 and never null, so this is null only before
     * attribute 9 has been decoded.
     */
    public final Integer getNumberOfPeriods() 
    {
        return numberOfPeriods;
    }
    private Integer numberOfPeriods;

   

    /**
     * The index passed here must match the case in dlmsDataHandle that decodes the reply; the same
     * holds for each Get method below.
     */
    public final void GetCurrentAverageValue()
    {
        GetAttributeData((byte) 2);
    }

    public final void GetLastAverageValue()
    {
        GetAttributeData((byte) 3);
    }

    public final void GetScalerUnit()
    {
        GetAttributeData((byte) 4);
    }

    public final void GetStatus()
    {
        GetAttributeData((byte) 5);
    }

    public final void GetCaptureTime()
    {
        GetAttributeData((byte) 6);
    }

    public final void GetStartTimeCurrent()
    {
        GetAttributeData((byte) 7);
    }

    public final void GetPeriod()
    {
        GetAttributeData((byte) 8);
    }

    public final void GetNumberOfPeriods()
    {
        GetAttributeData((byte) 9);
    }

   
    /**
     * Returns null for any attribute index outside 2 to 9, including 1, which this class does not
     * decode.
     */
    @Override
    public DataObject dlmsDataHandle(byte attr, final DlmsDataItem ddi, XmlBean bean) 
    {

        switch(attr)
        {

            case 2:
                return BuildCurrentAverageValue(ddi);

            case 3:
                return BuildLastAverageValue(ddi);

            case 4:
                return BuildScalerUnit(ddi);

            case 5:
                return BuildStatus(ddi);

            case 6:
                return BuildCaptureTime(ddi);

            case 7:
                return BuildStartTimeCurrent(ddi);

            case 8:
                return BuildPeriod(ddi);

            case 9:
                return BuildNumberOfPeriods(ddi);
            
            default :
                return null;
        }


    }

    /**
     * The value is kept as the string DlmsDataHandler.DataWithNormalString makes of the item, and
     * the DataObject's type is the item's own type name.
     */
    private DataObject BuildCurrentAverageValue(final DlmsDataItem ddi) 
     {
         DataObject dataObject = new DataObject();

         if (ddi != null)
         {
             currentAverageValue = DlmsDataHandler.DataWithNormalString(ddi);
             
         }
         else
         {
             currentAverageValue = null;
         }

         dataObject.setType(ddi.getTypeName());
         dataObject.setValue(currentAverageValue);

         return dataObject;
     }

    private DataObject BuildLastAverageValue(final DlmsDataItem ddi)
     {
         DataObject dataObject = new DataObject();
         
         if (ddi != null)
         {
             lastAverageValue = DlmsDataHandler.DataWithNormalString(ddi);
         }
         else
         {
             lastAverageValue = null;
         }

         dataObject.setType(ddi.getTypeName());
         dataObject.setValue(lastAverageValue);
         return dataObject;
     }
     
    /**
     * Scaler and unit are decoded by ScalerUnit.create and stored as that object, not as text.
     */
    private DataObject BuildScalerUnit(final DlmsDataItem ddi)
     {
         DataObject dataObject = new DataObject();
         
         if (ddi != null)
         {
             scalerUnit = ScalerUnit.create(ddi);
         }
         else
         {
             scalerUnit = null;
         }

         dataObject.setType(ddi.getTypeName());

         dataObject.setValue(scalerUnit);

         return dataObject;
     }

    private DataObject BuildStatus(final DlmsDataItem ddi)
     {
         DataObject dataObject = new DataObject();
         
         if (ddi != null)
         {
             status = DlmsDataHandler.DataWithNormalString(ddi);
         }
         else
         {
             status = null;
         }

         dataObject.setType(ddi.getTypeName());
         dataObject.setValue(status);

         return dataObject;
     }

     
     /**
      * The value is decoded as a date-time by DlmsDateTime.createFromDateTime;
      * BuildStartTimeCurrent does the same for attribute 7.
      */
     private DataObject BuildCaptureTime(final DlmsDataItem ddi)
     {
         DataObject dataObject = new DataObject();

         if (ddi != null)
         {
             captureTime = DlmsDateTime.createFromDateTime(ddi);
         }
         else
         {
             captureTime = null;
         }

         dataObject.setType(ddi.getTypeName());

         dataObject.setValue(captureTime);

         return dataObject;
     }
    
    private DataObject BuildStartTimeCurrent(final DlmsDataItem ddi)
     {
         DataObject dataObject = new DataObject();

         if (ddi != null)
         {
            startTimeCurrent = DlmsDateTime.createFromDateTime(ddi);
         }
         else
         {
            startTimeCurrent = null;
         }
         dataObject.setType(ddi.getTypeName());

         dataObject.setValue(startTimeCurrent);

         return dataObject;
     }

    private DataObject BuildPeriod(final DlmsDataItem ddi)
     {
       
        DataObject dataObject = new DataObject();

        // Only a doublelongunsigned item is parsed, as hex, so "00000384" gives 900; any other
        // type sets 0 but still reports the item's type name.
        if(ddi != null && ddi.getTypeName().compareToIgnoreCase("doublelongunsigned") == 0)
        {
            period =  Integer.parseInt(ddi.getValue().toString(), 16);
        }
        else
        {
            period = 0;
            
        }
        
        dataObject.setType(ddi.getTypeName());
        
        dataObject.setValue(period);
        
        return dataObject;
         
     }
     
     
    private DataObject BuildNumberOfPeriods(final DlmsDataItem ddi)
     {
         DataObject dataObject = new DataObject();

         // Only a longunsigned item is parsed, so "000C" gives 12; other types give 0.
         if (ddi != null && ddi.getTypeName().compareToIgnoreCase("longunsigned") == 0)
         {
             numberOfPeriods = Integer.parseInt(ddi.getValue().toString(), 16);
         }
         else
         {
             numberOfPeriods = 0;
         }
 
         dataObject.setType(ddi.getTypeName());
         dataObject.setValue(numberOfPeriods);
 
         return dataObject;
     }


    /**
     * Does nothing; cached values change only through the Build methods.
     */
    @Override
    protected void updateAttributeValue(byte attr) {
       
    }

    /**
     * Invokes method 1 of the object through the base class; NextPeriod invokes method 2.
     */
    public final void Reset()
    {
         ActionExecute((byte)1);
    }

    public final void NextPeriod()
    {
       ActionExecute((byte)2);
    }



}
