/*
 * Reads and caches the attributes of a profile object: a table of captured rows, its column
 * definitions, period, sort settings and entry counts. Each Get* method asks for one attribute
 * through GetAttributeData, and the reply returns through dlmsDataHandle, which hands it to a
 * Build* method that caches the decoded value. Once the capture objects are known, repeated calls
 * to GetCaptureObjectScalerUnit walk them one at a time. During that walk the gettingScalerUnit
 * flag sends every reply into capObjScalerUnit instead. Set* methods stash a pending value and
 * send it, and updateAttributeValue later commits it.
 */
package com.taldarix.hes.protocol.dlms.service.impl.protocol.cosembean;

import com.taldarix.hes.protocol.dlms.service.impl.protocol.algorithm.AxdrUnsigned8;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.handler.DlmsDataHandler;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.DataObject;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.DlmsDataResult;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.ref.ObjectType;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.ObjectDefinition;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.ProfileXmlBean;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlBean;
import com.taldarix.hes.protocol.dlms.service.impl.protocol.utils.XmlParsers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/// <summary>
/// 曲线抽象接口类
/// </summary>
public class ProfileGeneric extends CosemIc {

	// #region Private variables
	private ArrayList<DlmsStructure> buffer;

	/**
	 * Returns a new list holding a clone of each row. It returns null when no buffer has been
	 * fetched or the last fetch failed.
	 */
	public final ArrayList<DlmsStructure> getBuffer() {
		if (buffer != null) {
			ArrayList<DlmsStructure> temp = new ArrayList<DlmsStructure>(buffer.size());
			for (int i = 0; i < buffer.size(); i++) {
				temp.add((DlmsStructure) buffer.get(i).clone());
			}
			return temp;
		} else {
			return null;
		}
	}

	private ArrayList<CaptureObjectDefinition> captureObjects;

	/**
	 * Pending list sent by SetCaptureObjects; it becomes captureObjects only when
	 * updateAttributeValue(3) runs.
	 */
	private ArrayList<CaptureObjectDefinition> captureObjectsToSet;

	/**
	 * Holds one slot per capture object, in the same order. Slots start null and are filled as
	 * scaler-unit replies arrive; AnalyseBuffer formats a column whose slot is null without
	 * scaling.
	 */
	private ArrayList<ScalerUnit> capObjScalerUnit;

	/**
	 * 捕获对象结算单位列表
	 */
	public final ArrayList<ScalerUnit> getCapObjScalerUnit() {
		return capObjScalerUnit;
	}

	private int capturePeriod;

	/**
	 * 捕获周期
	 */
	public final int getCapturePeriod() {
		return capturePeriod;
	}

	/**
	 * Pending period sent by SetCapturePeriod, copied into capturePeriod by
	 * updateAttributeValue(4).
	 */
	private int capturePeriodToSet;

	private byte sortMethod;

	/**
	 * 分类方法
	 */
	public final byte getSortMethod() {
		return sortMethod;
	}

	private CaptureObjectDefinition sortObject;

	/**
	 * 分类对象
	 */
	public final CaptureObjectDefinition getSortObject() {
		if (sortObject != null) {
			return (CaptureObjectDefinition) sortObject.clone();
		}
		return null;
	}

	private int entriesInUse;

	/**
	 * 已用条目数
	 */
	public final int getEntriesInUse() {
		return entriesInUse;
	}

	private int profileEntries;

	/**
	 * 占用总条目数
	 */
	public final int getProfileEntries() {
		return profileEntries;
	}

	/**
	 * While true, dlmsDataHandle treats every reply as the scaler unit of the capture object at
	 * captureObjectIndex. Every Get* method except GetCaptureObjectScalerUnit clears it first.
	 */
	private volatile boolean gettingScalerUnit; // 是否正在获取缓冲区结算单位

	public final boolean getGettingScalerUnit() {
		return gettingScalerUnit;
	}

