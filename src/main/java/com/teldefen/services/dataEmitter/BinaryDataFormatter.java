/*
 * Converts recorded tracking packets into the compressed binary tracking format. format reads a
 * 12-byte big-endian header of time, latitude and longitude, then opens or extends a tracking
 * event through the TrackingParser and the IBinaryGate instance. It then converts each field by
 * its configured type and adds it to that event. After one or more format calls, finalizeFormat
 * encodes the event into the output and lets the next call open a new one. Base time, base
 * position, each field's last value and the dropped-field list persist between packets;
 * synchronize snapshots part of that state and restore rolls it back.
 */
package com.teldefen.services.dataEmitter;

import com.teldefen.tools.config.ConfigAccess;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * 
 * This class defines the compressed binary protocol.
 * 
 */
class BinaryDataFormatter implements DataFormatter
{
	/**
	 * Field ids are one unsigned byte, so each per-field table has 256 slots indexed directly by
	 * id.
	 */
	private	static final int	MAXID		=			256; // from 0 to 255
	private	static final int	INTORID		=			38;
	private	static final int	OUTTORID	=			68;
	/**
	 * Sentinel coordinates: the NO pair marks a packet without a position, and format substitutes
	 * the SAME pair when a coordinate equals the previous packet's value.
	 */
	private	static final int	_NO_LAT		= 		-9999999;
	private	static final int	_NO_LON		=		-19999999;
	private	static final int	_SAME_LAT	=		-10000000;
	private	static final int	_SAME_LON	=		-20000000;
	/**
	 * These are the bounds of a signed 16-bit delta; a position change outside them is sent as an
	 * absolute position.
	 */
	private static final int	DIFF_POS_MAX =			32767;
	private static final int	DIFF_POS_MIN =			-32768;

	/**
	 * Holds the ids passed to reportBadField. Only the first _nbBadField entries count, and
	 * processField drops any field whose id is listed.
	 */
	private int _bad_field[]= new int[MAXID];
	private int _nbBadField = 0;
	/**
	 * Holds one field's raw bytes together with the size byte read with it, so format can detect
	 * whether a variation-only field changed.
	 */
	static class InternalData { 
		public final BuffRef _lastData; 
		public final int _dataSize;
		InternalData(BuffRef lastData, int dataSize) {
			_lastData=lastData;
			_dataSize=dataSize;
		}
		public boolean equals(InternalData toCompare) {
			return (_dataSize==toCompare._dataSize &&
					Arrays.equals(toCompare._lastData.getInternalBytes(),_lastData.getInternalBytes()));
		}
	}
	/**
	 * Holds the last value seen for each id. _savedData is the copy taken by synchronize and put
	 * back by restore. Sharing the InternalData objects is enough, because their fields are final
	 * and format replaces entries rather than changing them.
	 */
	private InternalData[] _lastData = new InternalData[MAXID];
	private InternalData[] _savedData = new InternalData[MAXID];
	/**
	 * Holds the configured type for each id, read once in the constructor; -1 marks an untyped id,
	 * which format rejects.
	 */
	private byte[] _fieldType = new byte[MAXID];	
	private int _baseTime = 0;
	private int _baseLatitude		= _NO_LAT;
	private int _savedBaseLatitude	= _NO_LAT;
	private int _baseLongitude		= _NO_LON;
	private int _savedBaseLongitude	= _NO_LON;
	
	private Component _cpn;
	/**
	 * When this is 1, absolute positions use mode 4 instead of mode 1.
	 */
	private int _sharpPosition = -1;
	private Debug		 _dbg;
	private IBinaryGate _bg;
	/**
	 * Static, so once any instance sees param_debug() == -1, the extra debug output stays on for
	 * every instance.
	 */
	private static boolean DEBUG = false;
	
	/**
	 * Acknowledgement flag passed to createTrackingData each time a new tracking event is opened.
	 */
	int _wantAck = 0;
	private final List<Integer> _fieldidList= new ArrayList<Integer>();
	private final TrackingParser _parser = TrackingParser.getTrackingParser();
	
	public BinaryDataFormatter()
	{
		_cpn = Component.getInstance();
		_sharpPosition = _cpn.param_sharpPosition();
		if(_cpn.param_debug() == -1)
			DEBUG = true;
		
		_dbg = _cpn.getDebug();
		_bg = IBinaryGate.getInstance();
		
		loadFieldTypes(_cpn, _dbg, _fieldType);
	}

