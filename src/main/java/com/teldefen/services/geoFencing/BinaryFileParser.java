/*
 * Reads a geofencing binary file into a MapAreaList. parseBinaryFile reads a header of a 2-byte
 * file id and two 4-byte box counts, then loops over records, each a type byte followed by a body
 * read by the matching parse method. Each field reader signals failure with a sentinel or null,
 * each parse method passes that up as null, and any failure makes the whole file return null
 * rather than a partial list. Multi-byte integers are big-endian, and point counts use a base-128
 * variable length. The name and integer buffers are static, so all instances share them.
 */
package com.teldefen.services.geoFencing;

import com.teldefen.tools.dbg.Debug;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

class BinaryFileParser {

	private Debug _dbg;
	public BinaryFileParser(Debug dbg) {
		_dbg = dbg;
	}
	
	
	private static final int CIRCLE_AREA_TYPE   = 0x01;
	private static final int POLYGON_AREA_TYPE  = 0x02;
	private static final int POLYLINE_AREA_TYPE = 0x03;
	private static final int POINT_AREA_TYPE    = 0x04;

	private static int NAME_SIZE = 40;
	private static byte[] name = new byte[NAME_SIZE];
	
	/**
	 * Reads exactly NAME_SIZE bytes and keeps those before the first zero byte, or all 40 if there
	 * is none, so "Home" followed by zeros gives "Home"; fewer than 40 bytes or an IOException
	 * gives null, and the bytes are decoded with the platform default charset.
	 */
	private String readName(FileInputStream binaryReader) {

		try {
			if ( NAME_SIZE != binaryReader.read( name, 0, NAME_SIZE))
				return null;
		} catch (IOException e) {
			_dbg.error( "readName error: " + e);
			e.printStackTrace();
			return null;
		}
		
		int i;
		for (i = 0; i < NAME_SIZE ; i++){
			if (name[i] == 0)
				break;
		}
		
		return new String( name, 0, i);
	}
	
	/**
	 * Returned by both integer readers on a short read or an IOException; a 2-byte result is at
	 * most 65535, so there it cannot clash with real data.
	 */
	private static int ERROR_ON_READING_INT = Integer.MAX_VALUE;
	
	
	private static byte[] intToRead         = new byte[4];
	/**
	 * Each byte is masked to 0..255 and weighted big-endian; int arithmetic wraps, so 00 00 01 02
	 * yields 258 and FF FF FF FE yields -2.
	 */
	private int readIntSize4(FileInputStream binaryReader) {
		try {
			if ( 4 != binaryReader.read(intToRead, 0, 4))
				return ERROR_ON_READING_INT;
		} catch (IOException e) {
			_dbg.error("readName error: " + e);
			e.printStackTrace();
			return ERROR_ON_READING_INT;
		}

		//binary in big endian
		return    (char)(intToRead[3] & 0x00FF) 
				+ (char)(intToRead[2] & 0x00FF)  * 256
				+ (char)(intToRead[1] & 0x00FF)  * 65536
				+ (char)(intToRead[0] & 0x00FF)  * 16777216;

	}
	
	/**
	 * Reuses the shared 4-byte buffer for two big-endian bytes, so 01 02 yields 258 and any
	 * successful result lies in 0..65535.
	 */
	private int readIntSize2(FileInputStream binaryReader) {
		try {
			if ( 2 != binaryReader.read(intToRead, 0, 2))
				return ERROR_ON_READING_INT;
		} catch (IOException e) {
			_dbg.error("readName error: " + e);
			e.printStackTrace();
			return ERROR_ON_READING_INT;
		}

		//binary in big endian
		return    (char)(intToRead[1] & 0x00FF)  
				+ (char)(intToRead[0] & 0x00FF)  * 256;

	}
	
	/**
	 * Point record layout: 2-byte id, 40-byte name, 4-byte latitude, then 4-byte longitude.
	 */
	private PointArea parsePointArea(FileInputStream binaryReader) {
		PointArea res = null;

		try {
			int id = readIntSize2( binaryReader);
			if ( ERROR_ON_READING_INT == id) {
				_dbg.error("GeoFencingEngine: parsePointArea: Error reading id.");
				return null;
			}
			
			String name = readName( binaryReader);
			if ( name == null) {
				_dbg.error("GeoFencingEngine: parsePointArea: Error reading name.");
				return null;
			}

			int latitude = readIntSize4( binaryReader);
			if ( ERROR_ON_READING_INT == latitude) {
				_dbg.error("GeoFencingEngine: parsePointArea: Error reading latitude.");
				return null;
			}

			int longitude = readIntSize4( binaryReader);
			if ( ERROR_ON_READING_INT == longitude) {
				_dbg.error("GeoFencingEngine: parsePointArea: Error reading longitude.");
				return null;
			}
			res = new PointArea( id, 
					             name, 
					             latitude, 
					             longitude);
		} catch(Exception e) {
			// An unexpected exception leaves res null, so the caller still sees a failure.
			_dbg.error( "BinaryFileParser: parsePointArea: " + e);
		}

		return res;
	}

