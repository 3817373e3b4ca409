/*
 * Request with no fields for storage figures; BxFileWriter.writePrograms compares its free value
 * with the encoded program sizes.
 */
package milato.bx05.cmd.ofs;

import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.ofs.ReturnMemVolume;

/**
 * 查询存储空间.
 */
public class GetMemVolumeCmd extends Bx5GCmd<ReturnMemVolume> {

	public GetMemVolumeCmd() {
		super("ofs.GetMemVolume", "ofs.ReturnMemVolume");
	}
}
