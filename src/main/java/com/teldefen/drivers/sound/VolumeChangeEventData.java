/*
 * Wraps a generic volume-change event and copies its values into public fields: the overall left
 * and right levels, a mute flag, and a left/right pair for each of five players. The data class,
 * its info object and its factory point at one another, so code holding the info can rebuild this
 * typed view from raw event data.
 */
package com.teldefen.drivers.sound;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class VolumeChangeEventData extends EventData {
	/**
	 * Field initializers run right after super(data) returns, so each getter reads the already
	 * wrapped data; each int is copied once and is not refreshed later.
	 */
	public int      left                = this.getIntValue("left");
	public int      right               = this.getIntValue("right");
	public boolean  muted               = this.getBooleanValue("muted");
	public int      alertPlayer_left    = this.getIntValue("alertPlayer_left");
	public int      alertPlayer_right   = this.getIntValue("alertPlayer_right");
	public int      announcePlayer_left = this.getIntValue("announcePlayer_left");
	public int      announcePlayer_right= this.getIntValue("announcePlayer_right");
	public int      soundPlayer_left    = this.getIntValue("soundPlayer_left");
	public int      soundPlayer_right   = this.getIntValue("soundPlayer_right");
	public int      musicPlayer_left    = this.getIntValue("musicPlayer_left");
	public int      musicPlayer_right   = this.getIntValue("musicPlayer_right");
	public int      modemPlayer_left    = this.getIntValue("modemPlayer_left");
	public int      modemPlayer_right   = this.getIntValue("modemPlayer_right");

	private final static VolumeChangeEventInfo _info = new VolumeChangeEventInfo();
	public VolumeChangeEventData(EventData data) {
		super(data);
	}
	public static EventInfo info() { return _info; }
}
