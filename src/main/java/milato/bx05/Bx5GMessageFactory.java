/*
 * Acts as a DatagramClient's MessageManager for Bx5G datagrams. encode frames and escapes an
 * outgoing frame with pack, and decode strips and unescapes an incoming one with unpack. findCmd
 * and findTx read the command and transaction id from a decoded frame. Two frame layouts exist,
 * chosen by whether byte 4 is 0xF0. The constructor applies the model's settings to the header and
 * builds a client using the HTx protocol. searchControllers broadcasts an EthernetSetIP request
 * through that client. start swaps in a client using NGProtocol.
 */
package milato.bx05;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

import milato.bx05.message.Bx05Message;
import milato.bx05.message.Bx05MessageHeader;
import milato.bx05.message.CRC;
import milato.bx05.message.udp.EthernetSetIP;
import milato.bx05.series.Bx5G;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uia.comm.DatagramClient;
import uia.comm.DatagramDataController;
import uia.comm.MessageCallIn;
import uia.comm.MessageManager;
import uia.comm.protocol.Protocol;
import uia.comm.protocol.ProtocolEventArgs;
import uia.comm.protocol.ProtocolEventHandler;
import uia.comm.protocol.ProtocolMonitor;
import uia.comm.protocol.htx.HTxProtocol;
import uia.comm.protocol.ng.NGProtocol;
import uia.message.DataExFactory;
import uia.message.codec.BlockCodecException;
import uia.utils.ByteUtils;
import uia.utils.IntegerUtils;
import uia.utils.ShortUtils;

public final class Bx5GMessageFactory implements MessageManager {
	private final static Logger logger = LoggerFactory.getLogger(Bx5GMessageFactory.class);
	protected final Bx5G bx5g;
	/**
	 * Filled by bx5g in the constructor, and getHeader returns a clone of it rather than this
	 * instance.
	 */
	protected Bx05MessageHeader header = new Bx05MessageHeader();
	private DatagramClient client;
	private String address;
	private int port;

	private TreeMap<String,ResponseHandler<?>> handlers;
	private TreeMap<String,ResponseHandlerProxy> handlersProxy;
	
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public Bx5GMessageFactory(String aliasName,Bx5G bx5g) {
		this.bx5g = bx5g;
		this.bx5g.apply(header);
		
		Protocol<DatagramDataController> protocol = createProtocol();
		client = new DatagramClient(protocol,this,aliasName);
		client.getProtocol().addMessageHandler(new ProtocolEventHandler<DatagramDataController>() {
			@Override
			public void messageReceived(ProtocolMonitor<DatagramDataController> monitor,ProtocolEventArgs args) {}

			@Override
			public void messageError(ProtocolMonitor<DatagramDataController> monitor,ProtocolEventArgs args) {}
		});
	}
	
	/**
	 * The arguments match what pack writes: 0xA5 as the lead byte repeated 8 times, and 0x5A as
	 * the end byte.
	 */
	static  <T> HTxProtocol<T> createProtocol(){
		HTxProtocol<T> protocol = new HTxProtocol<>((byte)0xA5, 8, (byte)0x5A);
		protocol.setAliasName("BX5G");
		return protocol;
	}
		
	
	/**
	 * Sends to the broadcast destination set below and waits at most 1500 ms. The reply is parsed
	 * as global.ACK, but the parsed result is not kept, so only thrown exceptions report a problem
	 * to the caller.
	 */
	public synchronized void searchControllers(int mode,EthernetSetIP.StaticSetting staticSetting) throws BlockCodecException, SocketException {
		EthernetSetIP req = new EthernetSetIP();
		req.setConnnectMode(mode);
		req.setStaticSetting(staticSetting);		
		
		Bx05MessageHeader header = this.getHeader();
		header.setDstAddr(new byte[]{(byte)0xFE,(byte)0xFF}); //UDP广播特有设置
			
		header.reSeq();
		Bx05Message message = new Bx05Message();
		message.setHeader(header);
		message.setBody(DataExFactory.serialize("BXG5", "udp.EthernetSetIP", req));

		byte[] data = DataExFactory.serialize("BXG5", "Bx05Message", message);
		
		byte[] repData = client.send(data,genTxId(header),1500);			
		Bx5GResponseCmd.create("global.ACK", repData);	
	}

	public Bx05MessageHeader getHeader() {
		return header.clone();
	}
	
	@Override
	public byte[] decode(byte[] data) {
		return unpack(data);
	}
	
	@Override
	public byte[] encode(byte[] data) {
		return pack(data);
	}

	@Override
	public String findCmd(byte[] data) {
		// The command sits at bytes 17-18 in 0xF0 frames and at bytes 28-29 otherwise. It is
		// returned as hex joined with "-".
		if( data[4] == (byte)0xF0 ) 
			return ByteUtils.toHexString(new byte[]{data[17],data[18]},"-");
				
		return ByteUtils.toHexString(new byte[]{data[28],data[29]},"-");//固定位置		
	}

