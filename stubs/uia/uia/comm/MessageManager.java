/*
 * Stand-in for the uia.comm library (not served by any registry): only what this project calls.
 */
package uia.comm;

/**
 * 报文的编解码, 命令及交易识别.
 */
public interface MessageManager {

	byte[] decode(byte[] data);

	byte[] encode(byte[] data);

	String findCmd(byte[] data);

	String findTx(byte[] data);

	boolean isCallIn(String cmd);

	boolean validate(byte[] data);
}
