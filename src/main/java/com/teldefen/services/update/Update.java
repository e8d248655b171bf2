/*
 * Port for one client whose work is done almost entirely in native methods. Both constructors set
 * the inherited exception flag and then call native initialization with the client name. The only
 * state kept in Java is the communication timeout, which setComTimeout caches and getComTimeout
 * returns. Most operations come as a BuffRef overload and a String overload that take the same
 * parameters.
 */
package com.teldefen.services.update;

public class Update extends com.teldefen.tools.cpn.Port {
  /**
   * Holds -1 until setComTimeout is first called.
   */
  private int _internalComTimeout = -1;

  /**
   * Same as the two-argument constructor with the flag set to false.
   */
  Update(String clientName) {
    super();
    this._comExcept = false;
    _initialize(clientName);
  }

  Update(String clientName,boolean except) {
    super();
    this._comExcept = except;
    _initialize(clientName);
  }

  private native void _initialize(String clientName);

  private native void _init();

  /**
   * Public entry to native _init; no Java state changes.
   */
  public void init() {
    _init();
  }

  private native void _setComTimeout(int comTimeout);

  /**
   * Caches the value before passing it to native code. Both accessors synchronize on this port, so
   * getComTimeout never runs in the middle of a set.
   */
  public synchronized void setComTimeout(int comTimeout) {
    this._internalComTimeout = comTimeout;
    _setComTimeout(_internalComTimeout);
  }

  /**
   * Returns the cached value, not one read back from native code.
   */
  public synchronized int getComTimeout() {
    return this._internalComTimeout;
  }

  public native boolean localSync(com.teldefen.tools.std.BuffRef source,com.teldefen.tools.std.BuffRef target);

  public native boolean localSync(String source,String target);

  /**
   * The four-argument forms add integer format and mode values.
   */
  public native boolean localSync(com.teldefen.tools.std.BuffRef source,com.teldefen.tools.std.BuffRef target,int format,int mode);

  public native boolean localSync(String source,String target,int format,int mode);

  public native int criticalUpdate(com.teldefen.tools.std.BuffRef url,com.teldefen.tools.std.BuffRef key,com.teldefen.tools.std.BuffRef hash,com.teldefen.tools.std.BuffRef dir);

  public native int criticalUpdate(String url,String key,String hash,String dir);

  public native boolean criticalUpdateStatus(com.teldefen.tools.std.BuffRef status);

  public native boolean criticalUpdateStop();

  /**
   * These overloads take an MDKey in place of a target.
   */
  public native boolean localSync(com.teldefen.tools.std.BuffRef buffer,com.teldefen.tools.std.MDKey key);

  public native boolean localSync(String buffer,com.teldefen.tools.std.MDKey key);

  public native int remoteDownload(com.teldefen.tools.std.BuffRef file,com.teldefen.tools.std.BuffRef dir);

  public native int remoteDownload(String file,String dir);

  public native int remoteDownload(com.teldefen.tools.std.BuffRef file,com.teldefen.tools.std.BuffRef dir,int mode,com.teldefen.tools.std.BuffRef mdkey);

  public native int remoteDownload(String file,String dir,int mode,String mdkey);

  public native int remoteUpload(com.teldefen.tools.std.BuffRef file,com.teldefen.tools.std.BuffRef dir);

  public native int remoteUpload(String file,String dir);

  public native void pause();

  public native void resume();

  /**
   * Takes the id and the status as IntRef objects and returns an int.
   */
  public native int criticalUpdateStatus2(com.teldefen.tools.std.IntRef id,com.teldefen.tools.std.IntRef status);

  public native int localUpdateFileInit(com.teldefen.tools.std.BuffRef file,int size,com.teldefen.tools.std.BuffRef dir,int checksum);

  public native int localUpdateFileInit(String file,int size,String dir,int checksum);

  public native int localUpdateAdd(com.teldefen.tools.std.BuffRef chunk,com.teldefen.tools.std.BuffRef path,int checksum);

  public native int localUpdateAdd(String chunk,String path,int checksum);

  public native int localUpdateCommit();

  /**
   * Takes five arrays: chunks and paths as BuffRef, and sizes, checksums and offsets as int.
   */
  public native int localUpdateList(com.teldefen.tools.std.BuffRef[] chunks,int[] sizes,int[] checksums,com.teldefen.tools.std.BuffRef[] paths,int[] offsets);

  public native int localUpdateChunkList(com.teldefen.tools.std.BuffRef path,int[] offsets);

  public native int localUpdateChunkList(String path,int[] offsets);

}