	@Override
	public String findTx(byte[] data) {
		// Both layouts take bytes 0-3, in the same dash-joined hex form that genTxId builds from a
		// request header.
		if( data[4] == (byte)0xF0 ) {
			return ByteUtils.toHexString(new byte[]{data[0],data[1],data[2],data[3]},"-");
		}
		
		return ByteUtils.toHexString(new byte[]{data[0],data[1],data[2],data[3]},"-");
	}

	@Override
	public boolean isCallIn(String cmd) {
		return false;
	}
	
	/**
	 * For the non-0xF0 layout, the header fields are rewritten in place in the caller's array
	 * before escaping. Bytes 22-23 get the payload length frame.length-27, in reversed ShortUtils
	 * byte order (a 30-byte frame gets 3). Bytes 24-25 get the CRC16 of bytes 27 onward. Byte 26
	 * gets CRC.lOR over bytes 0-25, so it must be computed after 22-25 are set.
	 */
	private static byte[] pack(byte[] frame) {
		if( frame[4] == (byte)0xF0 )
			return packDyn(frame);

		// 数据帧修改, 要修改长度域和CRC校验
		byte[] dataLen = ByteUtils.reverse(ShortUtils.toBytes((short) (frame.length - 27)));
		byte[] crc = CRC.crc16(ByteUtils.copy(frame, 27, frame.length - 27));
		frame[22] = dataLen[0];
		frame[23] = dataLen[1];
		frame[24] = crc[0];
		frame[25] = crc[1];
		frame[26] = CRC.lOR(ByteUtils.copy(frame, 0, 26));

		// 收集需要替换的数据
		ArrayList<Byte> temp = new ArrayList<Byte>();
		// 加8个A5, 8个连在一起才是同步信号
		temp.add((byte) 0xA5);
		temp.add((byte) 0xA5);
		temp.add((byte) 0xA5);
		temp.add((byte) 0xA5);
		temp.add((byte) 0xA5);
		temp.add((byte) 0xA5);
		temp.add((byte) 0xA5);
		temp.add((byte) 0xA5);

		// Escaping leaves no raw 0xA5 or 0x5A in the body, so the lead run and the closing pair
		// stay unambiguous. For example, bytes 10 A5 5B become 10 A6 02 5B 01. The output length
		// is 8 + n + (number of escaped bytes) + 2.
		for (int i = 0; i < frame.length; i++) {
			if (frame[i] == (byte) 0xA5) { // A5转换为A6 02
				temp.add((byte) 0xA6);
				temp.add((byte) 0x02);
			} else if (frame[i] == (byte) 0xA6) { // A6转换为A6 01
				temp.add((byte) 0xA6);
				temp.add((byte) 0x01);
			} else if (frame[i] == (byte) 0x5A) { // 5A转换为5B 02
				temp.add((byte) 0x5B);
				temp.add((byte) 0x02);
			} else if (frame[i] == (byte) 0x5B) {
				temp.add((byte) 0x5B);
				temp.add((byte) 0x01);
			} else{
				temp.add(frame[i]);
			}
		}

		// 加2个5A 一个5A不是同步信号，因为5A不会连在一起只会有一个的时候
		// 因此 当结束的时候必要加2个5A如果不是2个就无法机器截取。
		temp.add((byte) 0x5A);
		temp.add((byte) 0x5A);

		byte[] result = new byte[temp.size()];

		for (int i = 0; i < result.length; i++) {
			result[i] = temp.get(i).byteValue();
		}

		return result;
	}

