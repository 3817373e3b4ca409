/*
 * Request that creates or replaces a dynamic area. It combines the rule's number, run mode,
 * immediate-play flag, timeout and programs with the area's encoded content.
 */
package milato.bx05.cmd.dyn7;

import java.util.List;

import milato.bx05.area.DynamicBxArea;
import milato.bx05.area.TextCaptionBxArea;
import milato.bx05.cmd.Bx5GCmd;
import milato.bx05.message.area.TextCaptionArea;
import milato.bx05.message.global.ACK;

/**
 * 生成或更新动态区域: 规则(编号, 运行方式, 立即播放, 超时, 关联节目)及区域内容.
 */
public class UpdateDynamicAreaCmd extends Bx5GCmd<ACK> {

	private final int id;

	private final byte runMode;

	private final byte immediatePlay;

	private final int timeout;

	private final List<String> programs;

	private final TextCaptionArea area;

	public UpdateDynamicAreaCmd(DynamicBxArea rule, TextCaptionBxArea area) {
		super("dyn7.UpdateDynamicArea", "global.ACK");
		this.id = rule.getId();
		this.runMode = rule.getRunMode();
		this.immediatePlay = rule.getImmediatePlay();
		this.timeout = rule.getTimeout();
		this.programs = rule.getPrograms();
		// Encoded once here, so pages added to the source area afterwards are not included.
		this.area = area.createTextCaptionArea();
	}
}
