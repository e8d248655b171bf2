/*
 * Keeps base64 text bytes next to their decoded form: each constructor decodes the whole input
 * once into a BuffRef, while the text is what hashing, toString and writeTo use. compare(String)
 * checks raw bytes against the decoded form, whereas equality between two instances needs both
 * text and decoded bytes to match. The static block loads the same native library as BuffRef.
 */
package com.teldefen.tools.std;

import java.io.IOException;
import java.io.OutputStream;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import org.iharder.base64.Base64;

public class BuffRef64 {
	
	private byte[] _value64 = null;
	private BuffRef _value = null;
        private int _size = 0;
        
	static {
		try {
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
	
	/**
	 * _size counts chars while _value64 holds default-charset bytes; the two agree for ASCII
	 * base64 text.
	 */
	public BuffRef64(String content){
            
            _value64 = content.getBytes();
            _size = content.length();
            _value = new BuffRef(Base64.decode(content.getBytes(),0,content.length(),0));
	}
        
	public BuffRef64(byte[] content) {
            _value64 = content;
            _size = content.length;
            _value = new BuffRef(Base64.decode(_value64,0,_value64.length,0));
	}  
        
	/**
	 * Afterwards getDecodeBase64 returns null; the compare methods return on length 0 before
	 * touching the decoded form.
	 */
	public BuffRef64 clear(){
            _value64[0] = 0;
            _value = null;
            _size = 0;
            return this;
	}
	
	public byte[] getInternalBytes(){
		return _value64;
	}
	
	public BuffRef getDecodeBase64(){
		return _value;
	}	
        
	public String toString(){
            
            if(_size == 0){
                    return "";
            }
            
            return new String(_value64);
	}   
        
	public int length(){
            return _size;
	}
	
	/**
	 * Matches data's default-charset bytes against the decoded bytes, not the base64 text;
	 * byteAt's checked Exception is why this throws. Null or empty data equals only an empty
	 * instance.
	 */
	public boolean compare(String data) throws Exception{
		if(data == null || data.length() == 0){
			return length() == 0;
		}
		
		if(length() == 0){
			 return false;
		}
		
		byte[] buff = data.getBytes();
		if(buff.length != _value.length()){
			return false;
		}
	        for(int i = 0;i<buff.length; i++){
	                    if(_value.byteAt(i)!=buff[i])
	                            return false;
	        }
	        return true;
	}
	
	public boolean compare(BuffRef64 data) throws Exception{
		
		if(data == null || data.length() == 0){
			return length() == 0;
		}
		
		if(data.length() != length()){
			 return false;
		}
		byte[] buff = data.getInternalBytes();
	        for(int i = 0;i<_size; i++){
	                    if(_value64[i]!=buff[i])
	                            return false;
	        }
	        return _value.compare(data._value);
	}    
        
	@Override
	public boolean equals(Object obj) {
		
		if(obj == this){
			return true;
		}
		
		try{
			if(obj instanceof BuffRef64){
				return compare((BuffRef64)obj);
			}
			
			if(!(obj instanceof String)){
				return false;
			}
			return compare((String)obj);
		}catch(Exception e){
			System.err.println("BuffRef64 : error : "+e.getMessage());
			return false;
		}
	}
	
	@Override
	public int hashCode() {
		int h = 0;
		for(int i = 0;i<_size; i++){
			h = 31 * h + _value64[i];
		}
		return h;
	}
	
	public void writeTo(OutputStream os) throws IOException{
		os.write(_value64, 0, _size);
	}        
}
