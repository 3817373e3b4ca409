/*
 * Runs the Wi-Fi module's firmware upgrade and maintenance commands over UDP. start opens a
 * DatagramClient whose single call-in passes every received datagram to the handler held in proxy.
 * Each command installs that handler, sends ASCII text or a firmware packet, and reports to the
 * caller's ResponseWiFiHandler on a new thread. Firmware is cut into packageLen-byte packets, each
 * prefixed by buildHeader's 13 bytes. sendUpdateWiFiDatas blocks until sendData sees each packet
 * confirmed through the shared result flag, while sendUpdateWiFiDatas_ok only paces packets with
 * fixed sleeps.
 */
package milato.bx05;

import java.net.SocketException;

import milato.bx05.message.Bx05Message;
import milato.bx05.message.global.ACK;
import milato.bx05.message.wifi.CheckFirmware;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import uia.comm.DatagramClient;
import uia.comm.DatagramDataController;
import uia.comm.MessageCallIn;
import uia.comm.protocol.Protocol;
import uia.message.DataExFactory;
import uia.message.codec.BlockCodecException;
import uia.utils.ByteUtils;

/**
 * Sends AT commands and firmware packets to the Wi-Fi module over one DatagramClient. start must
 * run before any other call, because client is only created there. Each command method replaces
 * proxy with a parser for its own reply, then sends.
 */
public final  class Bx5GWiFiMessageFactoryEx {
	private static final Logger logger = LoggerFactory
		    .getLogger(Bx5GWiFiMessageFactoryEx.class);
	/**
	 * Passed to DatagramClient.connect in start as the local bind address.
	 */
	private String localAddress;
	/**
	 * The firmware image: its length is announced by checkUpdateWiFi and its bytes are split into
	 * packets by both send methods.
	 */
	private byte[] fileDatas;
	/**
	 * Payload bytes per packet. It is the divisor for the packet count, so it must stay above
	 * zero.
	 */
	private int packageLen;
	/**
	 * Header size and the offset at which payload bytes are copied into each packet. It must match
	 * the 13-byte array buildHeader returns.
	 */
	private int headerLen;
	/**
	 * Null until start runs.
	 */
	private  DatagramClient client;
	
	/**
	 * Only one reply handler exists at a time, so commands must not overlap: a reply that arrives
	 * after another command replaced proxy is parsed by the newer handler. It is volatile because
	 * caller threads write it and the receive thread reads it.
	 */
	private volatile ResponseWiFiHandlerProxy proxy;
	
