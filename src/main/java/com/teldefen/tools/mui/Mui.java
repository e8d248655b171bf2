package com.teldefen.tools.mui;

import java.util.HashMap;
import java.util.Map;

/**
 * Mui holds no state and only groups the nested enums. Each enum maps its constants to fixed ints
 * through getValue and back through fromInteger, which returns null for ints it does not know.
 */
public class Mui {

	////////////////////////////////////////////////
	// Enumerations
	////////////////////////////////////////////////

	/**
	 * Vertical alignment enumeration.
	 */
	public enum VAlign {
		TOP(0), ///< Top alignment.
		MIDDLE(1), ///< Middle alignment.
		BOTTOM(2); ///< Bottom alignment.

		private final int _value;
		private VAlign(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			// Reordering constants changes ordinal() but not this number, so this is the value to
			// store or exchange, and fromInteger is its inverse.
			return _value;
		}

		/**
		 * All writes to this map happen during class initialisation, which the JVM completes
		 * before any thread can call fromInteger, and nothing writes to it afterwards, so
		 * concurrent lookups see the full map without locking.
		 */
		private final static Map<Integer, VAlign> _map = new HashMap<Integer, VAlign>();
		static {
			// Constants are constructed before static fields such as _map are initialised, and
			// Java rejects a constructor that reads a static field of its own enum, so the reverse
			// index is built here once values() holds every constant. The same pattern repeats in
			// every enum below.
			for (VAlign type : VAlign.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static VAlign fromInteger(int value) {
			// Returns null for any int without a constant, for example 3 here. Callers decoding
			// ints from outside must check for null before use, since a switch on a null enum
			// throws NullPointerException.
			return _map.get(value);
		}
	}

	/**
	 * Horizontal alignment enumeration.
	 */
	public enum HAlign {
		LEFT(0), ///< Left alignment.
		CENTER(1), ///< Center alignment.
		RIGHT(2); ///< Right alignment.

		private final int _value;
		private HAlign(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, HAlign> _map = new HashMap<Integer, HAlign>();
		static {
			for (HAlign type : HAlign.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static HAlign fromInteger(int value) {
			return _map.get(value);
		}
	}

	/**
	 * Enumeration used to inform Mui that a draw action has been done to a buffer. It allows to draw the buffer the fastest way possible according to buffer definition.
	 */
	public enum DrawBufferType {
		/**
		 * Codes 0 to 3 cover the four combinations of buffer or image with or without a box. The
		 * two box variants take the odd codes 1 and 3.
		 */
		DRAW_BUFFER(0), ///< Draw a buffer in the widget image.
		DRAW_BUFFER_BOX(1), ///< Draw a buffer in the widget image in a box defined by last DrawBox() action.
		DRAW_IMAGE(2), ///< Draw a buffer in the widget image using one of it's buffer associated image.
		DRAW_IMAGE_BOX(3); ///< Draw a buffer in the widget image using one of it's buffer associated image in a box defined by last DrawBox() action.

		private final int _value;
		private DrawBufferType(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, DrawBufferType> _map = new HashMap<Integer, DrawBufferType>();
		static {
			for (DrawBufferType type : DrawBufferType.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static DrawBufferType fromInteger(int value) {
			return _map.get(value);
		}
	}

	/**
	 * What to do when a shortcut push event is received.
	 */
	public enum TShortcutEventAction {
		/**
		 * UNDEFINED holds 0, so a zero value decodes to it rather than to null.
		 */
		UNDEFINED(0),
		REGISTER(1),
		UNREGISTER(2),
		LINK(3),
		UNLINK_FROM_WTSHORTCUT_DOCK(4),
		UNLINK_FROM_TSHORTCUT_NAME(5),
		ADD_LISTENER_APP(6),
		REMOVE_LISTENER_APP(7);

		private final int _value;
		private TShortcutEventAction(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, TShortcutEventAction> _map = new HashMap<Integer, TShortcutEventAction>();
		static {
			for (TShortcutEventAction type : TShortcutEventAction.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static TShortcutEventAction fromInteger(int value) {
			return _map.get(value);
		}
	}

	/**
	 * The gesture mode.
	 */
	public enum GestureMode {
		LEARN(0),
		RECONIZE(1);

		private final int _value;
		private GestureMode(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, GestureMode> _map = new HashMap<Integer, GestureMode>();
		static {
			for (GestureMode type : GestureMode.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static GestureMode fromInteger(int value) {
			return _map.get(value);
		}
	}

	/**
	 * The orientation.
	 */
	public enum Orientation {
		HORIZONTAL(0),
		VERTICAL(1);

		private final int _value;
		private Orientation(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, Orientation> _map = new HashMap<Integer, Orientation>();
		static {
			for (Orientation type : Orientation.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static Orientation fromInteger(int value) {
			return _map.get(value);
		}
	}

	/**
	 * The progress bar display mode.
	 */
	public enum ProgressBarDisplayMode {
		SLIDE(0),
		RESIZE(1);

		private final int _value;
		private ProgressBarDisplayMode(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, ProgressBarDisplayMode> _map = new HashMap<Integer, ProgressBarDisplayMode>();
		static {
			for (ProgressBarDisplayMode type : ProgressBarDisplayMode.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static ProgressBarDisplayMode fromInteger(int value) {
			return _map.get(value);
		}
	}

	/**
	 * The time format.
	 */
	public enum Format {
		FORMAT_FULL(0),
		FORMAT_MAJOR(1),
		FORMAT_MINOR(2),
		/**
		 * Its value 3 equals the number of formats listed before it, and fromInteger(3) returns
		 * this constant rather than null.
		 */
		NUMBER_OF_FORMATS(3);

		private final int _value;
		private Format(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, Format> _map = new HashMap<Integer, Format>();
		static {
			for (Format type : Format.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static Format fromInteger(int value) {
			return _map.get(value);
		}
	}

	/**
	 * Type of drawing operations.
	 */
	public enum DrawObjectType {
		PIXEL(0),
		LINE(1),
		RECTANGLE(2),
		RECTANGLE_FULL(3);

		private final int _value;
		private DrawObjectType(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, DrawObjectType> _map = new HashMap<Integer, DrawObjectType>();
		static {
			for (DrawObjectType type : DrawObjectType.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static DrawObjectType fromInteger(int value) {
			return _map.get(value);
		}
	}

	/**
	 * The time format.
	 */
	public enum TIME_FORMAT {
		/**
		 * Only 0 and 1 decode. Values 2 and 3 from Format have no constant here and return null.
		 */
		TIME_12H(0),
		TIME_24H(1);

		private final int _value;
		private TIME_FORMAT(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, TIME_FORMAT> _map = new HashMap<Integer, TIME_FORMAT>();
		static {
			for (TIME_FORMAT type : TIME_FORMAT.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static TIME_FORMAT fromInteger(int value) {
			return _map.get(value);
		}
	}

	/**
	 * List of events that can push a shortcut.
	 */
	public enum TShortcutNotification {
		TSHORTCUT_LIST(0), ///< A list of the registered shortcuts.
		NEW_TSHORTCUT(1), ///< Notify that a new shortcut has been registered.
		TSHORTCUT_HAS_BEEN_LINKED(2), ///< Notify that a shortcut has been linked.
		TSHORTCUT_HAS_BEEN_UNLINKED(3); ///< Notify that a shortcut has been unlinked.

		private final int _value;
		private TShortcutNotification(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, TShortcutNotification> _map = new HashMap<Integer, TShortcutNotification>();
		static {
			for (TShortcutNotification type : TShortcutNotification.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static TShortcutNotification fromInteger(int value) {
			return _map.get(value);
		}
	}

	/**
	 * The different callback types.
	 */
	public enum JavaCallback {
		/**
		 * Each value is a distinct power of two, one bit per callback: CLICK is 1 << 0 and
		 * PANEL_SLIDE is 1 << 16 = 65536. Several can therefore be ORed into one int, and a new
		 * entry needs the next free bit, 1 << 17 = 131072.
		 */
		CLICK_CALLBACK(1),
		HOLD_CALLBACK(2),
		ENTRY_CALLBACK(4),
		EXIT_CALLBACK(8),
		STATE_CHANGE_CALLBACK(16),
		SELECT_TEXT_CALLBACK(32),
		INTEGER_SELECTION_CALLBACK(64),
		RADIO_GROUP_SELECTION_CALLBACK(128),
		VALUE_CHANGE_CALLBACK(256),
		LIVE_VALUE_CHANGE_CALLBACK(512),
		SLIDE_CALLBACK(1024),
		TEXT_EDIT_CALLBACK(2048),
		ACTION_ID_CALLBACK(4096),
		PAGE_CHANGED_CALLBACK(8192),
		INT_ARRAY_CALLBACK(16384),
		TSHORTCUT_STATE_CALLBACK(32768),
		PANEL_SLIDE_CALLBACK(65536);

		private final int _value;
		private JavaCallback(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, JavaCallback> _map = new HashMap<Integer, JavaCallback>();
		static {
			for (JavaCallback type : JavaCallback.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static JavaCallback fromInteger(int value) {
			// Only single bits have a constant, so a combined mask such as CLICK | HOLD = 3
			// returns null. To decode a mask, test each constant, e.g. (mask & c.getValue()) != 0.
			return _map.get(value);
		}
	}

	public enum KeyboardActionId {
		/**
		 * A value of 0 decodes to ACTION_ID_NO_ACTION. Codes 1 to 7 each name one key action.
		 */
		ACTION_ID_NO_ACTION(0),
		ACTION_ID_INSERT_CHAR(1), // Insert the key text into the line edit at current cursor position.
		ACTION_ID_DELETE_CHAR(2), // Delete the key text at current cursor position.
		ACTION_ID_BACKSPACE_CHAR(3), // Remove the character preceding the current cursor position in the line edit.
		ACTION_ID_VALIDATE(4), // Send the line edit text to the editing widget and trigger the TextEditCallback.
		ACTION_ID_CANCEL(5), // Only pop the keyboard.
		ACTION_ID_USER_ID(6), // A key with a user id linked with the keyboard.
		ACTION_ID_SHIFT(7); // Switch between lower and upper case.

		private final int _value;
		private KeyboardActionId(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, KeyboardActionId> _map = new HashMap<Integer, KeyboardActionId>();
		static {
			for (KeyboardActionId type : KeyboardActionId.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static KeyboardActionId fromInteger(int value) {
			return _map.get(value);
		}
	}

	public enum KeyboardGroupActionId {
		/**
		 * Codes run from 0 to 11. Even codes from 0 to 6 enable or show the provided keys, and the
		 * odd code that follows each one disables or hides them.
		 */
		GROUP_ACTION_ID_ENABLE_PROVIDED_KEYS(0), // Enable all the keys which have one of the provided id.
		GROUP_ACTION_ID_DISABLE_PROVIDED_KEYS(1), // Disable all the keys which have one of the provided id.
		GROUP_ACTION_ID_ENABLE_PROVIDED_KEYS_DISABLE_OTHERS(2), // Enable all the keys which have one of the provided id, disable all others (provided or not).
		GROUP_ACTION_ID_DISABLE_PROVIDED_KEYS_ENABLE_OTHERS(3), // Disable all the keys which have one of the provided id, enable all others (provided or not).
		GROUP_ACTION_ID_SHOW_PROVIDED_KEYS(4), // Show all the keys which have one of the provided id.
		GROUP_ACTION_ID_HIDE_PROVIDED_KEYS(5), // Hide all the keys which have one of the provided id.
		GROUP_ACTION_ID_SHOW_PROVIDED_KEYS_HIDE_OTHERS(6), // Show all the keys which have one of the provided id, hide all others (provided or not).
		GROUP_ACTION_ID_HIDE_PROVIDED_KEYS_SHOW_OTHERS(7), // Hide all the keys which have one of the provided id, show others (provided or not).
		GROUP_ACTION_ID_ENABLE_VALIDATE(8), // Enable the escape key.
		GROUP_ACTION_ID_DISABLE_VALIDATE(9), // Disable the escape key.
		GROUP_ACTION_ID_SET_KEY_STYLE(10), // Changes the associated key style.
		GROUP_ACTION_ID_SET_SHIFT_STYLES(11); // Changes the associated shift styles.

		private final int _value;
		private KeyboardGroupActionId(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, KeyboardGroupActionId> _map = new HashMap<Integer, KeyboardGroupActionId>();
		static {
			for (KeyboardGroupActionId type : KeyboardGroupActionId.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static KeyboardGroupActionId fromInteger(int value) {
			return _map.get(value);
		}
	}

	public enum KeyboardTextAction {
		TEXT_ACTION_SET_LINE_EDIT_TEXT(0),
		TEXT_ACTION_SET_SUGGESTED_TEXT(1),
		TEXT_ACTION_SET_PROMPT_TEXT(2), // Set the text to display in front of the line edit.
		TEXT_ACTION_SET_KEY_TEXT(3); // Set the text to display on key(s).

		private final int _value;
		private KeyboardTextAction(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, KeyboardTextAction> _map = new HashMap<Integer, KeyboardTextAction>();
		static {
			for (KeyboardTextAction type : KeyboardTextAction.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static KeyboardTextAction fromInteger(int value) {
			return _map.get(value);
		}
	}

	public enum KeyboardValidationMode {
		VALIDATION_MODE_NO_DISABLE(0), // Will not disable escape keys when validation can't be done (basics validators defaults to VALIDATE), keeps sending escape commands. Let's the keyboard manage validation.
		VALIDATION_MODE_AUTO_DISABLE(1); // Will disable escape keys when validation can't be done (basic validators defaults to VALIDATE and let's pass all). Will only enable them back on a validator state change.

		private final int _value;
		private KeyboardValidationMode(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, KeyboardValidationMode> _map = new HashMap<Integer, KeyboardValidationMode>();
		static {
			for (KeyboardValidationMode type : KeyboardValidationMode.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static KeyboardValidationMode fromInteger(int value) {
			return _map.get(value);
		}
	}

	/**
	 * Codes run from 0 to 12 without gaps. Existing numbers must stay as they are for stored or
	 * received values to keep decoding to the same constant.
	 */
	public enum WidgetEventType {
		SET_ON_DRAG_CALLBACK(0),
		SET_ON_DROP_MIME_CALLBACK(1),
		SET_ON_DROPPED_CALLBACK(2),
		SET_DRAGGABLE(3),
		UNSET_DRAGGABLE(4),
		SET_PADDING(5),
		INSERT_TEXTLIST_ELT(6),
		UPDATE_TEXTLIST_ELT_TEXT(7),
		DRAW_OBJECT(8),
		BUFFER(9),
		DRAW_BUFFER(10),
		GESTURE(11),
		RANGE_STEP_VALUE(12);

		private final int _value;
		private WidgetEventType(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, WidgetEventType> _map = new HashMap<Integer, WidgetEventType>();
		static {
			for (WidgetEventType type : WidgetEventType.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static WidgetEventType fromInteger(int value) {
			return _map.get(value);
		}
	}

	public enum Repeat {
		REPEAT_NONE(0),
		REPEAT_X(1),
		REPEAT_Y(2),
		/**
		 * REPEAT_BOTH is 3, which equals REPEAT_X | REPEAT_Y (1 | 2). With REPEAT_NONE at 0, every
		 * combination of those two bits decodes to a constant.
		 */
		REPEAT_BOTH(3);

		private final int _value;
		private Repeat(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, Repeat> _map = new HashMap<Integer, Repeat>();
		static {
			for (Repeat type : Repeat.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static Repeat fromInteger(int value) {
			return _map.get(value);
		}
	}

	public enum DisplayMode {
		HIDDEN(0),
		/**
		 * These are separate constants from HAlign.LEFT and HAlign.RIGHT, with different numbers:
		 * 1 and 2 here against 0 and 2 there. A value taken from one enum cannot be decoded with
		 * the other's fromInteger.
		 */
		LEFT(1),
		RIGHT(2),
		/**
		 * FULL is 3, which equals LEFT | RIGHT (1 | 2), and HIDDEN takes 0.
		 */
		FULL(3);

		private final int _value;
		private DisplayMode(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, DisplayMode> _map = new HashMap<Integer, DisplayMode>();
		static {
			for (DisplayMode type : DisplayMode.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static DisplayMode fromInteger(int value) {
			return _map.get(value);
		}
	}

	public enum SlideAction {
		SLIDE_STARTED(0),
		SLIDE_ENDED(1),
		CHILD_ADDED(2),
		CHILD_REMOVED(3);

		private final int _value;
		private SlideAction(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, SlideAction> _map = new HashMap<Integer, SlideAction>();
		static {
			for (SlideAction type : SlideAction.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static SlideAction fromInteger(int value) {
			return _map.get(value);
		}
	}

	public enum SetVideoType {
		/**
		 * Codes run from 0 to 6 in the order create, set source, play, pause, stop, set, release.
		 */
		VIDEO_CREATE(0),
		VIDEO_SET_SOURCE(1),
		VIDEO_ACTION_PLAY(2),
		VIDEO_ACTION_PAUSE(3),
		VIDEO_ACTION_STOP(4),
		VIDEO_SET(5),
		VIDEO_RELEASE(6);

		private final int _value;
		private SetVideoType(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, SetVideoType> _map = new HashMap<Integer, SetVideoType>();
		static {
			for (SetVideoType type : SetVideoType.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static SetVideoType fromInteger(int value) {
			return _map.get(value);
		}
	}

	public enum SlideStep {
		BEGIN(0),
		END(1);

		private final int _value;
		private SlideStep(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, SlideStep> _map = new HashMap<Integer, SlideStep>();
		static {
			for (SlideStep type : SlideStep.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static SlideStep fromInteger(int value) {
			return _map.get(value);
		}
	}

	public enum StyleApplicationType {
		/**
		 * Only 0 has a constant, so fromInteger returns null for every other int.
		 */
		LOAD_STYLE(0);

		private final int _value;
		private StyleApplicationType(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, StyleApplicationType> _map = new HashMap<Integer, StyleApplicationType>();
		static {
			for (StyleApplicationType type : StyleApplicationType.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static StyleApplicationType fromInteger(int value) {
			return _map.get(value);
		}
	}

	public enum Stretch {
		STRETCH_NONE(0),
		STRETCH_KEEP_RATIO(1),
		STRETCH_DEFORM(2);

		private final int _value;
		private Stretch(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, Stretch> _map = new HashMap<Integer, Stretch>();
		static {
			for (Stretch type : Stretch.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static Stretch fromInteger(int value) {
			return _map.get(value);
		}
	}

	public enum CheckState {
		/**
		 * Only 0 and 1 decode. Any other nonzero int returns null rather than CHECKED.
		 */
		UNCHECKED(0),
		CHECKED(1);

		private final int _value;
		private CheckState(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, CheckState> _map = new HashMap<Integer, CheckState>();
		static {
			for (CheckState type : CheckState.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static CheckState fromInteger(int value) {
			return _map.get(value);
		}
	}

	public enum GestureEventMode {
		FIND(0),
		SAVE(1);

		private final int _value;
		private GestureEventMode(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, GestureEventMode> _map = new HashMap<Integer, GestureEventMode>();
		static {
			for (GestureEventMode type : GestureEventMode.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static GestureEventMode fromInteger(int value) {
			return _map.get(value);
		}
	}

	public enum StyleWidgetType {
		SET_STYLE(0),
		SET_BAR_STYLE(1),
		SET_CURSOR_STYLE(2),
		SET_TICK_STYLE(3),
		SET_LIFTER_STYLE(4),
		SET_CHECKED_STYLE(5);

		private final int _value;
		private StyleWidgetType(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, StyleWidgetType> _map = new HashMap<Integer, StyleWidgetType>();
		static {
			for (StyleWidgetType type : StyleWidgetType.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static StyleWidgetType fromInteger(int value) {
			return _map.get(value);
		}
	}

	public enum PropertyType {
		/**
		 * Codes run from 0 to 92 without gaps, so the next free code is 93. Changing an existing
		 * number changes what fromInteger returns for values already stored or received.
		 */
		TEXT(0),
		VALUE(1),
		MIN(2),
		MAX(3),
		STEP(4),
		HIGHLIGHT_COLOR(5),
		HORIZONTAL_ALIGN(6),
		VERTICAL_ALIGN(7),
		INTERACTIVE(8),
		ADD_PICTURE(9),
		SET_DEFAULT_PICTURE(10),
		REMOVE_ALL_PICTURES(11),
		DISPLAY_PICTURE_INDEX(12),
		DISPOSITION(13),
		STRETCH(14),
		START(15),
		PAUSE(16),
		RESUME(17),
		STOP(18),
		PERIOD(19),
		SELECT(20),
		SYNCHRONIZER(21),
		UNSET_SYNCHRONIZER(22),
		ORIENTATION(23),
		ELEMENT_LENGTH(24),
		SEPARATOR_POSITION(25),
		ON_CLICK_CALLBACK(26),
		ON_HOLD_CALLBACK(27),
		ON_STATE_CHANGE_CALLBACK(28),
		ON_VALUE_CHANGE_CALLBACK(29),
		ON_SELECT_TEXT_CALLBACK(30),
		/**
		 * Each name here has its own number even when names are close: ON_VALUE_CHANGED_CALLBACK
		 * is 31 against ON_VALUE_CHANGE_CALLBACK at 29, ON_PAGE_CHANGED_CALLBACK is 34 against
		 * ON_PAGE_CHANGE_CALLBACK at 87, and ON_STATE_CHANGE is 35 against
		 * ON_STATE_CHANGE_CALLBACK at 28.
		 */
		ON_VALUE_CHANGED_CALLBACK(31),
		ON_LIVE_VALUE_CHANGE_CALLBACK(32),
		ON_SLIDE_CALLBACK(33),
		ON_PAGE_CHANGED_CALLBACK(34),
		ON_STATE_CHANGE(35),
		ITEM_SPACING(36),
		MOVE_THRESHOLD(37),
		ENABLE_KINETIC(38),
		SCROLL_TO(39),
		MIN_VELOCITY(40),
		ACCELERATION(41),
		ENABLE_MAGNETISM(42),
		ALLOW_BLANKS(43),
		PICTURE(44),
		PICTURE_WITH_PATH(45),
		REMOVE_PICTURE(46),
		ALLOW_HIDING(47),
		ZOOM(48),
		CLEAR(49),
		REMOVE_ALL(50),
		SAVE(51),
		SAVE_CURRENT(52),
		SET_VIDEO(53),
		CARTO_CREATE_VIEW(54),
		CARTO_SET_ZOOM_WITH_ANIM(55),
		CARTO_SET_ZOOM(56),
		CARTO_CREATE_MANOEUVRE(57),
		CARTO_SET_ROAD_DEFAULT_COLOR(58),
		CARTO_SET_ROAD_TO_FOLLOW_COLOR(59),
		CARTO_SET_CLOSED_PEN_COLOR(60),
		CARTO_MAP_DISPLACEMENT_THRESHOLD(61),
		REMOVE_ELEMENT(62),
		/**
		 * This constant shares its name with the enum Mui.TIME_FORMAT. Inside PropertyType a bare
		 * TIME_FORMAT in an expression resolves to this constant, so the enum type has to be
		 * written as Mui.TIME_FORMAT there.
		 */
		TIME_FORMAT(63),
		BEGIN_DRAW(64),
		END_DRAW(65),
		SET_ENABLE(66),
		SET_VISIBLE(67),
		PROGRESSBAR_DISPLAY_MODE(68),
		MASK_IMAGE(69),
		DISPLAY_CENTER_OFFSET(70),
		TEXT_DIMENSION(71),
		ENABLE_LIFTER(72),
		ENABLE_MOVE(73),
		SET_ZOOM_CHAR_ID(74),
		SET_POPUP_CHAR_ID(75),
		KEYBOARD_VALIDATION_MODE(76),
		KEYBOARD_SWITCH_TO_VIEW(77),
		KEYBOARD_TEXT_PADDING(78),
		SET_MODE(79),
		FIND(80),
		SET_PAGES_INDICATORS_STYLES(81),
		SET_PAGE(82),
		SET_PAGE_WITH_ANIMATION(83),
		GO_TO_NEXT_PAGE(84),
		GO_TO_PREVIOUS_PAGE(85),
		GO_TO_LAST_PAGE(86),
		ON_PAGE_CHANGE_CALLBACK(87),
		NBTICKS(88),
		NBVALUE(89),
		GET(90),
		GET_CURRENT(91),
		VISIBILITY(92);

		private final int _value;
		private PropertyType(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, PropertyType> _map = new HashMap<Integer, PropertyType>();
		static {
			for (PropertyType type : PropertyType.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static PropertyType fromInteger(int value) {
			return _map.get(value);
		}
	}

	/**
	 * Action to do
	 */
	public enum LoginAction {
		ACTION_LOCK(0),
		ACTION_UNLOCK(1);

		private final int _value;
		private LoginAction(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, LoginAction> _map = new HashMap<Integer, LoginAction>();
		static {
			for (LoginAction type : LoginAction.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static LoginAction fromInteger(int value) {
			return _map.get(value);
		}
	}

	/**
	 * Action to do
	 */
	public enum LoginActionAfterUnlock {
		/**
		 * A value of 0 decodes to NOTHING.
		 */
		NOTHING(0), /* No LoginActionAfterUnlock */
		RESTORE_PREVIOUS_APPLICATIONS(1), /* Send an event to the shell to restore the previously active application */
		SHOW_CONFIGURED_APPLICATIONS(2); /* Send an event to the shell to show the configured application */

		private final int _value;
		private LoginActionAfterUnlock(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, LoginActionAfterUnlock> _map = new HashMap<Integer, LoginActionAfterUnlock>();
		static {
			for (LoginActionAfterUnlock type : LoginActionAfterUnlock.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static LoginActionAfterUnlock fromInteger(int value) {
			return _map.get(value);
		}
	}

	/**
	 * The different widget types.
	 */
	public enum WidgetType {
		/**
		 * Codes run from 0 to 26 without gaps, so the next free code is 27.
		 */
		WFREE_PANEL(0),
		WORIENTED_PANEL(1),
		WBUTTON(2),
		WLABEL(3),
		WCHECKBOX(4),
		WTEXTLIST(5),
		WSIGNATURE(6),
		WVIDEO(7),
		WMAP_VIEW(8),
		WPICTURE(9),
		WGAUGE(10),
		WTIME(11),
		WPROGRESS_BAR(12),
		WANIMATION(13),
		WRADIO_GROUP(14),
		WRADIO_BUTTON(15),
		WSPINBOX(16),
		WDIRECTION_STEP(17),
		WDRAWBOX(18),
		WBASIC(19),
		WKEYBOARD(20),
		WPARENT(21),
		WPAGE_PANEL(22),
		WSLIDER(23),
		WTSHORTCUT_DOCK(24),
		WCALIBRATION(25),
		WGESTURE(26);

		private final int _value;
		private WidgetType(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, WidgetType> _map = new HashMap<Integer, WidgetType>();
		static {
			for (WidgetType type : WidgetType.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static WidgetType fromInteger(int value) {
			return _map.get(value);
		}
	}

	public enum StyleType {
		/**
		 * Only 0 and 1 decode. Any other int returns null.
		 */
		APPLICATION_STYLE(0),
		WIDGET_STYLE(1);

		private final int _value;
		private StyleType(int val) {
			_value = val;
		}

		/**
		 * Get the enum value.
		 * @return value as an int.
		 */
		public int getValue() {
			return _value;
		}

		private final static Map<Integer, StyleType> _map = new HashMap<Integer, StyleType>();
		static {
			for (StyleType type : StyleType.values())
				_map.put(type.getValue(), type);
		}

		/**
		 * Get the enum for the provided value.
		 * @param value method param.
		 * @return enum corresponding to the provided value.
		 */
		public static StyleType fromInteger(int value) {
			return _map.get(value);
		}
	}
}
