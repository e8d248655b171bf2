/*
 * Lists the port factories that the sound Component implements. For each of the five port types,
 * one method builds the port with comExcept true, and a prvNE method builds it with comExcept
 * false.
 */
package com.teldefen.drivers.sound;

public interface IComponent  {
    SoundPlayer prvSoundPlayer(String intfName);
    SoundPlayer prvNESoundPlayer(String intfName);
    AlertPlayer prvAlertPlayer(String intfName);
    AlertPlayer prvNEAlertPlayer(String intfName);
    MusicPlayer prvMusicPlayer(String intfName);
    MusicPlayer prvNEMusicPlayer(String intfName);
    AnnouncePlayer prvAnnouncePlayer(String intfName);
    AnnouncePlayer prvNEAnnouncePlayer(String intfName);
    SoundSettings prvSoundSettings(String intfName);
    SoundSettings prvNESoundSettings(String intfName);
}