	/** Reads the tracking field types (dataRecorder's fieldType[id]) into fieldType, -1 where none is set. */
	static void loadFieldTypes(Component cpn, Debug dbg, byte[] fieldType)
	{
		ConfigAccess cfgAccess = cpn.getConfigAccess();
		int i=0;
		IntRef confValue = new IntRef();
		BuffRef data = new BuffRef(2);
		byte[] content=null;
		cfgAccess.init(new BuffRef(cpn.name()));
		MDKey tmpKey = Component.createConfigKey("com.teldefen.services.dataRecorder","fieldType");
		content= data.getInternalBytes();
		data.append((byte)0);
		// Without the key every type becomes -1, so format then rejects every field as an unknown
		// type.
		if(tmpKey == null) {
			dbg.error("BinaryDataFormatter: can't reach dataRecorder.fieldType values");
			for(i=0; i<fieldType.length;i++)
				fieldType[i] = -1;
		} else {
			for(i=0; i<fieldType.length;i++) {
				// The one-byte lookup index is rewritten with each id before the read.
				content[0]=(byte)i;
				// A failed read leaves that id untyped. Values are narrowed to a byte, so only
				// -128 to 127 come through unchanged.
				if(cfgAccess.get(tmpKey,confValue,data,false) != 0)
					confValue.value= -1;
				fieldType[i] = (byte)confValue.value;
			}
		}
	}
	
	// return the data size of the writed field
	private int processField(int id, int dataSize, BuffRef Data, BuffRef fieldData)
	{
		// Writes the encoded value to fieldData and returns its byte count. It returns -1 when the
		// field is dropped or its type is unknown, and format adds the field only for a result
		// that is not negative.
		int ret = -1;
		String				val="";
		int					iVal=0;
		int i;

		
		// A listed id is dropped before anything is written.
		for(i=0; i<_nbBadField;i++) {
			if(_bad_field[i] == id) {
				_dbg.warn("BinaryDataFormatter:processField: Drop value report as badfield (" + id+")");
				return -1;
			}
		}
		
		// These two ids carry their value as hexadecimal text and send only the low byte of the
		// parsed number; for the text 1F3 that byte is 0xF3.
		if(id == INTORID || id == OUTTORID) {
			val=Data.toString();
			iVal=Integer.parseInt(val,16);
			fieldData.append((byte)(iVal & 0xff));
			ret = 1;
		}
		if(ret == -1) {
			byte[] value = Data.getInternalBytes();
			switch(_fieldType[id]) {	
			  case 0: // single byte value
				ret = 1;
				fieldData.append(value[0]);
				break;
			  case 1: // integers
				iVal=0;
				// A size byte above 64 marks a negative integer made of dataSize-64 big-endian
				// magnitude bytes. For example, size 66 with bytes 01 2C gives -300, which is
				// written back as FE D4.
				if(dataSize > 64) {
					ret = dataSize-64;
					for(i=0; i<ret; i++)
						iVal+= (value[i] & 0xff) << ((ret-i-1)*8);
					iVal*=-1;
				} else {
					ret = dataSize;
					for(i=0; i<ret; i++)
						iVal+= (value[i] & 0xff) << ((ret-i-1)*8);
				}
				// The value is re-emitted big-endian in the same number of bytes, so negative
				// values go out in two's complement.
				for(i=0;i<ret;i++)
					fieldData.append((byte)(iVal >> ((ret-i-1)*8) & 0xff));
				break;
			  case 4:
			  case 3:
			  case 2:
				ret = dataSize;
				fieldData.append(Data);
				break;
			  default:
				_dbg.error("BinaryDataFormatter:processField: unknown data type (id = " + id + ")");
				break;
			}  
		}
		return ret;
	}
	