	/**
	 * Reset to 0 when capture objects are read, and advanced by each scaler-unit reply or skipped
	 * column.
	 */
	private volatile int captureObjectIndex; // 取值对象索引
	// #endregion

	// #region Public methods
	private Object gettingBufferLock = new Object();

	/**
	 * “GetBuffer”，读取“buffer”属性
	 */
	public final void GetBuffer() {
		gettingScalerUnit = false;
		GetAttributeData((byte) 2);
	}

	/**
	 * “GetBuffer”，读取“buffer”属性
	 * 
	 * @param range
	 *            过滤范围信息
	 */
	public final void GetBuffer(ProfileGenericRangeDescriptor range) {
		gettingScalerUnit = false;
		// Selector 1 is the range selector, and its parameters are the structure built by
		// ProfileGenericRangeDescriptor.ToDlmsData. Class id and logical name are passed
		// explicitly to reach the GetAttributeData overload that carries the selector.
		SelectiveAccessDescriptor seleAcc = new SelectiveAccessDescriptor();
		seleAcc.setAccessSelector(new AxdrUnsigned8("01"));
		seleAcc.setAccessParameters(new AccessParameters());
		seleAcc.getAccessParameters().setData(range.ToDlmsData());
		GetAttributeData(classId, obis, (byte) 2, seleAcc);
	}

	/**
	 * Accepts only an array whose entries are all structures. One non-structure entry discards the
	 * whole buffer and returns null, while an empty array yields an empty buffer.
	 */
	private DataObject FetchBuffer(DlmsDataItem ddi) {
		DataObject dataObject = new DataObject();
		if ((ddi != null) && (ddi.getValue() instanceof DlmsArray)) {
			DlmsArray da = (DlmsArray) ((ddi.getValue() instanceof DlmsArray) ? ddi.getValue() : null);
			buffer = new ArrayList<DlmsStructure>(da.getItems().length);
			if ((da.getItems() != null) && (da.getItems().length > 0)) {
				for (int i = 0; i < da.getItems().length; i++) {
					DlmsDataItem bufEntry = da.getItems()[i];
					DlmsStructure ds = (DlmsStructure) ((bufEntry.getValue() instanceof DlmsStructure)
							? bufEntry.getValue() : null);
					if (ds == null) {
						buffer = null;
						return null;
					}
					buffer.add(ds);
				}
			}
			dataObject.setValue(buffer);
			
			return dataObject;
		} else {
			buffer = null;
			return null;
		}
	}

	/**
	 * 解析“buffer”属性值
	 * 
	 * @param caps
	 *            缓冲区能力列表
	 * @return 缓冲区解析结果，二维字符串数组
	 */
	public final String[][] AnalyseBuffer(ArrayList<ObjectDefinition> objDef, ArrayList<CaptureObjectDefinition> caps,
			ArrayList<ScalerUnit> sus) {

		// 2.1 Buffer 与 Capture对象长度是否一致
		if ((buffer == null) || (caps == null) || buffer.isEmpty() || caps.isEmpty()) {
			return (String[][]) null;
		}

		// The first row's width is checked here and every row again inside the loop, so a single
		// row whose width differs from caps.size() makes the whole result null.
		if ((buffer.get(0).getItems() == null) || (buffer.get(0).getItems().length != caps.size())) {
			return (String[][]) null;
		}

		// 2.2 逐数据点解析（如果解析中有任何环节出错，则直接宣告整个解析出错
		String[][] result = new String[buffer.size()][];
		for (int i = 0; i < buffer.size(); i++) {
			DlmsStructure ds = buffer.get(i);
			if (ds.getItems().length != caps.size()) {
				return (String[][]) null;
			}

			String[] onePoint = new String[ds.getItems().length];
			for (int j = 0; j < ds.getItems().length; j++) {
				DlmsDataItem ddi = ds.getItems()[j];
				// A column with a scaler unit in sus is scaled. Otherwise a clock attribute 2
				// column becomes date-time text, and any other non-octet-string value becomes a
				// plain string. Octet strings without a scaler unit stay null in the row. sus must
				// have at least caps.size() entries.
				if (sus.get(j) != null) {
					onePoint[j] = DlmsDataHandler.DataWithScalerUnit(ddi, sus.get(j));
				} else {
					// 1. 如果是DateTimeObject，则按日期时间格式解析，否则，如果不是OctetString,则按默认方式解析
					if ((caps.get(j).getClassId() == ObjectType.CLOCK.getValue()) && (caps.get(j).getAttributeIndex() == 2)) {
						onePoint[j] = DlmsDateTime.createFromDateTime(ddi).ToString("N");
					} else if (ddi.getTypeName().compareToIgnoreCase("octetstring") != 0) {
						onePoint[j] = DlmsDataHandler.DataWithNormalString(ddi);
					}
				}

			}

			result[i] = onePoint;
		}
		return result;
	}

