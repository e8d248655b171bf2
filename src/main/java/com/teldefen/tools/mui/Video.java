package com.teldefen.tools.mui;

/**
 * Class which implements Video functionality
 */
public class Video{

  /** Url associated to this video */
  private String _url = "";

  /**  Internal representation of application */
  private final MuiProxy _muiProxy;

  /* Counter used to give each video a unique identifier */
  private static int ID = 0;

  /* Video identifier
   * In order to identify the video to create/modify/delete
   */
  private final int _id;

  /**
   * Constructor.
   * @public
   */
  public Video(MuiProxy muiProxy) {
    _muiProxy = muiProxy;
    // Pre-increment gives the first Video id 1, the second id 2, and so on. The counter is static,
    // so all Video objects share it.
    _id = ++ID;
    // The native video is created in the constructor and keyed by this id. Every video call in
    // this class passes -1 as its first argument.
    _muiProxy.setIntegerVideoProperty(-1, Mui.SetVideoType.VIDEO_CREATE.getValue(), _id);
  }

  /**
   * Gets the Video source.
   */
  public String getSource(){
    return _url;
  }

  /* Gets identifier.
   * @return int the identifier of this object
   */
  public int getID(){
    return _id;
  }
  /**
   * Sets the video source. 
   */
  public void setSource(String url) {      
    // A null source is treated as an empty one. An empty source also disables play, pause and
    // stop.
    if (url == null) {
      url = "";
    } 
    
    // Nothing to do if the source is unchanged
    if (_url.equals(url)) {
      return;
    }
    
    _url = url;
    // The native side receives id and source in one string, e.g. id 3 with "clip.mp4" becomes
    // "3:clip.mp4".
    url = _id + ":" + url;
    _muiProxy.setStringVideoProperty(-1, Mui.SetVideoType.VIDEO_SET_SOURCE.getValue(), url);      
  }  
  /**
   * Starts or continue to play the video stream 
   */
  public void play() {
    // Play, pause and stop are sent only once a non-empty source is set; otherwise they silently
    // do nothing.
    if(_url.length() > 0){
      _muiProxy.setIntegerVideoProperty(-1, Mui.SetVideoType.VIDEO_ACTION_PLAY.getValue(), _id);
    } 
  } 
  
 /**
  * Pause the video, require to "play()" for continue the video
   */
  public void pause() {   
    if(_url.length() > 0){
      _muiProxy.setIntegerVideoProperty(-1, Mui.SetVideoType.VIDEO_ACTION_PAUSE.getValue(), _id);
    } 
  } 
  
  /**
   * Stops the video.
   * The video requires a set source()
   */
  public void stop() { 
    if(_url.length() > 0){
      _muiProxy.setIntegerVideoProperty(-1, Mui.SetVideoType.VIDEO_ACTION_STOP.getValue(), _id);
    } 
  } 
  
  /**
   * release the resources associate with the video
   */
  public void release() {
    // Unlike the playback calls, release is sent even if no source was ever set.
    _muiProxy.setIntegerVideoProperty(-1, Mui.SetVideoType.VIDEO_RELEASE.getValue(), _id);
  } 
}