	/**
	 * Opens the tracking event when needed and adds one item for the packet's time and position.
	 * ret receives the parser's result, and any status other than DONE tells format to stop.
	 */
	private FormatStatus createTrackingDataEvent(boolean newConnection, int dataTime, int dataLat, int dataLong, IntRef ret) {		
		int 			groupid, mode, lat, diffLat, diffLong, lon;
		long relTimeStamp = -99L;
		BoolRef newbasevalue = new BoolRef(false);
		
		_bg.startEncoding(0);
		
		// When the time repeats the base time on an existing connection, no relative time is
		// requested and relTimeStamp stays -99.
		if(!newConnection && _baseTime == dataTime) {
			if(dataTime != 1262304000) {
				_dbg.warn("BinaryDataFormatter.createTrackingDataEvent: ask for a record of the same time.");
			}
		} else {
			relTimeStamp =_bg.getRelDateTime(dataTime,newbasevalue, true);
		}
		// A new time base cannot join an open event, so this returns SEND_LAST_DATA to make the
		// caller flush first. On a fresh event the relative time is requested again with the
		// two-argument call.
		if(newbasevalue.value) {
			if(!_newTrackevent) {
				_dbg.warn("BinaryDataFormatter.createTrackingDataEvent: packets with different basevalue, send now.");
				return FormatStatus.SEND_LAST_DATA;
			}
			_dbg.warn("BinaryDataFormatter.createTrackingDataEvent: ask for new base value");
			relTimeStamp =_bg.getRelDateTime(dataTime,true);
		}
		// The event is opened before the timestamp checks below, so it stays open even when this
		// call returns INVALID_DATA or RETRY_LATER.
		if(_newTrackevent) {
			if((groupid = _bg.getGroupid()) < 0) {
				_dbg.error("BinaryDataFormatter.createTrackingDataEvent: the binarygate is not connected, retry later");
				return FormatStatus.RETRY_LATER;
			}
			_parser.createTrackingData(groupid, _bg.getTmpid(), _wantAck);
			_newTrackevent = false;
		}
		
		if(relTimeStamp == -1L) {
			_dbg.error("BinaryDataFormatter.createTrackingDataEvent: invalid time: " + dataTime);
			return FormatStatus.INVALID_DATA;
		}
		if(relTimeStamp == -2L) {
			_dbg.warn("BinaryDataFormatter.createTrackingDataEvent: lost network for : " + dataTime);
			if(!_newTrackevent) {
				_dbg.warn("BinaryDataFormatter.createTrackingDataEvent: packet break down");
			}
			return FormatStatus.RETRY_LATER;
		} 

		lat		= dataLat;
		lon		= dataLong;
		mode = 0;
		// Mode 3 means the packet has no position. Mode 3 and both absolute modes set _saveGpsPos,
		// so format makes these coordinates the new base.
		if( lat == _NO_LAT && lon == _NO_LON ) {
			_saveGpsPos = true;
			mode	= 3;
		} else {
			diffLat = dataLat - _baseLatitude;
			diffLong = dataLong - _baseLongitude;
			if( lat == _SAME_LAT )
				diffLat = 0;
			if( lon == _SAME_LON )
				diffLong = 0;
		
			// Absolute mode is used on a new connection or when either delta leaves the 16-bit
			// range. For example, a base latitude of 4500000 and a new one of 4540000 give a delta
			// of 40000, which is above 32767.
			if( newConnection || diffLat > DIFF_POS_MAX || diffLat < DIFF_POS_MIN || diffLong > DIFF_POS_MAX || diffLong < DIFF_POS_MIN ) {
				_saveGpsPos = true;
				mode = 1;
				if(_sharpPosition == 1)
					mode = 4;
			} else {
				// Mode 2 sends deltas from the base, so a base of 4500000 and a new value of
				// 4500100 send 100. An unchanged coordinate keeps its sentinel instead of a zero
				// delta.
				if( lat != _SAME_LAT )
					lat = diffLat;
				if( lon != _SAME_LON )
					lon = diffLong;
				mode = 2;
			}
		}
		
		if(DEBUG)
			_dbg.print("BinaryDataFormatter.createTrackingDataEvent: createTrackingDataItem value : mode="+mode+" time="+relTimeStamp+" lat="+lat+" long="+lon);

		if((ret.value = _parser.createTrackingDataItem(mode, lat, lon, relTimeStamp)) < 0) {
			_dbg.warn("BinaryDataFormatter.createTrackingDataEvent: MDI21 createTrackingDataItem error");
			return FormatStatus.FAILED;
		}
		return FormatStatus.DONE;
	}

	private	boolean	_newTrackevent = true;
	private int	_dataLatRef					= _NO_LAT;
	private int	_dataLongRef				= _NO_LON;
	private	boolean	_saveGpsPos = false;