	/**
	 * Circle record layout: id, name, latitude, longitude, then a 4-byte ray; CircleArea takes
	 * longitude before latitude, matching the argument order used here.
	 */
	private CircleArea parseCircleArea(FileInputStream binaryReader) {

		CircleArea res = null;		

		try {

			int id = readIntSize2( binaryReader);
			if ( ERROR_ON_READING_INT == id) {
				_dbg.error("GeoFencingEngine: parseCircleArea: Error reading id.");
				return null;
			}

			String name = readName(binaryReader);
			if ( null == name) {
				_dbg.error("GeoFencingEngine: parseCircleArea: Error reading name.");
				return null;
			}

			int latitude = readIntSize4( binaryReader);
			if ( ERROR_ON_READING_INT == latitude) {
				_dbg.error("GeoFencingEngine: parseCircleArea: Error reading latitude.");
				return null;
			}

			int longitude = readIntSize4( binaryReader);
			if ( ERROR_ON_READING_INT == longitude) {
				_dbg.error("GeoFencingEngine: parseCircleArea: Error reading longitude.");
				return null;
			}

			int ray = readIntSize4( binaryReader);
			if ( ERROR_ON_READING_INT == ray) {
				_dbg.error("GeoFencingEngine: parseCircleArea: Error reading ray.");
				return null;
			}

			res = new CircleArea( id, 
					name, 
					longitude, 
					latitude, 
					ray );

		} catch (Exception e) {
			_dbg.error( "BinaryFileParser: parseCircleArea: " + e);
		}

		return res;
	}
	
	/**
	 * Decodes a base-128 count: each byte below 0x80 adds seven bits and continues, and the first
	 * byte with its high bit set ends the value. Example 01 85: res becomes 1, then 1*128 + (-123)
	 * + 128 = 133; a lone 83 gives 3. End of file returns -1.
	 */
	private int getBinaryLength(FileInputStream binaryReader) {
		int res=0;
		byte[] c = new byte[1];

		try {
			if ( binaryReader.read( c, 0, 1) != 1)
				return -1;

			while ( c[0] >= 0) {
				res = (res * 128) + (char)(c[0] & 0x00FF);
				if ( binaryReader.read( c, 0, 1) != 1)
					return -1;
			}
			// c is negative here because its high bit is set, so c + 128 recovers its low seven
			// bits.
			res = (res * 128) + c[0] + 128;

		} catch (IOException ex) {
			_dbg.error( "BinaryFileParser: getBinaryLength: " + ex);
			return -1;
		}

		return res;
	}

	/**
	 * Polygon record layout: id, name, variable-length point count, then that many
	 * latitude/longitude pairs; a count below 3, including the -1 read error, rejects the record.
	 */
	private PolygonArea parsePolygonArea(FileInputStream binaryReader) {

		PolygonArea res = null;

		try {
			int id = readIntSize2( binaryReader);
			if ( ERROR_ON_READING_INT == id) {
				_dbg.error("BinaryFileParser: parsePolygonArea: Error reading id.");
				return null;
			}

			String name = readName( binaryReader);
			if ( null == name) {
				_dbg.error("BinaryFileParser: parsePolygonArea: Error reading name.");
				return null;
			}

			int length = getBinaryLength( binaryReader);
			if ( length < 3) {
				_dbg.error("BinaryFileParser: parsePolygonArea: length < 3.");
				return null;
			}
			
			ArrayList pointList = new ArrayList();

			for (int i=0; i<length; i++) {

				int latitude = readIntSize4( binaryReader);
				if ( ERROR_ON_READING_INT == latitude) {
					_dbg.error("BinaryFileParser: parsePolygonArea: Error reading latitude.");
					return null;
				}

				int longitude = readIntSize4(binaryReader);
				if ( ERROR_ON_READING_INT == longitude) {
					_dbg.error("BinaryFileParser: parsePolygonArea: Error reading longitude.");
					return null;
				}

				// Point takes longitude first, so the order is swapped relative to the read order.
				pointList.add( new Point( longitude, latitude));
			}

			res = new PolygonArea( id,
					name,
					length,
					pointList );
		} catch (Exception e) {
			_dbg.error( "BinaryFileParser: parsePolygonArea: " + e);
		}

		return res;
	}
	
