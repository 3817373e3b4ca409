/*
 * Checks that a MessageCallOutConcurrent run on an executor returns the bytes passed to done while
 * it waits. With a timeout argument of 10 and no done call, it returns null.
 */
package milato.bx05.utils;

import static org.junit.Assert.*;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class MessageCallOutConcurrentTest {

	@Test
	public void callReturnsTheDeliveredReplyOrNullAfterTheTimeout() throws Exception {
		ExecutorService pool = Executors.newSingleThreadExecutor();
		MessageCallOutConcurrent out = new MessageCallOutConcurrent("01-02-03-04", 5000);
		Future<byte[]> reply = pool.submit(out);
		Thread.sleep(100);
		out.done(new byte[] { 9 });
		assertArrayEquals(new byte[] { 9 }, reply.get());
		assertNull(pool.submit(new MessageCallOutConcurrent("05", 10)).get());
		pool.shutdown();
	}
}
