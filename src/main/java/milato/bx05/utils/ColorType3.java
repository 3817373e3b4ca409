/*
 * Maps the eight color codes 0 to 7 to their Chinese names.
 */
package milato.bx05.utils;

/**
 * 颜色值(0-7)及其中文名称
 */
enum ColorType3 {
BLACK((byte) 0x00, "黑色"), 
RED((byte) 0x01, "红色"),
GREEN((byte) 0x02, "绿色"),
YELLOW((byte) 0x03, "黄色"),
BLUE((byte) 0x04, "蓝色"),
MAGENTA((byte) 0x05, "洋红"),
CYAN((byte) 0x06, "青色"),
WHITE((byte) 0x07, "白色");;

/**
 * This is the protocol byte, while toString returns the Chinese name.
 */
public final byte value;
private String desc;

private ColorType3(byte value, String desc) {
	this.value = value;
	this.desc=desc;
}

@Override
public String toString() {
	return desc;
}
}