	/**
	 * 读取“captureObjects”属性
	 */
	public final void GetCaptureObjects() {
		gettingScalerUnit = false;
		GetAttributeData((byte) 3);
	}

	/**
	 * 获取捕获对象对应的结算单位
	 * 
	 * @return 获取不需要获取结算单位的结果
	 */
	public final boolean GetCaptureObjectScalerUnit() {
		// 0. 首先获取捕获对象列表，如果未获取到，则结束
		if (captureObjects == null) {
			// With no capture objects there is nothing to walk, so the flag is cleared and false
			// tells the caller to stop.
			gettingScalerUnit = false;
			return false;
		}

		// Each call issues at most one request and then returns true. The reply, handled in
		// dlmsDataHandle, stores the scaler unit and advances the index, so the caller calls again
		// after each reply until false comes back. Example: for columns [clock attr 2, register
		// attr 2] at index 0, the clock is skipped and attribute 3 of the register is requested;
		// its reply fills slot 1 and moves the index to 2, so the next call returns false.
		if (captureObjectIndex < captureObjects.size()) {
			// 标记开始获取结算单位
			gettingScalerUnit = true;

			// 2. 如果CO的Class类型为3或4（Register或ExtendedRegister）并选择属性2（Value），
			// 则老老实实获取其结算单位
			// 3. 如果CO的Class类型为5(DemandRegisger)并读取属性2（Current Average Value）或
			// 3（Last Average Value），则需要获取其结算单位
			// 4. 否则，直接获取下个COD的结算单位
			int index = captureObjectIndex;
			if (((captureObjects.get(index).getClassId() == ObjectType.REGISTER.getValue()) || (captureObjects.get(index).getClassId() == ObjectType.EXTENDED_REGISTER.getValue()))
					&& (captureObjects.get(index).getAttributeIndex() == 2)) {
				// Register and extended register keep their scaler unit in attribute 3.
				GetAttributeData(captureObjects.get(index).getClassId(), captureObjects.get(index).getLogicalName(),
						(byte) 3);
				return true;
			} else if (captureObjects.get(index).getClassId() == ObjectType.DEMAND_REGISTER.getValue()) {
				if ((captureObjects.get(index).getAttributeIndex() == 2)
						|| (captureObjects.get(index).getAttributeIndex() == 3)) {
					// A demand register keeps its scaler unit in attribute 4. Any other column is
					// skipped by advancing the index and recursing, one call per skipped column.
					GetAttributeData(captureObjects.get(index).getClassId(), captureObjects.get(index).getLogicalName(),
							(byte) 4);
					return true;
				} else {
					captureObjectIndex++;
					return GetCaptureObjectScalerUnit();
				}
			} else {
				captureObjectIndex++;
				return GetCaptureObjectScalerUnit();
			}
		} else {
			// 如果超过边界，则宣告获取结算单位失败
			gettingScalerUnit = false;
			return false;
		}
	}

