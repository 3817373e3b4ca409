package milato.db.xml;

import org.simpleframework.xml.Element;

/**
 * One card series entry. Id, Series, Name and Description must be present in the XML. Optional
 * elements that are absent keep the field defaults below.
 */
public class Bx05SeriesType {
	@Element(name = "Id", required = true)
	protected String id;
	
	@Element(name = "Series", required = true)
	protected String series;
	
	@Element(name = "Name", required = true)
	protected String name;

	@Element(name = "Description", required = true)
	protected String description;
	
	/**
	 * The getter unboxes this value, so an explicit null would throw when read.
	 */
	@Element(name = "WriteBuffer", required = false)
	protected Integer writeBuffer = 400;
	
	@Element(name = "SupportFullColor", type = Boolean.class, required = false)
	protected Boolean supportFullColor = false;
	
	@Element(name = "SupportColor565", type = Boolean.class, required = false)
	protected Boolean supportColor565 = false;

	/**
	 * Defaults to -1 when the element is absent.
	 */
	@Element(name = "FixedPhyType", required = false)
	protected Integer fixedPhyType = -1;
	
	/**
	 * Defaults to -1 when the element is absent.
	 */
	@Element(name = "FixedSeqNo", required = false)
	protected Integer fixedSeqNo = -1;
	
	/**
	 * The default is 7000 ms. This is below the long timeout's default of 15000 ms.
	 */
	@Element(name = "ShortTimeout", required = false)
	protected Integer shortTimeout = 7000;

	@Element(name = "LongTimeout", required = false)
	protected Integer longTimeout = 15000;

	/**
	 * Named with a leading underscore because abstract is a Java keyword. It is copied by the
	 * factory's clone like every other field.
	 */
	@Element(name = "Abstract", type = Boolean.class, required = false)
	protected Boolean _abstract = false;
	

	/**
	 * DeviceID
	 * 
	 * @return possible object is
	 *         {@link String }
	 * 
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 * 
	 */
	public void setId(String value) {
		this.id = value;
	}

	/**
	 * 系列名称
	 * 
	 * @return possible object is
	 *         {@link String }
	 * 
	 */
	public String getSeries() {
		return series;
	}

	/**
	 * Sets the value of the series property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 * 
	 */
	public void setSeries(String value) {
		this.series = value;
	}
	

	/**
	 * 屏名称
	 * 
	 * @return possible object is
	 *         {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link String }
	 * 
	 */
	public void setDescription(String value) {
		this.description = value;
	}
	
	public String getDescription() {
		return this.description;
	}

	/**
	 * 写缓存大小，单位：字节
	 * 
	 * @return possible object is
	 *         {@link Integer }
	 * 
	 */
	public int getWriteBuffer() {
		return writeBuffer;
	}

	public void setWriteBuffer(int value) {
		this.writeBuffer = value;
	}

	/**
	 * 是否支持全彩
	 * 
	 * @return possible object is
	 *         {@link Boolean }
	 * 
	 */
	public boolean isSupportFullColor() {
		return supportFullColor;
	}

	public void setSupportFullColor(boolean value) {
		this.supportFullColor = value;
	}

	/**
	 * 是否支持565颜色模式.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isSupportColor565() {
		return supportColor565;
	}

	public void setSupportColor565(boolean value) {
		this.supportColor565 = value;
	}

	public int getFixedPhyType() {
		return fixedPhyType;
	}

	public void setFixedPhyType(int value) {
		this.fixedPhyType = value;
	}
	
	public int getFixedSeqNo() {
		return fixedSeqNo;
	}
	
	public void setFixedSeqNo(int value) {
		this.fixedSeqNo = value;
	}

	/**
	 * 短命令等待超时, 单位：毫秒
	 * 
	 * @return possible object is
	 *         {@link Integer }
	 * 
	 */
	public int getShortTimeout() {
		return shortTimeout;
	}

	/**
	 * Sets the value of the shortTimeout property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Integer }
	 * 
	 */
	public void setShortTimeout(int value) {
		this.shortTimeout = value;
	}

	/**
	 * 长命令（重启命令）等待超时, 单位：毫秒
	 * 
	 * @return possible object is
	 *         {@link Integer }
	 * 
	 */
	public int getLongTimeout() {
		return longTimeout;
	}

	/**
	 * Sets the value of the longTimeout property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link Integer }
	 * 
	 */
	public void setLongTimeout(int value) {
		this.longTimeout = value;
	}

	public boolean isAbstract() {
		return _abstract;
	}

	public void setAbstract(boolean value) {
		this._abstract = value;
	}

}
