/*
 * Holds text as a growable byte array of UTF-8 bytes, usually followed by a 0 byte, and offers
 * searching, appending, comparing, shifting and number parsing over it. The content is the window
 * of _value from _start up to the absolute end position _size, so length() is their difference and
 * most reads add _start to a relative index. Conversion between Java strings and UTF-8 goes
 * through native methods loaded once by the static initializer. When the native decoder returns
 * null, callers fall back to the platform default charset. Appends reuse the array while it has
 * room for the terminator and otherwise reallocate to the exact new size.
 */
package com.teldefen.tools.std;

import java.io.IOException;
import java.io.OutputStream;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class BuffRef {

	/**
	 * Backing array, shared with callers through getInternalBytes.
	 */
	private byte [] _value = null;
        /**
         * Absolute end of the content in _value, not a length; the byte at this index is kept 0
         * where the array has room.
         */
        private int _size  = 0;
        /**
         * Offset of the first content byte; constructors and clear reset it to 0.
         */
        private int _start = 0;
        
        
        public int indexOf(char elt){
            return indexOf(elt,0);
        }
        
        /**
         * startIndex and the result are relative to _start. The byte is widened with its sign, so
         * only chars below 128 can ever match.
         */
        public int indexOf(char elt ,int startIndex){
            for(int i =startIndex + _start; i < _size ; i++){
                if(_value[i] == elt){
                    return i - _start;
                }
            }
            return -1;
        }
        
        /**
         * Both indices are relative to _start, and the end is clamped to _size. Example with
         * _start 0 over "hello": substring(1, 10) gives length min(5, 10) - 1 = 4, so the result
         * is "ello". The bytes are decoded with the default charset.
         */
        public String substring(int beginIndex, int endIndex){
            if(beginIndex < 0){
                beginIndex = 0;
            }            
            int length = Math.min(_size, endIndex + _start) - ( beginIndex + _start);
            if(length <= 0){
                return "";
            }
            return new String(_value,beginIndex + _start,length);
        }
        
	/**
	 * Native UTF-8 decoder; callers treat a null result as a failure and decode the bytes
	 * themselves.
	 */
	public static native String utf8ToJavaString(byte[] u, int offset, int length);
	/**
	 * Native encoder; every caller subtracts 2 from the returned length to get the content length.
	 */
	public static native byte[] javaToUtf8String(String j);
        
	static {
		try {
			// The native library must be loaded before any native method of this class is called.
			AccessController.doPrivileged(
					new PrivilegedExceptionAction<Object>() {
						public Object run()
						throws SecurityException, UnsatisfiedLinkError {
							System.loadLibrary("mdi_std_natives");
							return null;
						} // nothing to return
					});         
		} catch (PrivilegedActionException e) {
                        e.getException().printStackTrace();          
		}               
	}        
        
	public BuffRef(int size) {
            if(size<0){
                    size = 0;
            }
            _value = new byte[size+ 1];
            _value[size] = 0;
            _size   = 0;
            _start = 0;
	}
	
	/**
	 * Stores at most buffSize UTF-8 bytes of content from start. A size of zero or less means the
	 * rest of the string. An end beyond the string falls back to its end, and a start beyond it
	 * falls back to the whole string.
	 */
	public BuffRef(String content, int start, int size, int buffSize){
		if(content == null) {
			throw new Error("BuffRef content must not be null");
		}
		_value   = new byte[buffSize+1];
		if(start<0)
			start = 0;		
		if(size<=0){
			size = content.length()-start;
		}
		if(size <= 0){
			_size = 0;
		}else{		
			String substring = "";
			int endIndex = start + size;
			
			try{
				substring = content.substring(start, endIndex);
			}catch(IndexOutOfBoundsException e){
				try{
					substring = content.substring(start,content.length());
				}catch(Exception ex){
					substring = content;
				}
			}
			
			byte[] utf8String = BuffRef.javaToUtf8String(substring);
			// "-2" pour supprimer le \0
			_size = utf8String.length-2;
			// When the text does not fit, cut at buffSize and back off so that a 2-byte or 3-byte
			// sequence is not split. Example: buffSize 4 and bytes 61 62 63 C3 A9; byte 3 is C3, a
			// 2-byte lead, so _size becomes 3.
			if(_size > buffSize){
				System.arraycopy(utf8String, 0, this._value, 0, buffSize);

				int cleaningIndex = buffSize;
                                
				// do not keep a multi-byte UTF-8 sequence cut at the end of the buffer
				if(
                                     (utf8String[buffSize-1] & 0xE0) == 0xC0 || (utf8String[buffSize-1] & 0xF0) == 0xE0                                    
                                ){
					cleaningIndex = buffSize -1;
				}else if((utf8String[buffSize-2] & 0xF0) == 0xE0) {
					cleaningIndex = buffSize -2;
                                }
                                
				_size = cleaningIndex;

				// Zeroes everything from the cut to the terminator slot so no partial sequence
				// stays behind the content.
				for(;cleaningIndex < buffSize+1;cleaningIndex++){
					_value[cleaningIndex] = 0;
				}
			}else{
				// When the text fits, the buffSize array is dropped for one of exactly _size + 1
				// bytes.
				_value = new byte[_size+1];
				System.arraycopy(utf8String, 0, _value, 0, _size);
				_value[_size] = 0;
			}
		}
		_start = 0;				
	}    
        
	public BuffRef(byte[] content, int start, int size) {
		if(content == null) {
			throw new Error("BuffRef content must not be null");
		}
		if(size<0){
			size = 0;
		}  
		_size = size;
		_value = new byte[_size+1];
		System.arraycopy(content, start, _value, 0, _size);
		_value[_size] = 0;
		_start = 0;
	} 
        
	/**
	 * An empty array makes setContent throw, and a null one fails here on content.length.
	 */
	public BuffRef(byte[] content) {
            setContent(content, content.length);
	}     
        
	public BuffRef(String content) {
            if(content==null){
                    throw new Error("BuffRef content must not be null");
            }

            byte[] tmp = javaToUtf8String(content);
            _size = tmp.length-2;
            // The native array is kept as is; its two bytes past _size are spare room for appends.
            _value = tmp;
            _start = 0;
	}    
        
	/**
	 * Keeps the array and its capacity; only the window and the first byte are reset.
	 */
	public BuffRef clear(){
            _value[0] = 0;
            _size = 0;
            _start = 0;
		return this;
	}
        
	public BuffRef append(byte toAdd){
            // Writes in place only when both the new byte and its 0 terminator fit. Otherwise it
            // grows by exactly one byte plus the terminator.
            if((_value.length - _size) >= 2 ){
                _value[_size ] = toAdd;
                _value[_size +1] = 0;
            }else{
                byte[] tmp= new byte[_size + 2];
                System.arraycopy(_value, 0, tmp, 0, _size);
                tmp[_size] = toAdd;
                tmp[_size+1] = 0;
                _value = tmp;
            }
            _size++;
            return this;
	}
	
	public BuffRef append(BuffRef  toAdd){
		return append(toAdd,0,toAdd.getSize());
	}	
	
	/**
	 * index is relative to toAdd's start, and size is clamped to toAdd's length. The strict > 0
	 * check keeps one slot free for the terminator after the copied bytes.
	 */
	public BuffRef append(BuffRef  toAdd,int index,int size){
		if(size>toAdd.length())
			size = toAdd.length();
		
		if((_value.length - (_size + size))>0 ) {
			System.arraycopy(toAdd._value,toAdd.getStart()+index, _value, this._size, size);			
			_value[_size+size] = 0;
			_size+= size;
		}else {
			int copySize = size;
			byte[] tmp= new byte[_size + copySize+1]; 
			System.arraycopy(_value, 0, tmp, 0, _size);	
			System.arraycopy(toAdd._value,toAdd.getStart()+index, tmp, this._size, copySize);
			tmp[_size+copySize] = 0;			
			_value = tmp;
			_size += copySize;			
		}	
		return this;
	}	
	
        public BuffRef append(byte[] toAdd){
            return append(toAdd,0,toAdd.length);
        }
        
	/**
	 * size is clamped to the array length, not to the bytes left after start.
	 */
	public BuffRef append(byte[] toAdd, int start , int size){
		if(toAdd.length < size)
			size = toAdd.length;
		
		if((_value.length - (_size+size))>0 ) {
			
			System.arraycopy(toAdd, start, _value, this._size, size);
			_value[_size+size] = 0;
			_size+= size;
		}else {
			int copySize = size;
			byte[] tmp= new byte[_size + copySize+1]; 
			System.arraycopy(_value, 0, tmp, 0, _size);	
			System.arraycopy(toAdd, start, tmp, this._size, copySize);
			tmp[_size+copySize] = 0;
			
			_value = tmp;
			_size += copySize;			
		}	
		return this;
	}    
        
	public BuffRef append(int toAdd){
            // Encoded with the default charset, not the native UTF-8 encoder.
            return append(Integer.toString(toAdd).getBytes());
	}
	
	public BuffRef append(Object toAdd){
            return append(toAdd.toString().getBytes());
	}   
        
	/**
	 * Returns a copy of at most size content bytes followed by an extra 0 byte.
	 */
	public byte[] getBytes(int size){
            int length = length();
            
            if( size < length){
                length = size;
            }
            byte [] tmp = new byte[length+1];
            System.arraycopy(_value,_start, tmp, 0, length);
            tmp[length]= 0;
            return tmp;
	}    
        
	/**
	 * Copy of the content without a terminator.
	 */
	public byte[] getBytes(){
            int isize = length();
            byte[] tmp =new byte[isize];
            System.arraycopy(_value, _start, tmp, 0, isize);
            return tmp;
	}    
        
        /**
         * Copies size bytes from _start; the only checks are the ones System.arraycopy makes.
         */
        public void getBytes(byte[] dst, int start, int size)throws IndexOutOfBoundsException, NullPointerException{
            System.arraycopy(_value, _start, dst, start, size);
        }        
        
	/**
	 * Returns the live array itself, so writes to it change this buffer; valid bytes run from
	 * getStart() to the end position.
	 */
	public byte[] getInternalBytes(){
		return _value;
	}    
        
	public String toString(){
            if(_size == 0)
                return "";
            String result = BuffRef.utf8ToJavaString(_value, _start, length());
            if(result == null){
                result = new String(_value,_start,length());
            }
            return result;
	}    
        
	public int length(){
            return _size - _start;
	}
        
	public int getSize(){
            return _size  - _start;	
	}    
        
	/**
	 * size is stored directly as the end position; the bound check adds _start to it.
	 */
	public void setSize(int size) throws Exception{
            if(_start + size > _value.length)
                throw new  Exception("BuffRef size set is too big");
            if(size<0)
                throw new  Exception("BuffRef size set is negative");
            _size = size;
	}
	
	public int getStart(){
		return _start;
	}
	
	/**
	 * start must lie in [0, _value.length).
	 */
	public void setStart(int start) throws Exception{
		if(start < _value.length && start >= 0)
			_start = start;
		else
			throw new Exception("BuffRef start is out of bound");
	}
	
	/**
	 * index is relative to _start.
	 */
	public byte byteAt(int index) throws Exception{
		if((index + _start) >= _size){
			throw new Exception("BuffRef index is out of bound, index="+index+", size="+length());
		}
	    return _value[_start+index];
	}    
        
	/**
	 * Copies the first size bytes of data into a new array of size + 1 bytes with a 0 terminator,
	 * and resets the window to start at 0.
	 */
	public void setContent(byte[] data, int size){
            
            if(data == null){
                throw new Error("Buffer data content must not be null");
            }                
            if(data.length == 0){
                throw new Error("Buffer data size must be greater than 0");
            }                
            
            if(size > data.length)
                throw new Error("Size is out of range");
            
            _size = size;
            _value = new byte[_size+1];
            System.arraycopy(data, 0, _value, 0, size);
            _value[size] = 0;
            _start = 0;            
	}    
        
	/**
	 * Equal only if the UTF-8 encoding of data has the same length and the same bytes as the
	 * content.
	 */
	@Deprecated
	public boolean compare(String data){
            byte[] buff = BuffRef.javaToUtf8String(data);
            int isize = length();
            if((buff.length-2)!=isize){
                    return false;
            }
            
            for(int i = 0;i<isize; i++){
                    if(_value[i + _start]!=buff[i])
                            return false;
            }
            return true;
	}
	
	@Deprecated
	public boolean compare(BuffRef data){
		int size = length();
		if(data.length()!=size){
			return false;
		}
		byte[] buff = data.getInternalBytes();
		int tstart = data.getStart();
		for(int i = 0; i<size; i++){
			if(_value[i+_start]!=buff[i+tstart])
				return false;
		}
        return true;
	}	
	
	/**
	 * True when the first size bytes of both buffers are equal and each holds at least size bytes.
	 */
	public boolean compare(BuffRef data,int size){
		int isize = length();
		if(size > isize){
			return false;
		}
		if(data.getSize() < size)
			return false;
		byte[] buff = data.getInternalBytes();
		int lstart = data.getStart();		
		for(int i = 0; i<size; i++){
			if(_value[i + _start]!=buff[i + lstart])
				return false;
		}
        return true;
	}
	
	/**
	 * size counts chars of data, while the length check and the loop count encoded bytes.
	 */
	public boolean compare(String data, int  size){
		if(data.length()<size)
			return false;		
		byte[] buff = BuffRef.javaToUtf8String(data.substring(0, size));
		if((buff.length-2) > length()){
			return false;
		}		
		for(int i = 0; i<buff.length-2; i++){
			if(_value[i + _start]!=buff[i])
				return false;
		}
        return true;
	}
	
	public boolean startsWith(String prefix){
		return toString().startsWith(prefix);
	}

	/**
	 * from is relative to this buffer's start; data is always read from its own start.
	 */
	public boolean compare(BuffRef data, int from , int size){
		if(size > (length()-from)){
			return false;
		}
		if(data.length()<size)
			return false;		
		byte[] buff = data.getInternalBytes();
		int lstart = data.getStart();		
		for(int i = 0; i<size; i++){
			if(_value[i + from + _start]!=buff[i + lstart])
				return false;
		}
        return true;
	}
	
	/**
	 * Decodes this buffer from offset from, then compares the first size chars of both strings.
	 */
	public boolean compare(String data, int from, int size){
		int isize = length()-from;
		if(isize<0)
			return false;		
		
		if(data.length()<size)
			return false;		
		
		String buffvalue = utf8ToJavaString(_value, _start + from,isize);
		if(buffvalue == null){
			buffvalue = new String(_value, _start + from,isize);
		}
		
		if(buffvalue.length() < size)
			return false;
		String comparedString1 = buffvalue.substring(0,size);
		String comparedString2 = data.substring(0,size);
		return comparedString1.equals(comparedString2);		
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj == this) return true;
		// Only a BuffRef or a String can be equal, and each is compared through the matching
		// deprecated compare overload.
		if(obj instanceof BuffRef) {
			return compare((BuffRef)obj);
		}
		if(obj instanceof String) {
			return compare((String)obj);
		}
		
		return false;
	}
	
	@Override
	public int hashCode() {
		int h = 0;
		for(int i = _start; i < _size; i++){
			h = 31 * h + _value[i];
		}
		return h;
	}
	
	public void writeTo(OutputStream os) throws IOException{
		os.write(_value, _start, length());
	}
	
	/**
	 * Hex bytes without zero padding, each followed by ':'; bytes 0x41 0x0A give "41:a:".
	 */
	public String dump(){
		StringBuffer buffer = new StringBuffer(_size*3);
		byte entry;
		for(int i = _start ;i <_size; i++){
			entry = _value[i];
			buffer.append(Integer.toHexString(entry&0xFF)).append(':');
		}
		return buffer.toString();
	}
	
	/**
	 * A positive count drops bytes from index 0 and zeroes the freed tail. Example: "hello" with
	 * shift(2) gives "llo" and _size 3. A negative count moves bytes up and zero-fills the front,
	 * capping the end at the array length. Example: "abc" in 6 bytes with shift(-2) gives 0 0 a b
	 * c.
	 */
	public void shift(int count){
		if (count>0){
			if (count >= _size){
				_start = 0;
				_size = 0;
			}else {
				_size -= count;
				for(int i = 0;i<_size; i++){
					_value[i] = _value[i + count];
				}
				for(int i = 0;i<count; i++){
					_value[_size+i] = 0;
				}
			}
		}else if(count < 0){
			if(-count+_size>=_value.length){
				_size = _value.length;
			}else{
				_size -= count;
			}
			
			if (-count >= _value.length)
				count = -_value.length;		
			for( int i = _size-1; i >= -count;i--){
				_value[i] = _value[i + count];
			}
			for(int i = 0;i<-count; i++){
				_value[i] = 0;
			}
		}
	}
        public int computeCRC32(){
            return computeCRC32(_start,length());
        }	
        
        /**
         * Native checksum over size bytes from the absolute offset start.
         */
        public native int computeCRC32(int start,int size);


	public int toInt() throws NumberFormatException{
		// Restores the 0 after the content before the native decoder reads it.
		if(_value[_size] != 0){
			_value[_size] = 0;
		}
		String string =	utf8ToJavaString(_value, _start, length());
		if(string!= null){
			return Integer.parseInt(string);
		}else{
			return Integer.parseInt(new String(_value, _start, length() ));
		}
	} 

	/**
	 * Returns defaultValue only on NumberFormatException, after printing its stack trace.
	 */
	public int toInt(int defaultValue){
		try{
			return toInt();
		}catch(java.lang.NumberFormatException e){
			e.printStackTrace();
                        return defaultValue;
		}	
	}	
	
	public long toLong() throws NumberFormatException{
		if(_value[_size] != 0){
			_value[_size] = 0;
		}
		String string =	utf8ToJavaString(_value, _start, length());
		if(string!= null){
			return Long.parseLong(string);
		}else{
			return Long.parseLong(new String(_value, _start, length() ));
		}
	}   
	
	public long toLong(long defaultValue){
		try{
			return toLong();
		}catch(java.lang.NumberFormatException e){
			e.printStackTrace();
			return defaultValue;
		}	
	}

	public float toFloat() throws NumberFormatException{
		if(_value[_size] != 0){
			_value[_size] = 0;
		}		
		String string =	utf8ToJavaString(_value, _start, length());
		if(string!= null){
			return Float.parseFloat(string);
		}else{
			return Float.parseFloat(new String(_value, _start, length() ));
		}
	}     
	
	public float toFloat(float defaultValue){
		try{
			return toFloat();
		}catch(java.lang.NumberFormatException e){
			e.printStackTrace();
			return defaultValue;
		}	
	}	

	public double toDouble() throws NumberFormatException{
		if(_value[_size] != 0){
			_value[_size] = 0;
		}		
		String string =	utf8ToJavaString(_value, _start, length());
		if(string!= null){
			return Double.parseDouble(string);
		}else{
			return Double.parseDouble(new String(_value, _start, length() ));
		}
	}       
	
	public double toDouble(double defaultValue){
		try{
			return toDouble();
		}catch(java.lang.NumberFormatException e){
			e.printStackTrace();
			return defaultValue;
		}	
	}	
	
	public String[] split(String delim){
		// Restores the terminator, or reallocates one byte larger when the array has no slot for
		// it.
		if(_value.length > _size){
			if(_value[_size] != 0){
				_value[_size] = 0;
			}
		}else{
			byte[] tmp= new byte[_value.length+1]; 
			
			System.arraycopy(_value, 0, tmp, 0, _size);
			tmp[_size] = 0;
			_value = tmp;
		}
		String string =	utf8ToJavaString(_value, _start, length());
		if(string!= null){
			return split(string,delim);
		}else{
			return split(new String(_value, _start, length() ),delim);
		}
	}

	/**
	 * delim is a set of single delimiter characters, and empty tokens are skipped: "a,,b" split on
	 * "," gives ["a", "b"]. A null argument returns null rather than an empty array.
	 */
	public static String[] split(String toSplit, String delim){
		if(toSplit ==null || delim == null){
			return null;
		}
		List<String> result= new ArrayList<String>();
		StringTokenizer tokenizer = new StringTokenizer(toSplit,delim);
		while(tokenizer.hasMoreTokens()){
			result.add(tokenizer.nextToken());
		}
		return result.toArray(new String[result.size()]);
	}
}
