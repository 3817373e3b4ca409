/*
 * Connects to a Bx5G controller over UDP and sends it requests. Each request is serialized into a
 * Bx05Message and waits for the matching reply. The constructor sets up a DatagramClient whose
 * protocol handler only logs traffic. connect builds the shared header, opens the socket and
 * checks the controller with a ping. The send overloads re-sequence a header and block until the
 * reply or TIMEOUT. They return the reply bytes, an empty array when no reply came back, or null
 * when sending threw.
 */
package milato.bx05;

import java.net.SocketException;

import milato.bx05.message.Bx05Message;
import milato.bx05.message.Bx05MessageHeader;
import milato.bx05.message.Request;
import milato.bx05.message.led.ReturnPingStatus;
import milato.bx05.series.Bx5G;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uia.comm.DatagramClient;
import uia.comm.DatagramDataController;
import uia.comm.protocol.Protocol;
import uia.comm.protocol.ProtocolEventArgs;
import uia.comm.protocol.ProtocolEventHandler;
import uia.comm.protocol.ProtocolMonitor;
import uia.message.DataExFactory;
import uia.utils.ByteUtils;

/**
 * 基于UDP的控制器,支持的机型参考{@link milato.bx05.series.Bx5G}.
 *
 */
public final class Bx5GControllerUdpClient extends Bx5GController {

	private final static Logger logger = LoggerFactory.getLogger(Bx5GControllerUdpClient.class);
	/**
	 * All traffic goes through this one client, and its name (the aliasName) begins every log line
	 * below.
	 */
	private final DatagramClient client;
	
	public Bx5GControllerUdpClient() {
		this("BX5G",new Bx5G());
	}
	
	public Bx5GControllerUdpClient(String aliasName) {
		this(aliasName,new Bx5G());
	}
	
	public Bx5GControllerUdpClient(String aliasName,Bx5G bx5g) {
		super(bx5g);
		
		// The protocol and the Bx5GMessageFactory given to the client handle the framing of datagrams.
		// The handler added below only logs each received message as hex, and each error with its
		// code and data.
		Protocol<DatagramDataController> protocol = Bx5GMessageFactory.createProtocol();
		client = new DatagramClient(protocol,new Bx5GMessageFactory(aliasName,bx5g),aliasName);
		client.getProtocol().addMessageHandler(new ProtocolEventHandler<DatagramDataController>() {
			@Override
			public void messageReceived(ProtocolMonitor<DatagramDataController> monitor,ProtocolEventArgs args) {
				logger.debug(client.getName() + "> recv " + ByteUtils.toHexString(args.getData()));
			}

			@Override
			public void messageError(ProtocolMonitor<DatagramDataController> monitor,ProtocolEventArgs args) {
				logger.error(client.getName() + "> err: " + args.getErrorCode());
				logger.error(client.getName() + "> err: " + ByteUtils.toHexString(args.getData()));
			}
		});
	}
	
	public boolean connect(final String address,final int port,ReturnPingStatus status) throws Bx5GException {		
		// A fresh header is built and filled by the model on every connect, so nothing from an
		// earlier connection carries over. send(Request, String) and send(byte[]) reuse this
		// header.
		header = new Bx05MessageHeader();
		bx5g.apply(header);
		
		
		// The same port number is passed as both the remote and the local port. A failed socket
		// connect is the only way this method returns false instead of throwing.
		if( !client.connect(address,port,port) )
			return false;
	
		// When the caller already holds a ping status, no ping is sent. The status is forced to
		// screenParaStatus 1 and applied, which also skips the CONFIG_READY check below.
		if( status != null ){
			status.setScreenParaStatus(1);
			updatePingStatus(status);
			return true;
		}
		
		logger.debug(client.getName() + "> conncetd, ping first");
		
		// A failed ping closes the socket before throwing, so a failed connect never leaves the
		// client open. The exception carries the reply's error type.
		Bx5GResponseCmd<ReturnPingStatus> resp = this.ping();		
		if( !resp.isOK() ) {
			disconnect();
			throw new Bx5GCommException("ping failed, " + resp.getMessage(),resp.getErrorType());
		}
		
		
	
		// A screen reporting screenParaStatus 0 is refused and disconnected, but only while
		// CONFIG_READY is set.
		if( 
			Bx5GEnv.CONFIG_READY &&
			resp.reply.getScreenParaStatus() == 0) {
			disconnect();
			throw new Bx5GException("scrrenParaStatus = 0. use LedshowTW appliction to configure this screen first.");
		}
		
		logger.info(client.getName() + "> connect result: " + resp.reply);
		return true;		
	}
	
	@Override
	public String getName() {
		return client.getName();
	}
	
	@Override
	public RunMode getRunMode() {
		return RunMode.CLIENT;
	}
	
	@Override
	public boolean isConnected() {
		return client.isConnected();
	}
	
	@Override
	public void disconnect() {
		client.disconnect();
	}
	
	@Override
	public synchronized byte[] send(Bx05MessageHeader header,Request req,String uiaID) {
		try {			
			header.reSeq();
			
			Bx05Message message = new Bx05Message();
			message.setHeader(header);
			message.setBody(DataExFactory.serialize("BXG5", uiaID, req));
			
			byte[] data = DataExFactory.serialize("BXG5", "Bx05Message", message);
			
			byte[] repData = client.send(data,genTxId(header),TIMEOUT);			
			return repData == null ? new byte[0] : repData;
		}catch(Exception ex) {
			logger.error(client.getName() + "> send failed",ex);
		}
		
		return null;
	}

	@Override
	public synchronized byte[] send( Request req,String uiaID) {
		try {			
			
			
			header.reSeq();
			
			Bx05Message message = new Bx05Message();
			message.setHeader(header);
			message.setBody(DataExFactory.serialize("BXG5", uiaID, req));
			
			byte[] data = DataExFactory.serialize("BXG5", "Bx05Message", message);
			
			byte[] repData = client.send(data,genTxId(header),TIMEOUT);			
			return repData == null ? new byte[0] : repData;
		}catch(Exception ex) {
			logger.error(client.getName() + "> send failed",ex);
		}
		
		return null;
	}
	@Override	
	public synchronized byte[] send(byte[] req){
		try {
			byte[] repData = client.send(req,genTxId(header),TIMEOUT);			
			return repData == null ? new byte[0] : repData;
		} catch (SocketException e) {
			logger.error(client.getName() + "> send failed",e);
		}
		
		return null;
	}
}