	/**
	 * 读取“capturePeriod”属性
	 */
	public final void GetCapturePeriod() {
		gettingScalerUnit = false;
		GetAttributeData((byte) 4);
	}

	/**
	 * 读取“sortMethod”属性
	 */
	public final void GetSortMethod() {
		gettingScalerUnit = false;
		GetAttributeData((byte) 5);
	}

	/**
	 * 读取“sortObject”属性
	 */
	public final void GetSortObject() {
		gettingScalerUnit = false;
		GetAttributeData((byte) 6);
	}

	/**
	 * 读取“entriesInUse”属性
	 */
	public final void GetEntriesInUse() {
		gettingScalerUnit = false;
		GetAttributeData((byte) 7);
	}

	/**
	 * 读取“profileEntries”属性
	 */
	public final void GetProfileEntries() {
		gettingScalerUnit = false;
		GetAttributeData((byte) 8);
	}

	// #endregion

	// #region Data Handle
	@Override
	public DataObject dlmsDataHandle(byte attr, DlmsDataItem ddi, XmlBean bean) {
		DataObject dataObject = new DataObject();

		// Unknown attribute numbers return null.
		if (!gettingScalerUnit) {
			switch (attr) {
			case 2:
				return BuildBuffer(ddi, bean);
			case 3:
				return BuildCaptureObjects(ddi);
			case 4:
				return BuildCapturePeriod(ddi);
			case 5:
				return BuildSortMethod(ddi);
			case 6:
				return BuildSortObject(ddi);
			case 7:
				return BuildEntriesInUse(ddi);
			case 8:
				return BuildProfileEntries(ddi);
			}
		} else {
			// 只有属性3（CaptureObjects）才需要获取结算单位
			dataObject = BuildCaptureObjectsScalerUnit(ddi);
			captureObjectIndex++;
		}
		return null;
	}

