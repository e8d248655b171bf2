/*
 * Singleton TrackingParser that builds one JSON tracking document in the shared field _data.
 * createTrackingData starts a new document, createTrackingDataItem appends entries to
 * payload.data, addTrackingEventData adds fields to the newest entry, and encodeTrackingData
 * writes the text into a buffer. Each building step returns the current serialized length, or 0
 * when no document exists or a JSON call throws. The state is shared by every caller of the
 * singleton, and calls must follow that order to have any effect. Acks and reconfigurations are
 * not parsed, and ackDefault is false.
 */
package com.teldefen.services.dataEmitter;

import com.teldefen.tools.std.BuffRef;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Class JSONTrackingParser.
 */
class JSONTrackingParser extends TrackingParser {
	/**
	 * Instance of the singleton JSONTrackingParser
	 */
	private static final JSONTrackingParser _instance = new JSONTrackingParser();

	/**
	 * Gets the single instance of JSONTrackingParser.
	 * 
	 * @return single instance of JSONTrackingParser
	 */
	public static JSONTrackingParser getInstance() {
		return _instance;
	}

	private JSONTrackingParser() {
	}

	/**
	 * data tracking encoder data
	 */
	private JSONObject _data;

	/**
	 * data tracking last latitude data
	 */
	private long _lat;

	/**
	 * data tracking last longitude data
	 */
	private long _lon;

	/* see TrackingParser.ackDefault */
	@Override
	public boolean ackDefault() {
		return false;
	}

	@Override
	public int createTrackingData(int groupid, int tmpid, int wantAck) {
		try {
			// Replaces any earlier document, so items that were not yet encoded are dropped.
			_data = new JSONObject();
			_data.put("meta", new JSONObject());
			final JSONObject payload = new JSONObject();
			payload.put("id", tmpid);
			_data.put("payload", payload);
			// The result is the length of the text. For example, tmpid 7 gives
			// {"meta":{},"payload":{"id":7}}, which is 30 characters whatever the key order.
			return _data.toString().length();
		} catch (final Exception ignore) {
		}
		return 0;

	}

	@Override
	public int createTrackingDataItem(int mode, int latitude, int longitude, long timestamp) {
		// Returns 0 until createTrackingData has built a document.
		if (_data == null) {
			return 0;
		}

		try {
			final JSONObject payload = _data.getJSONObject("payload");
			JSONArray array = payload.optJSONArray("data");
			// The data array is created on the first item only; later items append to it.
			if (array == null) {
				array = new JSONArray();
				payload.put("data", array);
			}

			JSONObject data = new JSONObject();
			switch (mode) {
			// GPS Set mode (4: with the sharp position)
			case 1:
			case 4:
				// A latitude of -9999999 or lower, or a longitude of -19999999 or lower, is left
				// out and does not update the stored base.
				if (latitude > -9999999) {
					_lat = latitude;
					data.put("latitude", _lat);
				}
				if (longitude > -19999999) {
					_lon = longitude;
					data.put("longitude", _lon);
				}
				break;
			// GPS Update mode
			case 2:
				if (latitude > -9999999) {
					// Mode 2 values are offsets from the last absolute position. For example, _lat
					// 4500000 with latitude 120 writes 4500120.
					data.put("latitude", _lat + latitude);
				}
				if (longitude > -19999999) {
					data.put("longitude", _lon + longitude);
				}
				break;
			// GPS void mode (gps loss)
			case 3:
				// Resets both bases to the skip thresholds, so later mode 2 offsets are added to
				// those values.
				_lat = -9999999;
				_lon = -19999999;
				data.put("reset", true);
				break;
			// Event mode
			case 0:
				// do nothing
				break;
			}

			// A negative timestamp leaves out recorded_at.
			if (timestamp >= 0) {
				data.put("recorded_at", timestamp);
			}

			// Modes not listed still append an entry, which may be empty.
			array.put(data);
			return _data.toString().length();
		} catch (final Exception ignore) {
		}
		return 0;

	}

	@Override
	public int addTrackingEventData(boolean dict, int fieldId, BuffRef content) {
		if (_data == null) {
			return 0;
		}

		try {
			final JSONObject payload = _data.getJSONObject("payload");

			// getJSONArray throws when no item exists yet; the catch turns that into 0.
			final JSONArray array = payload.getJSONArray("data");
			final int index = array.length() - 1;
			if (index < 0) {
				return 0;
			}

			final JSONObject data = array.getJSONObject(index);

			// Keyed by the decimal text of fieldId, so a repeated fieldId overwrites the earlier
			// value in the same entry.
			data.put("" + fieldId, content.toString());

			return _data.toString().length();
		} catch (final Exception ignore) {
		}
		return 0;
	}

	@Override
	public int encodeTrackingData(BuffRef buff) {
		if (buff == null) {
			return 0;
		}

		// The buffer is cleared before the null check, so with no document it ends empty and 0 is
		// returned.
		buff.clear();
		if (_data == null) {
			return 0;
		}
		buff.append(_data.toString());
		// _data is kept, so the same document can be encoded again.
		return buff.length();
	}

	@Override
	public TrackingAck getTrackingAck(BuffRef jbuff) {
		return null;
	}

	@Override
	public TrackingReconfigure[] getTrackingReconfigure(BuffRef jbuff) {
		return null;
	}

}
