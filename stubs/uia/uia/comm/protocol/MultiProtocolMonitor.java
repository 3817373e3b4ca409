/*
 * Stand-in for the uia.comm library (not served by any registry): only what this project calls.
 */
package uia.comm.protocol;

/**
 * The monitor of the protocols inside a MultiProtocol.
 */
public interface MultiProtocolMonitor<C> extends ProtocolMonitor<C> {
}
