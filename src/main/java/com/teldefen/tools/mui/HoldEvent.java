/*
 * Immutable holder of the short screen coordinates of a hold, with both values fixed at
 * construction.
 */
package com.teldefen.tools.mui;

public class HoldEvent {
	
	private final short _holdPosX;
	private final short _holdPosY;
	
	public HoldEvent(final short holdPosX, final short holdPosY){
		_holdPosX = holdPosX;
		_holdPosY = holdPosY;
	}
	
	public short getHoldPosX(){
		return _holdPosX;
	}
	
	public short getHoldPosY(){
		return _holdPosY;
	}
}
