/*
 * Message manager for the Wi-Fi module's UDP link, used by Bx5GWiFiMessageFactoryEx.start. Frames
 * pass through encode and decode unchanged and validate accepts all of them. Every datagram maps
 * to command "1" and isCallIn accepts any command, so all replies reach the call-in registered
 * under that name.
 */
package milato.bx05;

import java.util.ArrayList;
import java.util.Arrays;

import uia.comm.DatagramDataController;
import uia.comm.MessageManager;
import uia.comm.protocol.MultiProtocol;
import uia.comm.protocol.MultiProtocolMonitor;
import uia.comm.protocol.Protocol;
import uia.comm.protocol.ho.HOProtocol;
import uia.utils.ByteUtils;

public final class Bx5GWiFiMessageMgrUdp implements MessageManager
{
  /**
   * The four framers are built from "U", "V", "OK" and "ER" with aliases update, version, ok and
   * err. The "V" framer covers the version reply that checkWiFiVersion waits for.
   */
  static Protocol<DatagramDataController> createProtocol()
  {
	    HOProtocol<MultiProtocolMonitor<DatagramDataController>> tel =
		        new HOProtocol<MultiProtocolMonitor<DatagramDataController>>("U"
		            .getBytes());
		      tel.setAliasName("update");
		      HOProtocol<MultiProtocolMonitor<DatagramDataController>> ack =
		        new HOProtocol<MultiProtocolMonitor<DatagramDataController>>("V"
		            .getBytes()); 
		      ack.setAliasName("version");
		      HOProtocol<MultiProtocolMonitor<DatagramDataController>> ok =
		        new HOProtocol<MultiProtocolMonitor<DatagramDataController>>("OK"
		            .getBytes());
		      ok.setAliasName("ok");
		      HOProtocol<MultiProtocolMonitor<DatagramDataController>> err =
		        new HOProtocol<MultiProtocolMonitor<DatagramDataController>>("ER"
		            .getBytes());
		      err.setAliasName("err");

		      ArrayList<Protocol<MultiProtocolMonitor<DatagramDataController>>> ps =
		        new ArrayList<Protocol<MultiProtocolMonitor<DatagramDataController>>>();
		      ps.add(tel);//升级包
		      ps.add(ack);
		      ps.add(ok);
              ps.add(err);
		      
		      MultiProtocol<DatagramDataController> protocol =
		        new MultiProtocol<DatagramDataController>(ps);

		      return protocol;
  }
  
  Bx5GWiFiMessageMgrUdp()
  {
	  
  }
  
  public byte[] decode(byte[] data)
  {
    return unpack(data);
  }
  
  public byte[] encode(byte[] data)
  {
    return pack(data);
  }
  
  public String findCmd(byte[] data)
  {
	return "1";
  }
  
  /**
   * The id is the first four bytes in hex, joined by "-"; a shorter datagram, such as a two-byte
   * OK or ER reply, gives all its bytes.
   */
  public String findTx(byte[] data)
  {
	  // For any datagram longer than four bytes, both branches yield the first four bytes. For
	  // example, a two-byte "OK" reply gives "4F-4B".
	  if(data.length > 4 && data[4] == (byte)0xF0)
	  {
		   return ByteUtils.toHexString(new byte[]{data[0],data[1],data[2],data[3]}, "-");
	  }else
	  {
		  return ByteUtils.toHexString(Arrays.copyOf(data, Math.min(4, data.length)), "-");
	  }
  }
  
  /**
   * Accepting every command sends each datagram to the registered call-in.
   */
  public boolean isCallIn(String cmd)
  {
	return true;
  }
  
  public boolean validate(byte[] data)
  {
	return true;
  }
  
  private static byte[] pack(byte[] frame)
  {
      return frame;
  }
  
  private static byte[] packDyn(byte[] frame)
  {
    return frame;
  }
  
  private static byte[] unpack(byte[] source)
  {
   return source;
  }
}
