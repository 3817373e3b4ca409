package milato.bx05.message;

/**
 * 请求报文体.
 */
public abstract class Request {
}
