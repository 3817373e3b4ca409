/*
 * Stand-in for the uia.comm library (not served by any registry): only what this project calls.
 */
package uia.comm.protocol;

public interface ProtocolEventHandler<C> {

	void messageReceived(ProtocolMonitor<C> monitor, ProtocolEventArgs args);

	void messageError(ProtocolMonitor<C> monitor, ProtocolEventArgs args);
}
