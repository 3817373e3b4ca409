/*
 * Sends UDP broadcast requests and hands each reply to a caller's callback on a separate thread.
 * start must run first: it creates and connects the client and registers a call-in that forwards
 * every incoming frame to the current proxy. setIpAddress and searchCard each install a proxy that
 * parses replies as their own message type, then send one request. Only one proxy exists at a
 * time, so the latest request decides how all later replies are parsed.
 */
package milato.bx05;

import milato.bx05.message.Bx05Message;
import milato.bx05.message.Bx05MessageHeader;
import milato.bx05.message.global.ACK;
import milato.bx05.message.led.ReturnPingStatus;
import milato.bx05.message.udp.EthernetSetIP;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uia.comm.DatagramClient;
import uia.comm.DatagramDataController;
import uia.comm.MessageCallIn;
import uia.comm.protocol.Protocol;
import uia.message.DataExFactory;
import uia.utils.ByteUtils;

public final class Bx5GMessageFactoryEx {
	private final static Logger logger = LoggerFactory.getLogger(Bx5GMessageFactoryEx.class);
	private String localAddress;
	private DatagramClient client;
	private volatile ResponseHandlerProxy proxy;

	public Bx5GMessageFactoryEx(String localAddress ) {
		this.localAddress = localAddress;
	}

	public void setIpAddress(EthernetSetIP req,ResponseHandler<Bx5GResponseCmd<ACK>> handler){
		try {			
			// The header here is newly built, and no model settings are applied to it.
			Bx05MessageHeader header = new Bx05MessageHeader();
			header.setDstAddr(new byte[]{(byte)0xFE,(byte)0xFF}); //UDP广播特有设置
				
			header.reSeq();
			Bx05Message message = new Bx05Message();
			message.setHeader(header);
			message.setBody(DataExFactory.serialize("BXG5", "udp.EthernetSetIP", req));
			
			byte[] data = DataExFactory.serialize("BXG5", "Bx05Message", message);
			
			
			// The proxy is installed before the request is sent, so an early reply is parsed as
			// this request's reply. Each reply gets its own thread, so the call-in does not wait on
			// the handler.
			proxy = new ResponseHandlerProxy() {				
				@Override
				public void run(byte[] data) {
					Bx5GResponseCmd<ACK> resp = Bx5GResponseCmd.create("global.ACK", data);
					new Thread(new Runnable() {						
						@Override
						public void run() {
							handler.run(resp);							
						}
					}).start();
				}
			};
			client.send(data);
		}catch(Exception ex) {
			logger.error(client.getName() + "> send failed",ex);
		}		
	}
	
	public void searchCard( ResponseHandler<Bx5GResponseCmd<ReturnPingStatus>> handler) {
		
		try {
			// 广播的ping命令帧
			final byte[] ping_cmd_seq = new byte[] {
					(byte) 0xA5, (byte) 0xA5, (byte) 0xA5, (byte) 0xA5, 
					(byte) 0xA5, (byte) 0xA5, (byte) 0xA5, (byte) 0xA5, 
					(byte) 0xFE, (byte) 0xFF, (byte) 0x00, (byte) 0x80,
					(byte) 0x00, (byte) 0x00, (byte) 0xFE, (byte) 0x00, 
					(byte) 0x01, (byte) 0x00, (byte) 0x04, (byte) 0x00, 
					(byte) 0x23, (byte) 0xB8, (byte) 0xE1, (byte) 0xA2, 
					(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x5A
			};
			
			// The prebuilt frame is sent unchanged. Every controller that answers triggers the
			// handler once, each time on its own thread.
			proxy = new ResponseHandlerProxy() {				
				@Override
				public void run(byte[] data) {
					Bx5GResponseCmd<ReturnPingStatus> resp = Bx5GResponseCmd.create("led.ReturnPingStatus", data);
					new Thread(new Runnable() {						
						@Override
						public void run() {
							handler.run(resp);							
						}
					}).start();
				}
			};
			client.send(ping_cmd_seq);
		}catch(Exception ex) {
			logger.error(client.getName() + "> send failed",ex);
		}
			
	}

	public void start(int localPort,int broadcastPort) {
		Protocol<DatagramDataController> protocol = Bx5GMessageMgrUdp.createProtocol();
		client = new DatagramClient(protocol,new Bx5GMessageMgrUdp(),"client");
		// localAddress, localPort and broadcastPort are passed to connect in that order.
		client.connect(localAddress,localPort,broadcastPort);
		
		
		client.registerCallin(new MessageCallIn<DatagramDataController>() {
			
			@Override
			public String getCmdName() {
				return "1";
			}

			@Override
			public void execute(byte[] request,DatagramDataController controller) {
				// Frames that arrive before setIpAddress or searchCard has set a proxy are
				// dropped.
				if( proxy != null )
					proxy.run(request);
			}
		});
	}
	
	public void Stop() {
		// Does nothing when start has not run, since client is only assigned there.
		if( client != null )
			client.disconnect();
	}

	private void dispatch(byte[] request) {
		System.out.println(ByteUtils.toHexString(request,","));
	}

	interface ResponseHandlerProxy{
		void run(byte[] data);
	}
	
	public interface ResponseHandler<T>{
		void run(T resp);
	}
}