	/**
	 * Adds one packet to the current tracking event and grows output's size by the bytes the
	 * parser reports. Any failing step returns its status at once.
	 */
	public FormatStatus format(BuffRef input, BuffRef output, boolean newConnection) {
		int 			size, index, fieldId, dataSize, fieldSize;
		byte[]			data, fieldValue;
		BuffRef 	formattedValue;
		int oSize, dataTime, dataLat, dataLong;
		IntRef value;
		FormatStatus ret;
		BuffRef temp;
		
		// Resets the per-packet state: the ids added by this call and whether this packet's
		// position becomes the base.
		_fieldidList.clear();
		_saveGpsPos = false;
		fieldValue		= null;
		
		oSize = output.length();
		size = input.length();
		// The packet needs the 12 header bytes plus at least one more.
		if(size < (13+0)) {
			System.out.println("BinaryDataFormatter:format: Wrong data size: "+size+", packet = ["+input.dump()+"]");
			return(FormatStatus.INVALID_DATA_SIZE);
		}
		// In the header, bytes 0-3 hold the time, 4-7 the latitude and 8-11 the longitude, each a
		// big-endian signed int.
		data = input.getInternalBytes();
		if(DEBUG)
			_dbg.debug("BinaryDataFormatter:format: input "+input.dump());
		/*Extract header*/
		dataTime	= (data[3] & 0xff)| (data[2] << 8 & 0xff00) | (data[1] << 16 & 0xff0000) | (int)(data[0] << 24 & 0xff000000);
		dataLat		= (data[7] & 0xff)| (data[6] << 8 & 0xff00) | (data[5] << 16 & 0xff0000) | (int)(data[4] << 24 & 0xff000000);
		dataLong	= (data[11] & 0xff)| (data[10] << 8 & 0xff00) | (data[9] << 16 & 0xff0000) | (int)(data[8] << 24 & 0xff000000);
		
		value = new IntRef(0);
		// On an existing connection, a coordinate equal to the previous packet's value is replaced
		// by its sentinel; a new connection sends the raw values.
		if(!newConnection) {
			ret = createTrackingDataEvent(false, dataTime, dataLat == _dataLatRef ? _SAME_LAT : dataLat,
					dataLong == _dataLongRef ? _SAME_LON : dataLong, value);
		} else {
			ret = createTrackingDataEvent(true, dataTime, dataLat, dataLong, value);
		}
		// The references advance even when the event step failed, so the next packet is compared
		// with this one.
		_dataLatRef = dataLat;
		_dataLongRef = dataLong;
		if(ret != FormatStatus.DONE)
			return ret;
		oSize += value.value;
		

		// Each field follows the header as id, size byte and value, and the loop needs at least an
		// id and a size byte left.
		index 	= (12+0);
		fieldId = 0;
		dataSize = 0;
		fieldSize  = 0;
		formattedValue		= new BuffRef(256);
		while((index +1) < size) {
			fieldId = data[index++] & 0xff;
			dataSize = data[index++] & 0xff;
			
			if(fieldId < 0) {
				_dbg.error("BinaryDataFormatter:format: negative fieldId  (id = " + fieldId + ")");
				return(FormatStatus.INVALID_DATA);
			}

			switch(_fieldType[fieldId]) {
			  case 0: // single byte value
				fieldSize = 1;
				// Single-byte fields have no size byte, so stepping back turns the byte just read
				// as the size into the value itself.
				index--;
				break;
			  case 1: // integers
				// Mirrors processField: for integers, a size above 64 means a negative value of
				// dataSize-64 bytes.
				if(dataSize > 64) {
					fieldSize = dataSize-64;
				} else {
					fieldSize = dataSize;
				}
				break;
			  case 4:
			  case 3:
			  case 2:
				fieldSize = dataSize;
				break;
			  default:
				_dbg.error("BinaryDataFormatter:format: unknown data type (id = " + fieldId + ")");
				return(FormatStatus.INVALID_DATA);
							
			}
			if(fieldId < MAXID ) {
				// fieldValue is used only for the variation check. A field that runs past the
				// packet end is cut there to the bytes that remain.
				try {
					fieldValue	= new byte[fieldSize];
					System.arraycopy(data,index,fieldValue,0,fieldSize);
				} catch(IndexOutOfBoundsException ioe) {
					_dbg.error("BinaryDataFormatter:format: index out of bound on field "+fieldId);
					fieldValue	= new byte[data.length - index];
					System.arraycopy(data,index,fieldValue,0,data.length - index);					
				}
				// A variation-only field whose value and size byte match the last ones seen is
				// skipped, with index still advanced. Otherwise the new value is stored before
				// processing, even if processField then drops it.
				if(_cpn.param_shouldUpdateOnVariationOnly(fieldId, null) == 1) {
					InternalData b = _lastData[fieldId];
					InternalData nb = new InternalData(new BuffRef(fieldValue,0,fieldSize),dataSize);
					if(b != null && b.equals(nb)) {
						_dbg.debug("BinaryDataFormatter:format: No change on field " + fieldId);
						index += fieldSize;
						continue;
					}
					_dbg.print("BinaryDataFormatter:format: Field " + fieldId + " changed");
					_lastData[fieldId] = nb;
				}
			}
	
			formattedValue.clear();
			temp = new BuffRef(data,index,fieldSize);
			// Fields dropped by processField are skipped without error, but a parser failure
			// aborts the whole packet.
			if((value.value = processField(fieldId,dataSize,temp,formattedValue)) >= 0) {
				if((value.value = _parser.addTrackingEventData(false,fieldId,formattedValue))< 0) {
					_dbg.warn("BinaryDataFormatter:format: event _AddDataTrackingEvent error");
					return FormatStatus.FAILED;
				}
				_fieldidList.add(fieldId);
				oSize+=value.value;
			}
			index += fieldSize;
		}
		// Set the output to the encoded size
		try {
			// Sets output to its old length plus every item and field size added; a failure here
			// is logged and the method still returns DONE.
			output.setSize(oSize);
		} catch(Exception e) {
			_dbg.error("BinaryDataFormatter:format: Error adding new data. Doesn't fit the output buffer. "+e);
			return (FormatStatus.DONE);
		}
		
		// If we succesfully heard here, save the informations
		_baseTime = dataTime;
		// The base time above moves on every packet that reaches this point, but only absolute or
		// no-position items move the base position.
		if(_saveGpsPos) {
			_baseLatitude  = dataLat;
			_baseLongitude = dataLong;
		}
		
		return (FormatStatus.DONE);
	}
	
