/*
 * Declares the two SoundRecorder factory methods that the microphone Component implements.
 */
package com.teldefen.drivers.microphone;

public interface IComponent
{
	public SoundRecorder prvSoundRecorder(String clientName);
	public SoundRecorder prvNESoundRecorder(String clientName);
}
