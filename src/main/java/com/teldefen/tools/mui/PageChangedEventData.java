/*
 * Typed view of a page change event: app key, widget key and page index, read from the wrapped
 * EventData right after the superclass constructor runs.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventInfo;

public class PageChangedEventData extends EventData {

	private final static PageChangedEventInfo _info = new PageChangedEventInfo();

	public int appKey = getIntValue("appKey");
	public int widgetKey = getIntValue("widgetKey");
	public int pageIndex = getIntValue("pageIndex");

	public PageChangedEventData(EventData eventData) {
		super(eventData);
	}

	public static EventInfo info() {
		return _info;
	}

}
