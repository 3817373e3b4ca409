/*
 * Makes call wait up to the timeout for done to deliver a reply. Both lock on txId.
 */
package milato.bx05.utils;

import java.util.concurrent.Callable;

class MessageCallOutConcurrent implements Callable<byte[]>{
	private final String txId;
	private final long timeout;
	private byte[] result;
	
	/**
	 * 0 means pending, 1 means replied and -1 means timed out.
	 */
	private int state;
	
	MessageCallOutConcurrent(String txId, long timeout) {
		this.txId=txId;
		this.timeout=timeout;
		state=0;
	}

	@Override
	public byte[] call() throws Exception {
		synchronized(txId) {
			// If done ran first, return its reply without waiting.
			if(state!=0) {
				return result;
			}
			txId.wait(timeout+20);
			if(state==0) {
				state=-1;
			}
		}
		return result;
	}	

	/**
	 * 交付应答并唤醒等待中的call.
	 */
	void done(byte[] reply) {
		synchronized(txId) {
			result=reply;
			state=1;
			txId.notifyAll();
		}
	}
}