	/**
	 * For 0xF0 frames, bytes 12-15 get frame.length-16 as four bytes in reversed IntegerUtils
	 * order (a 20-byte frame gets 4). Then the CRC16 of the whole updated frame is appended as two
	 * bytes, and those CRC bytes are escaped like the rest.
	 */
	private static byte[] packDyn(byte[] frame) {
		//更新body数据长度, 非数据载荷16字节
		byte[] dataLen = ByteUtils.reverse(IntegerUtils.byteValue(frame.length-16));
		frame[12] = dataLen[0];
		frame[13] = dataLen[1];
		frame[14] = dataLen[2];
		frame[15] = dataLen[3];
		
		byte[] crc = CRC.crc16(frame);
		
		// 收集需要替换的数据
		ArrayList<Byte> temp = new ArrayList<Byte>();
		// 加8个A5, 8个连在一起才是同步信号
		temp.add((byte) 0xA5);
		temp.add((byte) 0xA5);
		temp.add((byte) 0xA5);
		temp.add((byte) 0xA5);
		temp.add((byte) 0xA5);
		temp.add((byte) 0xA5);
		temp.add((byte) 0xA5);
		temp.add((byte) 0xA5);
		
		byte[] content = new byte[frame.length+2];
		System.arraycopy(frame, 0, content, 0, frame.length);
		content[frame.length] = crc[0];
		content[frame.length+1] = crc[1];

		for (int i = 0; i < content.length; i++) {
			if (content[i] == (byte) 0xA5) { // A5转换为A6 02
				temp.add((byte) 0xA6);
				temp.add((byte) 0x02);
			} else if (content[i] == (byte) 0xA6) { // A6转换为A6 01
				temp.add((byte) 0xA6);
				temp.add((byte) 0x01);
			} else if (content[i] == (byte) 0x5A) { // 5A转换为5B 02
				temp.add((byte) 0x5B);
				temp.add((byte) 0x02);
			} else if (content[i] == (byte) 0x5B) {
				temp.add((byte) 0x5B);
				temp.add((byte) 0x01);
			} else{
				temp.add(content[i]);
			}
		}

		// 加2个5A 一个5A不是同步信号，因为5A不会连在一起只会有一个的时候
		// 因此 当结束的时候必要加2个5A如果不是2个就无法机器截取。
		temp.add((byte) 0x5A);
		temp.add((byte) 0x5A);

		byte[] result = new byte[temp.size()];

		for (int i = 0; i < result.length; i++) {
			result[i] = temp.get(i).byteValue();
		}

		return result;
	}
	
	/**
	 * Drops every leading 0xA5 and trailing 0x5A, then undoes pack's escapes. An 0xA6 or 0x5B
	 * followed by anything other than 01 or 02 is kept as is, and the next byte is handled
	 * normally. For 0xF0 frames the result still ends with the two CRC bytes.
	 */
	private static byte[] unpack(byte[] source) {
		int h = 0;
		while (source[h] == (byte) 0xA5)
			h++;
		int t = 0;
		while (source[source.length - 1 - t] == (byte) 0x5A)
			t++;

		byte[] frame = Arrays.copyOfRange(source, h, source.length - t);

		ArrayList<Byte> temp = new ArrayList<Byte>();
		for (int i = 0; i < frame.length; i++) {
			if (frame[i] == (byte) 0xA6) {
				i++;
				if (frame[i] == (byte) 0x02) { // A6 02 转换为A5
					temp.add((byte) 0xA5);
				} else if (frame[i] == (byte) 0x01) { // A6 01转换为A6
					temp.add((byte) 0xA6);
				} else {
					i--;
					temp.add(frame[i]);
				}
			}else if (frame[i] == (byte) 0x5B) {
				i++;
				if (frame[i] == (byte) 0x02) { // 5B 02转换为5A
					temp.add((byte) 0x5A);
				} else if (frame[i] == (byte) 0x01) { // 5B 01转换为5B
					temp.add((byte) 0x5B);
				} else {
					i--;
					temp.add(frame[i]);
				}
			} else{
				temp.add(frame[i]);
			}
		}

		byte[] result = new byte[temp.size()];

		for (int i = 0; i < result.length; i++) {
			result[i] = temp.get(i).byteValue();
		}

		return result;
	}
	
	/**
	 * Both branches yield src[0], src[1], dst[0], dst[1] as dash-joined hex. For example, src 01
	 * 02 and dst 03 04 give a string like 01-02-03-04.
	 */
	protected String genTxId(Bx05MessageHeader header) {
		if( header.getProtocolVer() == 0xF0 ) {
			byte[] src = header.getSrcAddr();
			byte[] dst = header.getDstAddr();
			byte[] tx = new byte[]{src[0],src[1],dst[0],dst[1]};
			return ByteUtils.toHexString(tx,"-");
		}
		
		byte[] src = header.getSrcAddr();
		byte[] dst = header.getDstAddr();
		byte[] tx = new byte[]{src[0],src[1],dst[0],dst[1]};
		return ByteUtils.toHexString(tx,"-");
	}
	
	/**
	 * Replaces the client built in the constructor with one using NGProtocol. It connects to the
	 * stored address and port from localPort and registers a call-in named "1" that passes each
	 * request to encode. setAddress and setPort must be called before this.
	 */
	public void start(int localPort) {
		client = new DatagramClient(new NGProtocol() ,this,"client");
		client.connect(address,port,localPort);
		
		client.registerCallin(new MessageCallIn<DatagramDataController>() {
			
			@Override
			public String getCmdName() {
				return "1";
			}

			@Override
			public void execute(byte[] request,DatagramDataController controller) {
				encode(request);
			}
		});
	}
	
	public boolean validate(byte[] data) {
		return true;
	}
	


	public interface ResponseHandler<T>{
		void run(String tx,String cmd,T resp);
	}

	interface ResponseHandlerProxy{
		void run(String tx,byte[] data,ResponseHandler<?> handler);
	}
}
