/*
 * Request to delete dynamic areas, encoded as dyn7.DeleteDynamicArea and answered by an ACK.
 */
package milato.bx05.cmd.dyn7;

import java.util.ArrayList;
import java.util.List;

import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.global.ACK;

/**
 * 删除指定编号的动态区域, 或全部动态区域.
 */
public class DeleteDynamicAreaCmd extends Bx5GCmd<ACK> {

	/**
	 * Fixed at construction; the no-arg constructor sets it to false.
	 */
	private final boolean all;

	private final List<Integer> areas = new ArrayList<Integer>();

	public DeleteDynamicAreaCmd() {
		this(false);
	}

	public DeleteDynamicAreaCmd(boolean all) {
		super("dyn7.DeleteDynamicArea", "global.ACK");
		this.all = all;
	}

	/**
	 * Returns the live list, so callers add area numbers to it directly before executing.
	 */
	public List<Integer> getAreas() {
		return areas;
	}
}
