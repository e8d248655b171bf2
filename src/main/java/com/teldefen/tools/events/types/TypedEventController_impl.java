/*
 * Registers an event factory for each of seventy-eight named event types. Each factory is stored
 * in the inherited _list under the numeric id that the inherited _getTypedEventId returns for that
 * type's name. There is one instance, built eagerly and reached through getInstance, and its
 * constructor only runs the superclass setup, so _list gets no entries until load is called.
 * Within load, a nonzero id is put together with the matching factory's shared INSTANCE, while a
 * zero id prints a message and skips that type. The remaining types still register when one is
 * skipped.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.TypedEventController;

/**
 * Final with a private constructor, so _instance is the only object of this class and no subclass
 * can replace load.
 */
public final class TypedEventController_impl extends TypedEventController {
		/**
		 * Built during class initialisation, before getInstance can first return, so every caller
		 * gets this same object; building it does not run load.
		 */
		private static final TypedEventController_impl _instance = new TypedEventController_impl();

		/**
		 * Returns the shared instance without calling load; a caller that needs the registrations
		 * has to call load on it.
		 */
		public static TypedEventController_impl getInstance() {
			return _instance;
		}

		/**
		 * Private so that no second controller can be made from outside; it leaves _list as the
		 * superclass constructor sets it up and registers nothing.
		 */
		private TypedEventController_impl() {
			super();

		}
		/**
		 * Runs seventy-eight blocks in a fixed order, each with the same two steps: resolve the id
		 * for one type name, then register the factory or report the failure. A failed block never
		 * stops the later ones, so afterwards _list holds entries only for the names that
		 * resolved. Nothing here clears _list or checks for an earlier run, so a second call to
		 * load repeats every lookup and every put.
		 */
		@Override
		public void load() {
			// Shared by all blocks; each block assigns it before testing it, so no block relies on
			// the value left by the block before.
			int ret = 0;
			// The lookup is by this exact string, which matches the simple name of the event class
			// this factory builds; the other blocks follow the same pattern.
			ret = this._getTypedEventId("KeyboardAskValidateTextEventType");
			// Zero is the only value treated as not found. For example, an id of 17 puts 17 with
			// KeyboardAskValidateTextEventTypeFactory.INSTANCE, while an id of 0 only prints the
			// line below and leaves this type without an entry; a negative id passes the test and
			// is registered.
			if(ret != 0)
				this._list.put(new Integer(ret), KeyboardAskValidateTextEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event KeyboardAskValidateTextEventType");

			// The four keyboard types register one after another, each with its own factory, so
			// the id resolved for one keyboard name is never paired with another keyboard factory.
			ret = this._getTypedEventId("KeyboardValidateTextEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), KeyboardValidateTextEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event KeyboardValidateTextEventType");

			ret = this._getTypedEventId("KeyboardDisplayEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), KeyboardDisplayEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event KeyboardDisplayEventType");

			ret = this._getTypedEventId("KeyboardResponseEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), KeyboardResponseEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event KeyboardResponseEventType");

			// Energy sits alone between the keyboard and media groups; like every other block it
			// stores the factory's static INSTANCE, so all ids registered for it share that one
			// object.
			ret = this._getTypedEventId("EnergyEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), EnergyEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event EnergyEventType");

			// The media group covers video play and record, audio play and record, and audio
			// output status; each of these lookups succeeds or fails independently of the others.
			ret = this._getTypedEventId("VideoPlayEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), VideoPlayEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event VideoPlayEventType");

			ret = this._getTypedEventId("VideoRecordEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), VideoRecordEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event VideoRecordEventType");

			ret = this._getTypedEventId("AudioPlayEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), AudioPlayEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event AudioPlayEventType");

			ret = this._getTypedEventId("AudioRecordEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), AudioRecordEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event AudioRecordEventType");

			ret = this._getTypedEventId("AudioOutputStatusEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), AudioOutputStatusEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event AudioOutputStatusEventType");

			// Unlike its neighbours this name has no EventType suffix, and the lookup string, the
			// factory class and the printed text all use it as written; renaming the type means
			// changing the string here as well as the factory reference.
			ret = this._getTypedEventId("AudioOutputDetection");
			if(ret != 0)
				this._list.put(new Integer(ret), AudioOutputDetectionFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event AudioOutputDetection");

			// Calendar opens the first of six groups that each register add, edit, display, delete
			// and search in that order; contacts, files, messages, POIs and tasks repeat the same
			// five operations below.
			ret = this._getTypedEventId("CalendarAddEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), CalendarAddEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event CalendarAddEventType");

			ret = this._getTypedEventId("CalendarEditEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), CalendarEditEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event CalendarEditEventType");

			ret = this._getTypedEventId("CalendarDisplayEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), CalendarDisplayEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event CalendarDisplayEventType");

			ret = this._getTypedEventId("CalendarDeleteEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), CalendarDeleteEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event CalendarDeleteEventType");

			ret = this._getTypedEventId("CalendarSearchEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), CalendarSearchEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event CalendarSearchEventType");

			// Incoming call is a single type; if its id is 0 the call event has no factory in
			// _list, while the calendar and tachygraph blocks around it are unaffected.
			ret = this._getTypedEventId("CallIncomingEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), CallIncomingEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event CallIncomingEventType");

			// The two tachygraph types, driver and state, use separate names and therefore
			// separate ids, each bound to its own factory.
			ret = this._getTypedEventId("TachygraphDriverEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), TachygraphDriverEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event TachygraphDriverEventType");

			ret = this._getTypedEventId("TachygraphStateEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), TachygraphStateEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event TachygraphStateEventType");

			// Contacts repeat the calendar's five-operation order, each name resolved on its own.
			ret = this._getTypedEventId("ContactAddEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), ContactAddEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event ContactAddEventType");

			ret = this._getTypedEventId("ContactEditEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), ContactEditEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event ContactEditEventType");

			ret = this._getTypedEventId("ContactDisplayEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), ContactDisplayEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event ContactDisplayEventType");

			ret = this._getTypedEventId("ContactDeleteEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), ContactDeleteEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event ContactDeleteEventType");

			ret = this._getTypedEventId("ContactSearchEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), ContactSearchEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event ContactSearchEventType");

			// Data link state and data link control are resolved separately, so one can be
			// registered while the other is reported as missing.
			ret = this._getTypedEventId("DataLinkStateEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), DataLinkStateEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event DataLinkStateEventType");

			ret = this._getTypedEventId("DataLinkControlEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), DataLinkControlEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event DataLinkControlEventType");

			// Files follow the same add, edit, display, delete and search order as calendar and
			// contacts.
			ret = this._getTypedEventId("FileAddEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), FileAddEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event FileAddEventType");

			ret = this._getTypedEventId("FileEditEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), FileEditEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event FileEditEventType");

			ret = this._getTypedEventId("FileDisplayEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), FileDisplayEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event FileDisplayEventType");

			ret = this._getTypedEventId("FileDeleteEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), FileDeleteEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event FileDeleteEventType");

			ret = this._getTypedEventId("FileSearchEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), FileSearchEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event FileSearchEventType");

			// Geofencing area changes register between the file and I/O groups; only the name
			// string decides which id this factory receives.
			ret = this._getTypedEventId("GeoFencingAreaChangedEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), GeoFencingAreaChangedEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event GeoFencingAreaChangedEventType");

			// The I/O group has seven types: alarm, button, input, digital input, digital output,
			// output and ignition. The general and digital input and output variants are separate
			// names, each with its own id and factory.
			ret = this._getTypedEventId("IOAlarmEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), IOAlarmEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event IOAlarmEventType");

			ret = this._getTypedEventId("IOButtonEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), IOButtonEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event IOButtonEventType");

			ret = this._getTypedEventId("IOInputEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), IOInputEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event IOInputEventType");

			ret = this._getTypedEventId("IODigitalInputEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), IODigitalInputEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event IODigitalInputEventType");

			ret = this._getTypedEventId("IODigitalOutputEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), IODigitalOutputEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event IODigitalOutputEventType");

			ret = this._getTypedEventId("IOOutputEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), IOOutputEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event IOOutputEventType");

			ret = this._getTypedEventId("IOIgnitionEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), IOIgnitionEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event IOIgnitionEventType");

			// The four sensor types, luminosity, temperature, identification and hygrometer, each
			// need their own nonzero id to be registered.
			ret = this._getTypedEventId("SensorLuminosityEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), SensorLuminosityEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event SensorLuminosityEventType");

			ret = this._getTypedEventId("SensorTemperatureEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), SensorTemperatureEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event SensorTemperatureEventType");

			ret = this._getTypedEventId("SensorIdentificationEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), SensorIdentificationEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event SensorIdentificationEventType");

			ret = this._getTypedEventId("SensorHygrometerEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), SensorHygrometerEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event SensorHygrometerEventType");

			// The four maps types, routing, guiding, POI and waypoint, come next, followed by the
			// single geographic position type.
			ret = this._getTypedEventId("MapsRoutingEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), MapsRoutingEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event MapsRoutingEventType");

			ret = this._getTypedEventId("MapsGuidingEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), MapsGuidingEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event MapsGuidingEventType");

			ret = this._getTypedEventId("MapsPOIEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), MapsPOIEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event MapsPOIEventType");

			ret = this._getTypedEventId("MapsWayPointEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), MapsWayPointEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event MapsWayPointEventType");

			ret = this._getTypedEventId("GeoPositionEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), GeoPositionEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event GeoPositionEventType");

			// Messages use the same five-operation order as the earlier groups.
			ret = this._getTypedEventId("MessageAddEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), MessageAddEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event MessageAddEventType");

			ret = this._getTypedEventId("MessageEditEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), MessageEditEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event MessageEditEventType");

			ret = this._getTypedEventId("MessageDisplayEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), MessageDisplayEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event MessageDisplayEventType");

			ret = this._getTypedEventId("MessageDeleteEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), MessageDeleteEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event MessageDeleteEventType");

			ret = this._getTypedEventId("MessageSearchEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), MessageSearchEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event MessageSearchEventType");

			// Navigation has two types, go-to and route-to, each looked up by its full name.
			ret = this._getTypedEventId("NavigationGoToEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), NavigationGoToEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event NavigationGoToEventType");

			ret = this._getTypedEventId("NavigationRouteToEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), NavigationRouteToEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event NavigationRouteToEventType");

			// POIs repeat the five-operation order; these names begin with POI, not with the Maps
			// prefix used above.
			ret = this._getTypedEventId("POIAddEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), POIAddEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event POIAddEventType");

			ret = this._getTypedEventId("POIEditEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), POIEditEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event POIEditEventType");

			ret = this._getTypedEventId("POIDisplayEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), POIDisplayEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event POIDisplayEventType");

			ret = this._getTypedEventId("POIDeleteEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), POIDeleteEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event POIDeleteEventType");

			ret = this._getTypedEventId("POISearchEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), POISearchEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event POISearchEventType");

			// Settings display and smart card presence are single types, each needing its own
			// nonzero id.
			ret = this._getTypedEventId("SettingsDisplayEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), SettingsDisplayEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event SettingsDisplayEventType");

			ret = this._getTypedEventId("SmartCardPresenceEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), SmartCardPresenceEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event SmartCardPresenceEventType");

			// Tasks are the last of the six five-operation groups.
			ret = this._getTypedEventId("TaskAddEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), TaskAddEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event TaskAddEventType");

			ret = this._getTypedEventId("TaskEditEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), TaskEditEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event TaskEditEventType");

			ret = this._getTypedEventId("TaskDisplayEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), TaskDisplayEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event TaskDisplayEventType");

			ret = this._getTypedEventId("TaskDeleteEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), TaskDeleteEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event TaskDeleteEventType");

			ret = this._getTypedEventId("TaskSearchEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), TaskSearchEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event TaskSearchEventType");

			// Translation is a single type; its factory is stored only when the lookup returns a
			// nonzero id.
			ret = this._getTypedEventId("TranslationEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), TranslationEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event TranslationEventType");

			// Here UILanguageChangeEventTypeFactory is stored under the id resolved for
			// UILanguageChangeEventType; that factory's create wraps an EventData in a
			// UILanguageChangeEventType, whose getFactory returns the same INSTANCE.
			ret = this._getTypedEventId("UILanguageChangeEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), UILanguageChangeEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event UILanguageChangeEventType");

			// The lookup uses this exact spelling, UIMesuringUnitsChangeEventType, so the string
			// here, the factory name and the printed text all have to change together.
			ret = this._getTypedEventId("UIMesuringUnitsChangeEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), UIMesuringUnitsChangeEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event UIMesuringUnitsChangeEventType");

			ret = this._getTypedEventId("UITimeZoneChangeEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), UITimeZoneChangeEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event UITimeZoneChangeEventType");

			// Theme change completes the four UI change types: language, measuring units, time
			// zone and theme.
			ret = this._getTypedEventId("UIThemeChangeEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), UIThemeChangeEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event UIThemeChangeEventType");

			// Text to speech and speech to text are two separate names with separate ids and
			// factories.
			ret = this._getTypedEventId("TextToSpeechEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), TextToSpeechEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event TextToSpeechEventType");

			ret = this._getTypedEventId("SpeechToTextEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), SpeechToTextEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event SpeechToTextEventType");

			// The three display types, category, application, and application with group view,
			// register in that order, each with its own factory.
			ret = this._getTypedEventId("DisplayCategoryEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), DisplayCategoryEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event DisplayCategoryEventType");

			ret = this._getTypedEventId("DisplayApplicationEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), DisplayApplicationEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event DisplayApplicationEventType");

			ret = this._getTypedEventId("DisplayApplicationAndGroupViewEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), DisplayApplicationAndGroupViewEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event DisplayApplicationAndGroupViewEventType");

			// Last block; load then returns with no status. Skipped types show up only as printed
			// lines, each starting with EventController_impl.load, which is the text to search for
			// in the output.
			ret = this._getTypedEventId("SignatureAcquisitionEventType");
			if(ret != 0)
				this._list.put(new Integer(ret), SignatureAcquisitionEventTypeFactory.INSTANCE);
			else
				System.out.println("EventController_impl.load: cannot get id for event SignatureAcquisitionEventType");

		}
}
