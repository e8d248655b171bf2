/*
 * Holds one (file id, area id) pair with value semantics: two pairs are equal when both ids match,
 * they sort by file id and then by area id, and they print as "file:area;". A pair whose file id
 * or area id is -1 reports itself as not valid. ResultAreaList sorts and hands out these pairs.
 */
package com.teldefen.services.geoFencing;

class ResultArea implements Comparable
{
	//
	// Private members
	//
	private int _areaId   = -1;
	private int _fileId   = -1;

	//
	// public members
	//
	public ResultArea(int fileNumber,int areaId)
	{
		_areaId   = areaId;
		_fileId   = fileNumber;
	}

	//
	// Class public methods
	//

	// -----------------------------------------------------------------
	// Method: compareTo
	// Orders by file id, then by area id
	// -----------------------------------------------------------------
	public int compareTo(Object toCompare)
	{
		final int BEFORE = -1;
		final int EQUAL  = 0;
		final int AFTER  = 1;

		if (this == toCompare)
			return EQUAL;

		if (!(this.getClass().equals(toCompare.getClass()))) {
			System.out.println("ResultArea"+".compareTo have not the same type !!!");
			return AFTER;
		}

		ResultArea that = (ResultArea)toCompare;

		// For example (1,7) sorts before (2,0) because the file id decides first, and (2,3) sorts
		// before (2,5) on the area id.
		if (this._fileId < that._fileId)
			return BEFORE;
		if (this._fileId > that._fileId)
			return AFTER;

		if (this._areaId < that._areaId)
			return BEFORE;
		if (this._areaId > that._areaId)
			return AFTER;
		return EQUAL;
	}

	// -----------------------------------------------------------------
	// Method: equals
	// Equals methods
	// -----------------------------------------------------------------
	public boolean equals(Object toCompare)
	{
		if (toCompare == null)
			return false;

		if (this == toCompare)
			return true;

		if (!(this.getClass().equals(toCompare.getClass()))) return(false);

		ResultArea that = (ResultArea)toCompare;

		// Checks the same two fields that compareTo ranks on, so pairs that are equal here also
		// compare as EQUAL.
		return ((that._areaId ==  this._areaId) && (that._fileId ==  this._fileId));
	}

	// -----------------------------------------------------------------
	// Method: hashCode
	// -----------------------------------------------------------------
	public int hashCode()
	{
		// Every instance gets the same value, so equal pairs always share a hash code, as equals
		// requires.
		return 0;
	}

	// -----------------------------------------------------------------
	// Method: isValidResultArea
	// -----------------------------------------------------------------
	public boolean isValidResultArea()
	{
		// Both ids must differ from -1, so a pair built as (3,-1) is not valid.
		return ((_areaId != -1) && (_fileId != -1));
	}

	// -----------------------------------------------------------------
	// Method: getFileId
	// -----------------------------------------------------------------
	public int getFileId()
	{
		return _fileId;
	}

	// -----------------------------------------------------------------
	// Method: getAreaId
	// -----------------------------------------------------------------
	public int getAreaId()
	{
		return _areaId;
	}

	// -----------------------------------------------------------------
	// Method: setFileNumberAreaId
	// -----------------------------------------------------------------
	public void setFileNumberAreaId(int fileNumber,int areaId)
	{
		// Changing the ids of a pair already in a sorted ResultAreaList leaves that list out of
		// order until sort is called again.
		_fileId   = fileNumber;
		_areaId = areaId;
	}

	// -----------------------------------------------------------------
	// Method: toString
	// -----------------------------------------------------------------
	public String toString()
	{
		// File 4 and area 12 give "4:12;", so ResultAreaList.toString prints the pairs run
		// together.
		return(_fileId+":"+_areaId+";");
	}
}