	public Bx5GWiFiMessageFactoryEx(String localAddress,byte[] fileDatas,int packageLen) {
		this.localAddress = localAddress;
		this.fileDatas = fileDatas;
		// Zero or negative sizes fall back to 1024, which keeps the later division and modulo by
		// packageLen valid.
		this.packageLen = (packageLen <= 0 ? 1024 : packageLen); 
		headerLen = 13;
	}
	 
	 
	  /**
	   * Returns a new 13-byte header. len and packageSeq keep only 16 bits and offset keeps all
	   * 32, each little-endian. The reserved bytes 7-10 are always zero.
	   */
	  public byte[] buildHeader(boolean isLastPackage,int len,int offset,int packageSeq)
	  {
		 	    headerLen = 13;
			    byte[] headers = new byte[headerLen];
			    // byte0 最后一包标志  byte1-2 包长  byte3-6 偏移地址  byte7-10 预留高位  byte11-12 包序列号
			    headers[0] = ((byte)(isLastPackage ? 1 : 0));
			    // Bytes 1-2 normally take len's low 16 bits. For example, len 1024 (0x400) gives
			    // lenBytes 00 04 00 00, so headers[1]=0x00 and headers[2]=0x04.
			    byte[] lenBytes = { (byte)len , (byte)(len >>> 8), (byte)(len >>> 16), (byte)(len >>> 24)}; 
				// When both low bytes are zero, as for len 0 or any multiple of 65536, bits 16-31
				// are stored instead. For len 0 that still writes two zero bytes.
				if(lenBytes[0] == 0 && lenBytes[1] == 0)
				{
					headers[1] = lenBytes[2];
					headers[2] = lenBytes[3];
				}else {
					headers[1] = lenBytes[0];
					headers[2] = lenBytes[1];
				}
			    // The offset keeps all four bytes. For example, 2048 is written as 00 08 00 00.
			    byte[] offsetBytes = { (byte)offset , (byte)(offset >>> 8), (byte)(offset >>> 16), (byte)(offset >>> 24)}; 
			    headers[3] = offsetBytes[0];
			    headers[4] = offsetBytes[1];
			    headers[5] = offsetBytes[2];
			    headers[6] = offsetBytes[3];
			    headers[7] = 0;    //高位存在未处理
			    headers[8] = 0;
			    headers[9] = 0;
			    headers[10] = 0;
			    // The sequence number follows the same rule as the length: its low 16 bits, unless
			    // both are zero.
			    byte[] seqBytes = { (byte)packageSeq , (byte)(packageSeq >>> 8), (byte)(packageSeq >>> 16), (byte)(packageSeq >>> 24)}; 
				if(seqBytes[0] == 0 && seqBytes[1] == 0)
				{
					headers[11] = seqBytes[2];
					headers[12] = seqBytes[3];
				}else {
					headers[11] = seqBytes[0];
					headers[12] = seqBytes[1];
				}
	
			    return headers;
	  }
	/**
	 * Announces the upgrade by sending the image length as decimal ASCII; a 2500-byte image sends
	 * "AT+UPGRADE=2500". Only a reply equal to "OK" builds a response. Any other reply still calls
	 * the handler, but with null.
	 */
	public void checkUpdateWiFi(final ResponseWiFiHandler<Bx5GResponseCmd<ACK>> handler)
	  {
		  try
		    {
			    String sendMeg="AT+UPGRADE="+fileDatas.length;
			    byte[] startUpdate = sendMeg.getBytes();
			   	proxy = new ResponseWiFiHandlerProxy()
	            {
	              public void run(byte[] data)
	              {
	            	  String str = new String(data);
	            	  System.out.println(str);
	            	  // This local byte[] hides the Boolean field result, so this handler never
	            	  // changes the flag that sendData reads.
	            	  byte[] result = new byte[0];
	            	  Bx5GResponseCmd<ACK> resp = null;
	            	  if(str.equals("OK"))
	            	  {
		            	   result=new byte[7];
		  				   Bx05Message m=new Bx05Message();
	            		   ACK t=null;
						try {
							// The ACK is decoded from a zero-filled seven-byte buffer, not from
							// the reply. If decoding throws, t stays null but the response is
							// still built with status "OK".
							t = DataExFactory.<ACK>deserialize("BXG5","global.ACK", result);
						} catch (BlockCodecException e) {
							e.printStackTrace();
						}
	            	       resp =new Bx5GResponseCmd<ACK>(m.getHeader(), t, null,"OK");
	            	  }
	            	    final Bx5GResponseCmd<ACK> respack = resp;
	                   // Calling the handler on a new thread keeps the client's receive thread
	                   // free. It also means the handler runs concurrently with later traffic.
	                   new Thread(new Runnable()
	                   {
	                     public void run()
	                     {
	                       handler.run(respack);
	                     }
	                   }).start();
	              }
	          };
			   	// proxy is assigned before sending, so even an immediate reply is parsed by this
			   	// command's handler.
			   	client.send(startUpdate);
		     }
			catch (Exception ex)
			{
				logger.error(client.getName() + "> send failed", ex);
			}
	  }
	  //刷新固件发送数据
	  //0 最后一包标志	1-2 包长	3-6 偏移地址	7-10 预留高位	11-12 包序列号
	  public void sendUpdateWiFiDatas_ok(final ResponseWiFiHandler<Bx5GResponseCmd<ACK>> handler)
	  {
		  try
		    {
			   	System.out.println("SendData: " + ByteUtils.toHexString(fileDatas));
			   	// For a 2500-byte image and packageLen 1024, sendCount is 2 and sendEndSize is
			   	// 452. That gives two full packets plus one 452-byte packet.
			   	int sendCount = fileDatas.length / packageLen;
			   	int sendEndSize = fileDatas.length % packageLen;
			   	byte[] sendDatas = new byte[packageLen];
			   	for (int i = 0; i < sendCount; i++) 
			   	{
			   	  System.arraycopy(fileDatas, packageLen * i, sendDatas, 0, packageLen);
			   	  byte[] datas = new byte[sendDatas.length + headerLen];
			   	  // The last-package flag is set only when the image divides evenly and this is
			   	  // the final full packet. The offset is i*packageLen (0, then 1024), and the
			   	  // sequence number is i.
			   	  byte[] headers = buildHeader((sendEndSize == 0 && i == sendCount - 1), sendDatas.length, i == 0 ? 0 : i * packageLen, i);
			   	  for (int h = 0; h < headers.length; h++) {
			   		  datas[h] = headers[h];
			   		  }
			   	  for (int d = 0; d < sendDatas.length; d++) {
			   		  datas[(headerLen + d)] = sendDatas[d];
			   		  }
			   	  sendDatas = new byte[packageLen];
			   	  
			   	  proxy = new ResponseWiFiHandlerProxy()
			            {
			              public void run(byte[] data)
			              {
			            	  String str = new String(data);
			            	  System.out.println(ByteUtils.toHexString(data));
			            	  if(data.length>7)
			            	  {
			            		  byte[] nextOffset = new byte[4];
			            		  for(int i=3;i<7;i++)
			            		  {
			            			  nextOffset[i-3] = data[i];
			            		  }
			            		  byte[] nextReq = new byte[2];
			            		  for(int i=7;i<3;i++)
			            		  {
			            			  nextReq[i-7] = data[i];
			            		  }
			            	  }
			            	  byte[] result = new byte[0];
			            	  Bx5GResponseCmd<ACK> resp = null;
			            	  // A reply counts as success if it contains "OK" anywhere, unlike the
			            	  // exact match in checkUpdateWiFi.
			            	  if(str.contains("OK"))
			            	  {
				            	   result=new byte[7];
				  				   Bx05Message m=new Bx05Message();
			            		   ACK t=null;
								try {
									t = DataExFactory.<ACK>deserialize("BXG5","global.ACK", result);
								} catch (BlockCodecException e) {
									e.printStackTrace();
								}
			            	       resp =new Bx5GResponseCmd<ACK>(m.getHeader(), t, null,"OK");
			            	  }
			            	    final Bx5GResponseCmd<ACK> respack = resp;
			                   new Thread(new Runnable()
			                   {
			                     public void run()
			                     {
			                       handler.run(respack);
			                     }
			                   }).start();
			              }
			          };
			   	  client.send(datas);
			   	Thread.sleep(500); 
		     
			  }
			   	// The remainder packet always has the last flag set. Its offset, fileDatas.length
			   	// minus its own length, equals sendCount*packageLen. In the 2500-byte example it
			   	// carries 452 bytes at offset 2048 with sequence number 2.
			   	if (sendEndSize > 0) {
			   		sendDatas = new byte[fileDatas.length - sendCount*packageLen];
					System.arraycopy(fileDatas, sendCount*packageLen, sendDatas, 0, sendDatas.length);
			   		byte[] datas = new byte[sendDatas.length + headerLen];
			   		byte[] headers = buildHeader(true, sendDatas.length, fileDatas.length - sendDatas.length, sendCount);
			   		for (int h = 0; h < headers.length; h++) {
			   			datas[h] = headers[h];
			   		}
			   		for (int d = 0; d < sendDatas.length; d++) {
			   			datas[(this.headerLen + d)] = sendDatas[d];
			   		}
			   	  proxy = new ResponseWiFiHandlerProxy()
			            {
			              public void run(byte[] data)
			              {
			            	  String str = new String(data);
			            	  System.out.println(ByteUtils.toHexString(data));
			            	  if(data.length>7)
			            	  {
			            		  byte[] nextOffset = new byte[4];
			            		  for(int i=3;i<7;i++)
			            		  {
			            			  nextOffset[i-3] = data[i];
			            		  }
			            		  byte[] nextReq = new byte[2];
			            		  for(int i=7;i<3;i++)
			            		  {
			            			  nextReq[i-7] = data[i];
			            		  }
			            	  }
			            	  byte[] result = new byte[0];
			            	  Bx5GResponseCmd<ACK> resp = null;
			            	  if(str.contains("OK"))
			            	  {
				            	   result=new byte[7];
				  				   Bx05Message m=new Bx05Message();
			            		   ACK t=null;
								try {
									t = DataExFactory.<ACK>deserialize("BXG5","global.ACK", result);
								} catch (BlockCodecException e) {
									e.printStackTrace();
								}
			            	       resp =new Bx5GResponseCmd<ACK>(m.getHeader(), t, null,"OK");
			            	  }
			            	    final Bx5GResponseCmd<ACK> respack = resp;
			                   new Thread(new Runnable()
			                   {
			                     public void run()
			                     {
			                       handler.run(respack);
			                     }
			                   }).start();
			              }
			          };
			   		client.send(datas);
			   	Thread.sleep(1500); 
			   	}
		     
			}
			catch (Exception ex)
			{
				logger.error(client.getName() + "> send failed", ex);
			}
	  }
	  /**
	   * Runs on the caller's thread and returns only after every packet is confirmed or an
	   * exception ends the loop. The handler is called once, at the end, instead of once per
	   * packet.
	   */
	  public void sendUpdateWiFiDatas(final ResponseWiFiHandler<Bx5GResponseCmd<ACK>> handler)
	  {
		  try
		    {
			  // res is a boxed Boolean; the == false comparisons below unbox it.
			  Boolean res = false;
			   	int sendCount = fileDatas.length / packageLen;
			   	int sendEndSize = fileDatas.length % packageLen;
			   	byte[] sendDatas = new byte[packageLen];
			   	for (int i = 0; i < sendCount; i++) 
			   	{
			   	  System.arraycopy(fileDatas, packageLen * i, sendDatas, 0, packageLen);
			   	  byte[] datas = new byte[sendDatas.length + headerLen];
			   	  // Same header rule as sendUpdateWiFiDatas_ok: the last flag is set only for the
			   	  // final full packet of an evenly divisible image.
			   	  byte[] headers = buildHeader((sendEndSize == 0 && i == sendCount - 1), sendDatas.length, i == 0 ? 0 : i * packageLen, i);
			   	  for (int h = 0; h < headers.length; h++) {
			   		  datas[h] = headers[h];
			   		  }
			   	  for (int d = 0; d < sendDatas.length; d++) {
			   		  datas[(headerLen + d)] = sendDatas[d];
			   		  }
			   	  // There is no retry limit. The packet is resent every 3 s until sendData reports
			   	  // true, so this blocks for as long as the device stays silent or keeps answering
			   	  // with an E. result is cleared first, so a reply to an earlier packet does not
			   	  // confirm this one.
			   	  result = false;
			   	  res = sendData(datas);
			   	  // 设备未确认时重发当前包
			   	  while(res == false)
			   	  {
				 	    // An interrupt during this sleep throws InterruptedException, which leaves
				 	    // through the outer catch. The handler is then never called.
				 	    Thread.sleep(3000); 
			   		res = sendData(datas);
			   		if(res)
			   		  break;	
			   	  }
			    } 
			   	if (sendEndSize > 0) {
			   		sendDatas = new byte[fileDatas.length - sendCount*packageLen];
					System.arraycopy(fileDatas, sendCount*packageLen, sendDatas, 0, sendDatas.length);
			   		byte[] datas = new byte[sendDatas.length + headerLen];
			   		byte[] headers = buildHeader(true, sendDatas.length, fileDatas.length - sendDatas.length, sendCount);
			   		for (int h = 0; h < headers.length; h++) {
			   			datas[h] = headers[h];
			   		}
			   		for (int d = 0; d < sendDatas.length; d++) {
			   			datas[(this.headerLen + d)] = sendDatas[d];
			   		}
				   	  // Same clear, send and resend sequence as for full packets.
				   	  result = false;
				   	  res = sendData(datas);
				   	  while(res == false)
				   	  {
					    Thread.sleep(3000); 
				   		res = sendData(datas);
				   		if(res)
				   		  break;	
				   	  }
			   	}
				   	// Pauses after the last packet is confirmed, before the handler is told.
				   	Thread.sleep(1500);
				   	// The handler is called once the last packet is confirmed, whether a partial
				   	// packet or the last full one. An empty file sends nothing, so it gets null.
		            	  Bx5GResponseCmd<ACK> resp = null;
				   	if(res)
				   	{
		            	  byte[] result = new byte[0];
			            	  result=new byte[7];
			  				   Bx05Message m=new Bx05Message();
		            		   ACK t=null;
							try {
								t = DataExFactory.<ACK>deserialize("BXG5","global.ACK", result);
							} catch (BlockCodecException e) {
								e.printStackTrace();
							}
		            	       resp =new Bx5GResponseCmd<ACK>(m.getHeader(), t, null,"OK");
				   	}
		            	  final Bx5GResponseCmd<ACK> respack = resp;
		                   new Thread(new Runnable()
		                   {
		                     public void run()
		                     {
		                       handler.run(respack);
		                     }
		                   }).start();
			}
			catch (Exception ex)
			{
				// Any exception that ends the upload is only logged, and the handler is not
				// invoked.
				logger.error(client.getName() + "> send failed", ex);
			}
	  }
	  /**
	   * This instance's reply flag, set by the receive thread and cleared before each new packet.
	   */
	  private volatile Boolean result=false;
	  /**
	   * Returns result after a fixed 200 ms wait. A reply that comes later is only seen by the next
	   * call, which resends the same packet. A SocketException on send is printed and gives false.
	   */
	  private Boolean sendData(byte[] datas)
	  {
		   	  // The proxy is reinstalled on every call, including resends, so any reply updates
		   	  // the shared result flag.
		   	  proxy = new ResponseWiFiHandlerProxy()
			            {
			              public void run(byte[] data)
			              {
			            	  String str = new String(data);
			            	  System.out.println(ByteUtils.toHexString(data));
							// "OK" is tested first, so a reply containing both "OK" and an E
							// counts as confirmed. A reply with neither also counts as confirmed.
							// Binary data containing byte 0x45 or 0x65 reads as an E and gives
							// false.
							if(str.contains("OK"))
							{
								result = true;
							}else if(str.contains("E") || str.contains("e")) {
								result = false;
							}else {
								result = true;
							}
			              }
			          };
		try {
				client.send(datas);
					} catch (SocketException e) {
					e.printStackTrace();
					return false;
				} 
			   	try {
					Thread.sleep(200);
				} catch (InterruptedException e1) {
					// An interrupt here is printed and swallowed, so the flag may be read early.
					e1.printStackTrace();
				} 
		   	// Still false if no reply arrived in the 200 ms, because the caller cleared it before
		   	// the first send.
		   	return result;
	 }
	/**
	 * Asks the module to enter upgrade mode. Success requires the reply to equal "UpGrade Staring"
	 * exactly; anything else calls the handler with null.
	 */
	public void startUpdateWiFi(final ResponseWiFiHandler<Bx5GResponseCmd<ACK>> handler)
	  {
		  try
		    {
			    String sendMeg="AT+ENUPGRADE";
			    byte[] startUpdate = sendMeg.getBytes();
			   	proxy = new ResponseWiFiHandlerProxy()
	            {
	              public void run(byte[] data)
	              {
	            	  String str = new String(data);
	            	  System.out.println(str);
	            	  byte[] result = new byte[0];
	            	  Bx5GResponseCmd<ACK> resp = null;
	            	  if(str.equals("UpGrade Staring"))
	            	  {
		            	   result=new byte[7];
		  				   Bx05Message m=new Bx05Message();
	            		   ACK t=null;
						try {
							t = DataExFactory.<ACK>deserialize("BXG5","global.ACK", result);
						} catch (BlockCodecException e) {
							e.printStackTrace();
						}
	            	       resp =new Bx5GResponseCmd<ACK>(m.getHeader(), t, null,"OK");
	            	  }
	            	    final Bx5GResponseCmd<ACK> respack = resp;
	                   new Thread(new Runnable()
	                   {
	                     public void run()
	                     {
	                       handler.run(respack);
	                     }
	                   }).start();
	              }
	          };
			   	client.send(startUpdate);
		     }
			catch (Exception ex)
			{
				logger.error(client.getName() + "> send failed", ex);
			}
	  }
	/**
	 * Queries the firmware version. Any reply containing "V" is stored whole, untrimmed, as the
	 * version string; other replies call the handler with null.
	 */
	public void checkWiFiVersion(final ResponseWiFiHandler<Bx5GResponseCmd<CheckFirmware>> handler)
	  {
		  try
		    {
		    	//CHECKVER  返回版本号
			    String sendMeg="AT+CHECKVER";
			    byte[] checkWifiVersionBytes = sendMeg.getBytes();
			   	proxy = new ResponseWiFiHandlerProxy()
	            {
	              public void run(byte[] data)
	              {
	            	  String str = new String(data);
	            	  System.out.println(str);
	            	  Bx5GResponseCmd<CheckFirmware> resp = null;
	            	  if(str.contains("V"))
	            	  {
		  				   Bx05Message m=new Bx05Message();
	            		   CheckFirmware t=new CheckFirmware();
	            		   t.setWifiFirmwareVer(str);
	            	       resp =new Bx5GResponseCmd<CheckFirmware>(m.getHeader(), t, null,"OK");
	            	  }
	            	  final Bx5GResponseCmd<CheckFirmware> respack = resp;
	                   new Thread(new Runnable()
	                   {
	                     public void run()
	                     {
	                       handler.run(respack);
	                     }
	                   }).start();
	              }
	          };
			    client.send(checkWifiVersionBytes);
		     }
			catch (Exception ex)
			{
				logger.error(client.getName() + "> send failed", ex);
			}
	  }
	/**
	 * Sends the factory-restore command. As in checkUpdateWiFi, only a reply exactly equal to "OK"
	 * produces a response.
	 */
	public void restoreWiFi(final ResponseWiFiHandler<Bx5GResponseCmd<ACK>> handler)
	  {
		  try
		    {
			    String sendMeg="AT+FACBACK";
			    byte[] restoreBytes = sendMeg.getBytes();
			   	proxy = new ResponseWiFiHandlerProxy()
	            {
	              public void run(byte[] data)
	              {
	            	  String str = new String(data);
	            	  System.out.println(str);
	            	  byte[] result = new byte[0];
	            	  Bx5GResponseCmd<ACK> resp = null;
	            	  if(str.equals("OK"))
	            	  {
		            	   result=new byte[7];
		  				   Bx05Message m=new Bx05Message();
	            		   ACK t=null;
						try {
							t = DataExFactory.<ACK>deserialize("BXG5","global.ACK", result);
						} catch (BlockCodecException e) {
							e.printStackTrace();
						}
	            	       resp =new Bx5GResponseCmd<ACK>(m.getHeader(), t, null,"OK");
	            	  }
	            	    final Bx5GResponseCmd<ACK> respack = resp;
	                   new Thread(new Runnable()
	                   {
	                     public void run()
	                     {
	                       handler.run(respack);
	                     }
	                   }).start();
	              }
	          };
			   	client.send(restoreBytes);
		     }
			catch (Exception ex)
			{
				logger.error(client.getName() + "> send failed", ex);
			}
	  }
	/**
	 * Must run before any command, because it creates client.
	 */
	public void start(int localPort, int broadcastPort)
	{
		// Uses the UDP message manager's framers ("U", "V", "OK", "ER") to split incoming
		// datagrams.
		Protocol<DatagramDataController> protocol = Bx5GWiFiMessageMgrUdp.createProtocol();
		
		// The name "client" appears as the prefix of the error logs in every send method.
		this.client = new DatagramClient(protocol, new Bx5GWiFiMessageMgrUdp(),"client");
		
	    this.client.connect(this.localAddress, localPort, broadcastPort);
		
	    // Registered under "1", the command name that Bx5GWiFiMessageMgrUdp.findCmd returns for
	    // every datagram. Its isCallIn accepts every command, so all received datagrams end up in
	    // execute.
	    this.client.registerCallin(new MessageCallIn<DatagramDataController>()
        {
          public String getCmdName()
          {
            return "1";
          }


          public void execute(byte[] request,DatagramDataController controller)
          {
        	  // 将收到的应答转给当前等待中的处理器
        	  if (proxy != null)
        	  proxy.run(request);
          }
        });
	}
	/**
	 * Does nothing if start never ran. client is kept afterwards, and a later start replaces it.
	 */
	public void Stop()
	{
		if(this.client!=null)
		this.client.disconnect();
	}
	private void dispatch(byte[] request) {
		System.out.println(ByteUtils.toHexString(request,","));
	}
	
	
	/**
	 * Receives the built response, or null when the reply did not match the expected text. It is
	 * called on its own thread.
	 */
	public interface ResponseWiFiHandler<T>
	  {
	    void run(T resp);
	  }
	/**
	 * Receives the datagram bytes exactly as received, because the UDP manager's decode returns
	 * its input unchanged.
	 */
	interface ResponseWiFiHandlerProxy
	  {
	    void run(byte[] data);
	  }
	
}
