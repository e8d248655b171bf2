/*
 * Immutable pair of short click coordinates, which the dispatcher builds for
 * clickCallbackDispatch.
 */
package com.teldefen.tools.mui;

public class ClickEvent
{
  private final short _clickPosX;
  private final short _clickPosY;
  
  public ClickEvent(short clickPosX,short clickPosY)
  {
    _clickPosX=clickPosX;
    _clickPosY=clickPosY;
  }
  
  public short getClickPosX(){return _clickPosX;}
  public short getClickPosY(){return _clickPosY;}
}
