/*
 * Holds one area's settings: an id, a run mode, an immediate-play flag, a timeout in unstated
 * units and a list of program strings, all changeable after construction.
 */
package milato.bx05.area;

import java.util.ArrayList;

public class DynamicBxArea {
	private int id;
	private byte runMode;
	private int timeout;
	private byte immediatePlay;
	private ArrayList<String> programs;
	
	public DynamicBxArea() {
		// The no-argument form uses id 0, run mode 0, immediate play 1 and timeout 60; the full
		// constructor takes immediatePlay before timeout.
		this(0, (byte)0, (byte)1, 60);
	}
	
	public DynamicBxArea(int id) {
		this(id, (byte)0, (byte)1, 60);
	}
	
	public DynamicBxArea(int id, byte runMode, byte immediatePlay, int timeout) {
		this.id = id;
		this.runMode = runMode;
		this.immediatePlay = immediatePlay;
		this.timeout = timeout;
		this.programs = new ArrayList<>();
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public byte getRunMode() {
		return runMode;
	}

	public void setRunMode(byte runMode) {
		this.runMode = runMode;
	}

	public byte getImmediatePlay() {
		return immediatePlay;
	}

	public void setImmediatePlay(byte immediatePlay) {
		this.immediatePlay = immediatePlay;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	public ArrayList<String> getPrograms() {
		// Returns the field itself, so a caller's edits change this area's programs.
		return programs;
	}

	public void addProgram(String program) {
		this.programs.add(program);
	}

}