	/**
	 * Polyline record layout is like a polygon's but with a 4-byte ray between the count and the
	 * points; a count below 3 returns null without logging.
	 */
	private PolylineArea parsePolylineArea(FileInputStream binaryReader){

		PolylineArea res = null;
		
		try {
		
			int id = readIntSize2(binaryReader);
			if ( ERROR_ON_READING_INT == id) {
				_dbg.error("BinaryFileParser: parsePolylineArea: Error reading id.");
				return null;
			}		
			
			String name = readName(binaryReader);
			if ( null == name) {
				_dbg.error("BinaryFileParser: parsePolylineArea: Error reading id.");
				return null;
			}		
			
			int length = getBinaryLength(binaryReader);
			if ( length < 3)
				return null;
			
			int ray = readIntSize4(binaryReader);
			if ( ERROR_ON_READING_INT == ray) {
				_dbg.error("BinaryFileParser: parsePolylineArea: Error reading ray.");
				return null;
			}		
			
			ArrayList pointList = new ArrayList();
			
			for (int i=0; i<length; i++) {
				
				int latitude = readIntSize4( binaryReader);
				if ( ERROR_ON_READING_INT == latitude) {
					_dbg.error("BinaryFileParser: parsePolylineArea: Error reading latitude.");
					return null;
				}		
				
				int longitude = readIntSize4(binaryReader);
				if ( ERROR_ON_READING_INT == longitude) {
					_dbg.error("BinaryFileParser: parsePolylineArea: Error reading longitude.");
					return null;
				}		
		
				pointList.add( new Point( longitude, latitude));
			}
			
			res = new PolylineArea( id,
					name,
					length,
					pointList,
					ray);
		
		} catch (Exception e) {
			_dbg.error( "BinaryFileParser: parsePolylineArea: " + e);
		}
		
		return res;
	}	


	/**
	 * Opens directory/fileName, fills the header fields of res first and then the areas; each
	 * early return closes the stream, and the finally block closes it again on every path.
	 */
	public MapAreaList parseBinaryFile(String directory, String fileName) {
		MapAreaList res = new MapAreaList();
		
		FileInputStream binaryFileStream = null;

		try {
			
			binaryFileStream = new FileInputStream(directory + "/" + fileName);
			
			res._fileName = fileName;
			// Header layout: 2-byte file id, then the 4-byte latitude and longitude box counts.
			res._fileId = readIntSize2( binaryFileStream);

			if ( ERROR_ON_READING_INT == res._fileId) {
				_dbg.error("BinaryFileParser: parseBinaryFile: Error reading filenumber " +fileName+".");
				binaryFileStream.close();
				return null;
			}
			
			res._lenLat = readIntSize4( binaryFileStream);
			
			if ( ERROR_ON_READING_INT == res._lenLat){
				_dbg.error("BinaryFileParser: parseBinaryFile: Error reading latitude number of boxes " +fileName+".");
				binaryFileStream.close();
				return null;
			}
			
			res._lenLong = readIntSize4( binaryFileStream);

			if ( ERROR_ON_READING_INT == res._lenLong){
				_dbg.error("BinaryFileParser: parseBinaryFile: Error reading longitude number of boxes " +fileName+".");
				binaryFileStream.close();
				return null;
			}
				
			Area cur;
			byte[] areaType         = new byte[1];
			
			// Loops until the type read reaches end of file; a file holding only a header returns
			// res with no areas added.
			while ( binaryFileStream.read( areaType, 0, 1) != -1) {
				
				// Masking makes the byte unsigned so it matches the type constants; any other
				// value rejects the whole file.
				switch ( (char)(areaType[0] & 0x00FF)) {
				case CIRCLE_AREA_TYPE:
					cur = parseCircleArea( binaryFileStream);
					if ( cur == null) {
						_dbg.error("BinaryFileParser: parseBinaryFile: Error reading Area Type:" + areaType[0] + " " +fileName+".");
						binaryFileStream.close();
						return null;
					}
					break;

				case POLYGON_AREA_TYPE:
					cur = parsePolygonArea( binaryFileStream);
					if ( cur == null) {
						_dbg.error("BinaryFileParser: parseBinaryFile: Error reading Area Type:" + areaType[0] + " " +fileName+".");
						binaryFileStream.close();
						return null;
					}
					break;

				case POLYLINE_AREA_TYPE:
					cur = parsePolylineArea( binaryFileStream);
					if ( cur == null) {
						_dbg.error("BinaryFileParser: parseBinaryFile: Error reading Area Type:" + areaType[0] + " " +fileName+".");
						binaryFileStream.close();
						return null;
					}
					break;
					
				case POINT_AREA_TYPE:
					cur = parsePointArea( binaryFileStream);
					if ( cur == null) {
						_dbg.error("BinaryFileParser: parseBinaryFile: Error reading Area Type:" + areaType[0] + " " +fileName+".");
						binaryFileStream.close();
						return null;
					}
					break;
					
				default:
					_dbg.error("BinaryFileParser: parseBinaryFile: Error reading Area Type:" + areaType[0] + " " +fileName+".");
					binaryFileStream.close();
					return null;			
				}
				
				// Point areas go to _pointList, and all other types go to _areaList.
				if ( ((char)(areaType[0] & 0x00FF)) != POINT_AREA_TYPE)
					res._areaList.add( cur);
				else
					res._pointList.add( cur);
				
			}
		} catch (IOException ex) {
			// A read error partway through discards everything parsed so far.
			_dbg.error( "BinaryFileParser: parseBinaryFile : error parsing file: " + fileName + " error : " + ex);
			return null;
		} finally {
			// If closing throws, this return of null overrides any result, even after a full
			// parse.
			try {
				if (binaryFileStream != null) {
					binaryFileStream.close();
				}
			} catch (IOException e) {
				_dbg.error( "BinaryFileParser: parseBinaryFile : error parsing file: " + fileName + " error : " + e);
				return null;
			}
		}

		return res;
	}
}
