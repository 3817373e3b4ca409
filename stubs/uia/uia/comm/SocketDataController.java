/*
 * Stand-in for the uia.comm library (not served by any registry): only what this project calls.
 */
package uia.comm;

/**
 * The socket link's data controller. This project names it only as a type argument.
 */
public class SocketDataController {
}
