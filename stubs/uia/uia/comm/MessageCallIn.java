/*
 * Stand-in for the uia.comm library (not served by any registry): only what this project calls.
 */
package uia.comm;

/**
 * 处理对方主动送来的报文.
 */
public interface MessageCallIn<C> {

	String getCmdName();

	void execute(byte[] request, C controller);
}
