/*
 * Holds a scaler and unit pair decoded from a two-element structure item and names the unit
 * through a static code-to-symbol table. create validates the structure and parses both hex
 * values, clone copies both fields, and GetUnitName looks up the unit in the table built once when
 * the class loads.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import java.util.HashMap;

public class ScalerUnit implements Cloneable
{
	@Override
	public final Object clone()
	{
		ScalerUnit su = new ScalerUnit();
		su.setScaler(this.getScaler());
		su.setUnit(this.getUnit());
		return su;
	}

	/** 
	 scaler
	*/
	public int getScaler()
	{
		return privateScaler;
	}
	public void setScaler(int value)
	{
		privateScaler = value;
	}
	/** 
	 unit
	*/
	public int getUnit()
	{
		return privateUnit;
	}
	public void setUnit(int value)
	{
		privateUnit = value;
	}
	private static HashMap<Integer, String> dlmsUnitDefinition = LoadDlmsUnit();
	private int privateScaler;
	private int privateUnit;


	public static ScalerUnit create(DlmsDataItem ddi)
	{
		ScalerUnit result = new ScalerUnit();
		// Null, a value that is not a DlmsStructure, a wrong item count or wrong element types all
		// give null; a non-structure type falls through and returns a ScalerUnit with scaler and
		// unit both 0.
		if (ddi == null)
		{
			return null;
		}
		if (ddi.getTypeName().compareToIgnoreCase("structure") == 0)
		{
			if (!(ddi.getValue() instanceof DlmsStructure))
			{
				return null;
			}
			DlmsStructure dds = (DlmsStructure)((ddi.getValue() instanceof DlmsStructure) ? ddi.getValue() : null);
			if (dds.getItems() == null || dds.getItems().length != 2)
			{
				return null;
			}
			if (dds.getItems()[0].getTypeName().compareToIgnoreCase("Integer") != 0 || dds.getItems()[1].getTypeName().compareToIgnoreCase("Enum") != 0)
			{
				return null;
			}
			// The byte cast restores the sign of the one-byte scaler: "FF" parses to 255 and
			// becomes -1, "FE" becomes -2.
			result.setScaler((byte)Short.parseShort(dds.getItems()[0].getValue().toString(), 16)); // 将十六进制的字符串转换成signed char
			// The unit is parsed as hex too, so "1E" gives 30, which the table names Wh.
			result.setUnit(Integer.parseInt(dds.getItems()[1].getValue().toString(), 16));
		}
		return result;
	}

	public static void main(String[] args)
	{
		double cValue = 2220 * Math.pow(10, -1);
		System.out.println(cValue + "V");
	}

	/** 
	 获取unit对应的描述
	*/
	public final String GetUnitName()
	{
		// Codes with no entry, such as 58, give an empty string, as do 254 and 255, which are
		// mapped to empty strings.
		if (dlmsUnitDefinition.containsKey(this.getUnit()))
		{
			return dlmsUnitDefinition.get(this.getUnit());
		}
		else
		{
			return "";
		}
	}

	/** 
	 初始化
	*/
	private static HashMap<Integer, String> LoadDlmsUnit()
	{
		// Keys are not contiguous: 58-59 and 66-69 have no entries.
		HashMap<Integer, String> units = new HashMap<Integer, String>();
		units.put(1,"a");
		units.put(2,"mo");
		units.put(3,"wk");
		units.put(4,"d");
		units.put(5,"h");
		units.put(6,"min.");
		units.put(7,"s");
		units.put(8,"°");
		units.put(9,"°C");
		units.put(10,"currency");
		units.put(11,"m");
		units.put(12,"m/s");
		units.put(13,"m³");
		units.put(14,"m³");
		units.put(15,"m³/h");
		units.put(16,"m³/h");
		units.put(17,"m³/d");
		units.put(18,"m³/d");
		units.put(19,"l");
		units.put(20,"kg");
		units.put(21,"N");
		units.put(22,"Nm");
		units.put(23,"Pa");
		units.put(24,"bar");
		units.put(25,"J");
		units.put(26,"J/h");
		units.put(27,"W");
		units.put(28,"VA");
		units.put(29,"var");
		units.put(30,"Wh");
		units.put(31,"VAh");
		units.put(32,"varh");
		units.put(33,"A");
		units.put(34,"C");
		units.put(35,"V");
		units.put(36,"V/m");
		units.put(37,"F");
		units.put(38,"Ʊ");
		units.put(39,"Ʊm²/m");
		units.put(40,"Wb");
		units.put(41,"T");
		units.put(42,"A/m");
		units.put(43,"H");
		units.put(44,"Hz");
		units.put(45,"1/(Wh)");
		units.put(46,"1/(varh)");
		units.put(47,"1/(VAh)");
		units.put(48,"V²h");
		units.put(49,"A²h");
		units.put(50,"kg/s");
		units.put(51,"S, mho");
		units.put(52,"K");
		units.put(53,"1/(V²h)");
		units.put(54,"1/(A²h)");
		units.put(55,"1/m³");
		units.put(56,"%");
		units.put(57,"Ah");
		units.put(60,"Wh/m³");
		units.put(61,"J/m³");
		units.put(62,"Mol %");
		units.put(63,"g/m³");
		units.put(64,"Pa s");
		units.put(65,"J.kg");
		units.put(70,"dBm");
		units.put(71,"dbµV");
		units.put(72,"dB");
		units.put(254,"");
		units.put(255,"");
		return units;
	}
}
