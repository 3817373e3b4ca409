/*
 * Stand-in for the uia.comm library (not served by any registry): only what this project calls.
 */
package uia.comm.protocol;

/**
 * The monitor a protocol hands its handlers. This project's handlers do not read it.
 */
public interface ProtocolMonitor<C> {
}