	/**
	 * Returns the ids added by the last format call in order, or the single id 0 when none were
	 * added, so the result is never empty.
	 */
	public int[] getFieldId()
	{
		int size = _fieldidList.size();
		int[] result;
		if (size == 0) { 
			result = new int[1];
			result[0]=0;
			return result;
		}
		result = new int[size];
		for(int i=0; i<size; i++) {
			result[i] = _fieldidList.get(i);
		}
		return result;
	}
	
	/**
	 * Replaces output with the encoded event and marks the event closed even when encoding fails,
	 * so the next format call opens a new one.
	 */
	public void finalizeFormat(BuffRef output)
	{
		output.clear();
		int temp = _parser.encodeTrackingData(output);
		if(temp < 0)
			_dbg.error("BinaryDataFormatter:finalizeFormat: error encoding. ret:'"+temp+"'");
		_newTrackevent = true;
	}
	
	/**
	 * Records the base position and field values that restore returns to, and ends the gate's
	 * encoding; the base time is not saved.
	 */
	public void synchronize()
	{
		_savedBaseLatitude  = _baseLatitude;
		_savedBaseLongitude = _baseLongitude;
		_bg.finishEncoding(0);
		System.arraycopy(_lastData,0,_savedData,0,MAXID);
	}
	
	/**
	 * Rolls back to the last synchronize. Zeroing the base time makes a packet at the old base
	 * time request a relative time again.
	 */
	public void restore()
	{
		_baseLatitude  = _savedBaseLatitude;
		_baseLongitude = _savedBaseLongitude;
		_baseTime = 0;
		_newTrackevent = true;
		_bg.finishEncoding(0);
		System.arraycopy(_savedData,0,_lastData,0,MAXID);
	}
	
	public void reportBadField(int num)
	{
		_dbg.debug("BinaryDataFormatter:reportBadField: Report fieldID "+num+" as bad value");
		// The table is filled with -1 only on the first report; after that, ids are appended until
		// there are 256 entries.
		if(_nbBadField == 0) {
			int i;
			for(i=0; i<MAXID;i++)
				_bad_field[i] = -1;
		}
		if(_nbBadField < MAXID) {
			_bad_field[_nbBadField]=num;
			_nbBadField++;
		} else {
			_dbg.error("BinaryDataFormatter:reportBadField: Error more than "+MAXID+" bad_field report");
		}
	}
}
