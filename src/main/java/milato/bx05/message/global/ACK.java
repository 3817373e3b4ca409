package milato.bx05.message.global;

import milato.bx05.message.Response;

/**
 * 肯定应答.
 */
public class ACK extends Response {
}