	private DataObject BuildBuffer(DlmsDataItem ddi, XmlBean bean) {
		DataObject object = new DataObject();

		// The profile configuration is looked up by the bean's id, and its selected values give
		// one definition per column. Column y of each row is decoded with
		// objectDefinitionList.get(y), so that list needs at least as many entries as a row has
		// columns.
		ProfileXmlBean profileXmlBean = XmlParsers.getProfileXmlFromId(bean.getId() + "");
		ArrayList<DlmsStructure> list = (ArrayList<DlmsStructure>) FetchBuffer(ddi).getValue();
		List<DataObject> dataObjectList = new ArrayList<DataObject>();
		List<List<DataObject>> dataObjectListList = new ArrayList<List<DataObject>>();
		List<ObjectDefinition> objectDefinitionList = profileXmlBean.getSelectedValues();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				DlmsStructure dlmsStructure = list.get(i);
				DlmsDataItem[] dlmsDataItems = dlmsStructure.getItems();
				List<DlmsDataItem> dataItems = Arrays.asList(dlmsDataItems);

				if (dataItems != null && dataItems.size() > 0) {
					DataObject dataObject = new DataObject();
					for (int y = 0; y < dataItems.size(); y++) {
						ObjectDefinition objectDefinition = objectDefinitionList.get(y);
						XmlBean refXmlBean = new XmlBean();
						refXmlBean.setClassid(objectDefinition.getClassid());
						refXmlBean.setAttributeBean(objectDefinition.getAttributeBean());
						refXmlBean.setObis(objectDefinition.getObis());

						DlmsDataItem dlmsDataItem = dataItems.get(y);
						dataObject = DlmsDataResult.getDlmsDataResult(dlmsDataItem, refXmlBean);
						dataObjectList.add(dataObject);
					}
				}
				// One inner list is added per buffer row and a fresh list is then started. An
				// empty buffer leaves the returned object without a value.
				dataObjectListList.add(dataObjectList);
				dataObjectList = new ArrayList<DataObject>();
			}
			object.setValue(dataObjectListList);
		}
		
		return object;
	}

	private DataObject BuildCaptureObjects(DlmsDataItem ddi) {
		DataObject dataObject = new DataObject();
		if ((ddi != null) && (ddi.getValue() instanceof DlmsArray)) {
			DlmsArray da = (DlmsArray) ((ddi.getValue() instanceof DlmsArray) ? ddi.getValue() : null);
			// If CreateFromDlmsData cannot build a definition for an entry, the loop stops,
			// captureObjects becomes null and capObjScalerUnit is left as it was.
			ArrayList<CaptureObjectDefinition> temps = new ArrayList<CaptureObjectDefinition>(da.getItems().length);
			boolean isOk = true;

			for (int i = 0; i < da.getItems().length; i++) {
				CaptureObjectDefinition temp = CaptureObjectDefinition.CreateFromDlmsData(da.getItems()[i]);
				if (temp == null) {
					isOk = false;
					break;
				}
				temps.add(temp);
			}

			if (isOk) {
				captureObjects = temps;

				// A successful read resets the slots to one null per capture object and restarts
				// the walk at index 0, so scaler units must be fetched again after each
				// capture-object read.
				capObjScalerUnit = new ArrayList<ScalerUnit>(captureObjects.size());
				for (int i = 0; i < captureObjects.size(); i++) {
					capObjScalerUnit.add(null);
				}

				captureObjectIndex = 0;
			} else {
				captureObjects = null;
			}
		} else {
			captureObjects = null;
		}
		
		dataObject.setValue(captureObjects);
		dataObject.setType(ddi.getTypeName());
	
		return dataObject;
	}

	private DataObject BuildCaptureObjectsScalerUnit(DlmsDataItem ddi) {
		DataObject dataObject = new DataObject();
		ScalerUnit su = ScalerUnit.create(ddi);
		if (captureObjectIndex >= capObjScalerUnit.size()) {
		}
		// Overwrites the slot of the current capture object with the unit parsed by
		// ScalerUnit.create.
		capObjScalerUnit.set(captureObjectIndex, su);
		
		dataObject.setValue(capObjScalerUnit);
		dataObject.setType(ddi.getTypeName());
		
		return dataObject;
	}

	private DataObject BuildCapturePeriod(DlmsDataItem ddi) {
		DataObject dataObject = new DataObject();
		if ((ddi != null) && (ddi.getTypeName().compareToIgnoreCase("doublelongunsigned") == 0)) {
			// The value text is hex, so a reply of 00000384 gives a period of 900; a reply of any
			// other type gives 0.
			capturePeriod = Integer.parseInt(ddi.getValue().toString(), 16);
		} else {
			capturePeriod = 0;
		}
		
		dataObject.setValue(capturePeriod);
		dataObject.setType(ddi.getTypeName());
		
		return dataObject;
		
	}

	private DataObject BuildSortMethod(DlmsDataItem ddi) {
		DataObject dataObject = new DataObject();
		if ((ddi != null) && (ddi.getTypeName().compareToIgnoreCase("enum") == 0)) {
			// Enum text is hex too, so 01 gives 1; a non-enum reply gives 0.
			sortMethod = Byte.parseByte(ddi.getValue().toString(), 16);
		} else {
			sortMethod = 0x00;
		}

		dataObject.setValue(sortMethod);
		dataObject.setType(ddi.getTypeName());
		
		return dataObject;
	}

	private DataObject BuildSortObject(DlmsDataItem ddi) {
		DataObject dataObject = new DataObject();
		if (ddi != null) {
			sortObject = CaptureObjectDefinition.CreateFromDlmsData(ddi);
		} else {
			sortObject = null;
		}
		dataObject.setValue(sortObject);
		dataObject.setType(ddi.getTypeName());
		
		return dataObject;
	}

	private DataObject BuildEntriesInUse(DlmsDataItem ddi) {
		DataObject dataObject = new DataObject();
		if ((ddi != null) && (ddi.getTypeName().compareToIgnoreCase("doublelongunsigned") == 0)) {
			entriesInUse = Integer.parseInt(ddi.getValue().toString(), 16);
		} else {
			entriesInUse = 0;
		}
		
		dataObject.setValue(entriesInUse);
		dataObject.setType(ddi.getTypeName());
		
		return dataObject;
	}

	private DataObject BuildProfileEntries(DlmsDataItem ddi) {
		DataObject dataObject = new DataObject();
		if ((ddi != null) && (ddi.getTypeName().compareToIgnoreCase("doublelongunsigned") == 0)) {
			profileEntries = Integer.parseInt(ddi.getValue().toString(), 16);
		} else {
			profileEntries = 0;
		}
	
		dataObject.setValue(profileEntries);
		dataObject.setType(ddi.getTypeName());
			
		return dataObject;
	}

	// #endregion

	// #region Efficient data export methods
	/**
	 * 获取“captureObjects”的克隆或内部引用
	 * 
	 * @param clone
	 *            是否需要克隆内容
	 * @return “captureObjects”的克隆或内部引用
	 */
	public final ArrayList<CaptureObjectDefinition> DownloadCaptureObjects(boolean clone) {
		// With clone true, each definition is cloned into a new list. With false, the internal
		// list itself is returned, and changes made through it show up here.
		if (clone) {
			if (captureObjects != null) {
				ArrayList<CaptureObjectDefinition> temp = new ArrayList<CaptureObjectDefinition>(
						captureObjects.size());
				for (int i = 0; i < captureObjects.size(); i++) {
					temp.add((CaptureObjectDefinition) captureObjects.get(i).clone());
				}
				return temp;
			} else {
				return null;
			}
		} else {
			return captureObjects;
		}
	}
	// #endregion

	// #region Efficiency data updating methods
	/**
	 * 更新“captureObjects”内容
	 * 
	 * @param capObjs
	 *            捕获对象定义列表
	 */
	public final void SetCaptureObjects(ArrayList<CaptureObjectDefinition> capObjs) {
		if (capObjs != null) {
			// 2. 保存内容，构造DLMS数据
			captureObjectsToSet = new ArrayList<CaptureObjectDefinition>(capObjs.size());

			for (int i = 0; i < capObjs.size(); i++) {
				captureObjectsToSet.add((CaptureObjectDefinition) capObjs.get(i).clone());
			}

			DlmsDataItem ddi = new DlmsDataItem();
			ddi.setTypeName("Array");
			DlmsArray da = new DlmsArray();
			da.setItems(new DlmsDataItem[capObjs.size()]);
			for (int i = 0; i < capObjs.size(); i++) {
				da.getItems()[i] = capObjs.get(i).ToDlmsData();
			}
			ddi.setValue(da);

			// 3. 调用设值方法设置属性
			SetAttributeData((byte) 3, ddi);
		}
	}

	/**
	 * 更新“capturePeriod”内容
	 * 
	 * @param p
	 *            捕获周期
	 */
	public final void SetCapturePeriod(int p) {
		// 1. 保存内容，构造DLMS数据
		capturePeriodToSet = p;

		DlmsDataItem ddi = new DlmsDataItem();
		ddi.setTypeName("DoubleLongUnsigned");
		// %08X writes eight upper-case hex digits, so 900 becomes 00000384, the same form
		// BuildCapturePeriod parses.
		ddi.setValue(String.format("%08X", p));

		// 2. 调用设值方法设置属性
		SetAttributeData((byte) 4, ddi);
	}

	// #endregion

	/**
	 * 更新属性
	 * 
	 * @param attr
	 *            属性索引
	 */
	@Override
	public void updateAttributeValue(byte attr) {
		// Commits the pending value after a set of attribute 3 or 4; other attributes have nothing
		// pending.
		switch (attr) {
		case 3:
			captureObjects = captureObjectsToSet;
			break;
		case 4:
			capturePeriod = capturePeriodToSet;
			break;
		default:
			break;
		}
	}

}
