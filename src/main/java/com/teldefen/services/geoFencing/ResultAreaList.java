/*
 * Collects the areas found for one position as a list of ResultArea pairs, along with a longitude
 * and latitude that keep INIT_COORDS_NO_SEARCH until setLonLat is called. The list is read through
 * an internal cursor in Enumeration style. addAll fills the list, sort orders it by file id and
 * then area id, and each getNextArea call hands out one pair through two IntRef outputs. clear
 * empties the list and rewinds the cursor, while resetEnumeration only rewinds the cursor.
 */
package com.teldefen.services.geoFencing;

import com.teldefen.tools.std.IntRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.NoSuchElementException;

class ResultAreaList implements Enumeration
{
	/**
	 * Default for both coordinates until setLonLat runs; clear does not restore it.
	 */
	public static final int INIT_COORDS_NO_SEARCH = -91000000;

	//
	// Private members
	//
	private int     _longitude = INIT_COORDS_NO_SEARCH;
	private int     _latitude = INIT_COORDS_NO_SEARCH;
	/**
	 * Index of the element that nextElement returns next; it runs from 0 up to the list size.
	 */
	private int              _indexAreaList;
	private ArrayList        _areaList;

	//
	// public members
	//
	public ResultAreaList()
	{
		_indexAreaList = 0;
		_areaList = new ArrayList();

	}

	//
	// Class public methods
	//

	// -----------------------------------------------------------------
	// Method: addAll
	// -----------------------------------------------------------------
	public void addAll(ArrayList list)
	{
		// Appends after any pairs already present and leaves the cursor where it is, so pairs
		// already read are not read again. Every element must be a ResultArea, because sort,
		// toString and getNextArea cast to it.
		_areaList.addAll(list);
	}

	// -----------------------------------------------------------------
	// Method: clear
	// -----------------------------------------------------------------
	public void clear()
	{
		// Rewinds the cursor together with emptying the list, so the next addAll is read from its
		// first pair.
		_indexAreaList = 0;
		_areaList.clear();
	}

	// -----------------------------------------------------------------
	// Method: isEmpty
	// -----------------------------------------------------------------
	public boolean isEmpty()
	{
		return(_areaList.isEmpty());
	}

	// -----------------------------------------------------------------
	// Method: sort
	// -----------------------------------------------------------------
	public void sort()
	{
		// Orders the pairs with ResultArea.compareTo. The cursor does not move, so sort before
		// reading or call resetEnumeration afterwards.
		Collections.sort(_areaList);
	}

	// -----------------------------------------------------------------
	// Method: resetEnumeration
	// -----------------------------------------------------------------
	public void resetEnumeration()
	{
		// Rewinds the cursor only, so the same pairs can be read again.
		_indexAreaList = 0;
	}

	// -----------------------------------------------------------------
	// Method: hasMoreElements
	// -----------------------------------------------------------------
	public boolean hasMoreElements()
	{
		return(_indexAreaList < _areaList.size());
	}

	// -----------------------------------------------------------------
	// Method: nextElement
	// -----------------------------------------------------------------
	public Object nextElement()
	{
		synchronized(_areaList){
			// Returns the element at the cursor and then advances it; once the cursor reaches the
			// size, a NoSuchElementException is thrown instead.
			if(_indexAreaList < _areaList.size())
				return _areaList.get(_indexAreaList++);
		}
		throw new NoSuchElementException("Infos");
	}

	// -----------------------------------------------------------------
	// Method: getLongitude
	// -----------------------------------------------------------------
	public int getLongitude()
	{
		return _longitude;
	}

	// -----------------------------------------------------------------
	// Method: getLatitude
	// -----------------------------------------------------------------
	public int getLatitude()
	{
		return _latitude;
	}

	// -----------------------------------------------------------------
	// Method: setLonLat
	// -----------------------------------------------------------------
	public void setLonLat(int longitude,int latitude)
	{
		_longitude = longitude;
		_latitude  = latitude;
	}

	// -----------------------------------------------------------------
	// Method: getNextArea
	// Returns 0 if more areas follow, 1 for the last one, -1 if none
	// -----------------------------------------------------------------
	public int getNextArea(IntRef fileId,IntRef areaId)
	{
		// With two pairs, the first call returns 0, the second returns 1, and a third writes -1 to
		// both outputs and returns -1.
		if (hasMoreElements()) {
			ResultArea cur = (ResultArea)nextElement();
			// Update area file id and area id
			fileId.value = cur.getFileId();
			areaId.value = cur.getAreaId();

			Component.getInstance().getDebug().print("ResultAreaList: getNextArea: Next area at this position: fileId: "+fileId.value+": areaId: "+areaId.value);
			// Tested after the cursor advances, so 1 marks the pair just returned as the last one.
			return hasMoreElements() ? 0 : 1;
		}
		// There is no area at this position
		fileId.value = -1;
		areaId.value = -1;
		Component.getInstance().getDebug().print("ResultAreaList: getNextArea: No More area at this position: fileId: "+fileId.value+": areaId: "+areaId.value);

		return -1;
	}

	// -----------------------------------------------------------------
	// Method: toString
	// -----------------------------------------------------------------
	public String toString()
	{
		StringBuffer res = new StringBuffer();
		for (int i =0;i<_areaList.size();i++) {
			ResultArea tmp = (ResultArea)_areaList.get(i);
			res.append(tmp.toString());
		}
		return res.toString();
	}
}
