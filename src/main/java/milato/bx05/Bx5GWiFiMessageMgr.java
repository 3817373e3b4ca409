/*
 * Message manager for a socket link that leaves frames unchanged: encode, decode and validate pass
 * or accept every frame, and every frame maps to command and transaction id "1". isCallIn returns
 * false for every command. createProtocol combines three HOProtocol framers, built from the bytes
 * of "U", "OK" and "ER", into one MultiProtocol.
 */
package milato.bx05;

import java.util.ArrayList;

import uia.comm.MessageManager;
import uia.comm.SocketDataController;
import uia.comm.protocol.MultiProtocol;
import uia.comm.protocol.MultiProtocolMonitor;
import uia.comm.protocol.Protocol;
import uia.comm.protocol.ho.HOProtocol;

public final class Bx5GWiFiMessageMgr implements MessageManager
{
  static Protocol<SocketDataController> createProtocol()
  {
	  // The framers are listed as "update", "ok" and "err"; unlike the UDP manager, there is no
	  // "V" framer.
	  HOProtocol<MultiProtocolMonitor<SocketDataController>> tel =
		        new HOProtocol<MultiProtocolMonitor<SocketDataController>>("U"
		            .getBytes());
	      tel.setAliasName("update");
	      HOProtocol<MultiProtocolMonitor<SocketDataController>> ok =
	        new HOProtocol<MultiProtocolMonitor<SocketDataController>>("OK"
	            .getBytes());
	      ok.setAliasName("ok");
	      HOProtocol<MultiProtocolMonitor<SocketDataController>> err =
	        new HOProtocol<MultiProtocolMonitor<SocketDataController>>("ER"
	            .getBytes());
	      err.setAliasName("err");

	      ArrayList<Protocol<MultiProtocolMonitor<SocketDataController>>> ps =
	        new ArrayList<Protocol<MultiProtocolMonitor<SocketDataController>>>();
	      ps.add(tel);//升级包
	      ps.add(ok);
          ps.add(err);
	      MultiProtocol<SocketDataController> protocol =
	        new MultiProtocol<SocketDataController>(ps);

	      return protocol;
	}
  
  Bx5GWiFiMessageMgr()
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
  
  /**
   * Because both ids are constant, every frame resolves to the same command and the same
   * transaction.
   */
  public String findCmd(byte[] data)
  {
	return "1";
  }
  
  public String findTx(byte[] data)
  {
	return "1";
  }
  
  public boolean isCallIn(String cmd)
  {
	return false;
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
