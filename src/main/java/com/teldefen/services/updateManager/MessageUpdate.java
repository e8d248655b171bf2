/*
 * Decodes a MessagePack map into update settings and a list of AvailableUpdate entries, and
 * rejects the message if any rule is broken. Afterwards it answers aggregate questions over the
 * entries' download and merge states. The constructor reads one value from the buffer and passes
 * its map to readMessage, which fills the fields and then throws on the first failed check, so
 * every constructed object has passed them all. Each entry keeps a reference back to this message.
 * nbreOfFilesProcessed and previousProgress start at zero and are not changed here.
 */
package com.teldefen.services.updateManager;

import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.std.BuffRef;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.msgpack.MessagePack;
import org.msgpack.type.ArrayValue;
import org.msgpack.type.MapValue;
import org.msgpack.type.Value;

public class MessageUpdate {
    private final Debug DBG = Component.getInstance().getDebug();
    
     private  static final String DEBUG_PREFIX = "MessageUpdate.";
     private  static final int    CURRENT_PROTOCOL_VERSION = 1;
     private  int      _version = -1;
     private  boolean  _verbose = false;
     private  boolean  _veryVerbose = false;
     private  boolean  _versions = false;
     private List<AvailableUpdate> updatesList = new ArrayList<AvailableUpdate>();
     public int totalFiles = 0;
     public int nbreOfFilesProcessed = 0;
     public int previousProgress = 0;
     public boolean reboot = false;
     private  static final int UNPACK_SIZE = 128;

     public MessageUpdate(BuffRef message) throws Exception{

         // Reads only the first getSize bytes of the internal array, not the whole backing buffer.
         ByteArrayInputStream in = new ByteArrayInputStream(message.getInternalBytes(), 0, message.getSize());
         MessagePack pk = new MessagePack();
         Value v = pk.read(in);
         MapValue map;
         // A null or non-map top-level value is rejected with an exception.
         if((v != null)&&(v.isMapValue())) {
                 map = v.asMapValue();
              readMessage(map);
         } 
         else {
             throw new Exception("ERROR : pack is empty, pac.iterator() has no elements!");
         }
     }
     

     
     /**
      * Keys must be raw strings. Unknown keys are ignored, and a message without "updates" leaves
      * the list empty.
      */
     public void readMessage( Map<Value, Value> map ) throws Exception{
         for(Map.Entry<Value, Value> pair : map.entrySet()) {
             String key = pair.getKey().asRawValue().getString();
             // The value is looked up again by key instead of taken from the entry; null values
             // skip the key.
             Value value = map.get(pair.getKey());
             
             
             if(value == null)
                 continue;
             
             
             if(key.equals("v")) {
                 _version = value.asIntegerValue().getInt();
                 DBG.print(DEBUG_PREFIX + "readMessage: v:" + _version);
             }
             else if(key.equals("verbose")) {
                 _verbose = value.asBooleanValue().getBoolean();
                 DBG.print(DEBUG_PREFIX + "readMessage: verbose:" + _verbose);
             }
             else if(key.equals("reboot")) {
                 reboot = value.asBooleanValue().getBoolean();
                 DBG.print(DEBUG_PREFIX + "readMessage: reboot:" + reboot);
             }
             else if(key.equals("veryVerbose")) {
                 _veryVerbose = value.asBooleanValue().getBoolean();
                 DBG.print(DEBUG_PREFIX + "readMessage: veryVerbose:" + _veryVerbose);
             }
             else if(key.equals("versions")) {
                 _versions = value.asBooleanValue().getBoolean();
                 DBG.print(DEBUG_PREFIX + "readMessage: versions:" + _versions);
             }
             else if(key.equals("updates")) {
                 ArrayValue aupdates = value.asArrayValue();
                 if(aupdates == null)
                     continue;
                 
                 Value[] updates = aupdates.getElementArray();
                 
                 if(updates == null)
                     continue;
                 
                 // Each array element must be a map; otherwise asMapValue throws and the whole
                 // message is rejected.
                 for(int i=0; i< updates.length; i++) {
                     AvailableUpdate updt = new AvailableUpdate(this);
                     Map<Value, Value> update = updates[i].asMapValue();
                     
                     for(Map.Entry<Value, Value> updatePair : update.entrySet()) {
                         String update_key = updatePair.getKey().asRawValue().getString();
                         // Unlike the top level, a null value is not skipped here.
                         Value update_value = update.get(updatePair.getKey());
                         
                         if(update_key.equals("name")) {
                             String name = update_value.asRawValue().getString();
                             updt.name = name;
                             DBG.print(DEBUG_PREFIX + "readMessage: name:" + name);
                         }
                         else if(update_key.equals("file")) {
                             String file = update_value.asRawValue().getString();
                             updt.file = file;
                             DBG.print(DEBUG_PREFIX + "readMessage: file:" + file);
                         }
                         else if(update_key.equals("versions")) {
                             ArrayValue aversions = update_value.asArrayValue();
                             Value[] verions = aversions.getElementArray();
                             
                             // versions_update has only VERSION_SIZE (2) slots, source then
                             // destination. A list longer than two throws here, and fewer than two
                             // fail the check below.
                             for(int j=0; j< verions.length; j++) {
                                 String version = verions[j].asRawValue().getString();
                                 updt.versions_update[j] = version;
                                 DBG.print(DEBUG_PREFIX + "readMessage: versions:[" + j + "]:" + version);
                             }
                         }
                         else if(update_key.equals("files")) {
                             ArrayValue afiles = update_value.asArrayValue();
                             Value[] files = afiles.getElementArray();
                             
                             for(int j=0; j< files.length; j++) {
                                 Map<Value, Value> fileMap = files[j].asMapValue();
                                 
                                 // A missing url or sha1 key leaves an empty string, which the
                                 // file checks below reject.
                                 String url = "";
                                 String sha1 = "";

                                 for(Map.Entry<Value, Value> filePair : fileMap.entrySet()) {
                                     String filekey = filePair.getKey().asRawValue().getString();
                                     Value filevalue = fileMap.get( filePair.getKey() );
                                     
                                     if(filekey.equals("url")) {
                                         url = filevalue.asRawValue().getString();
                                         DBG.print(DEBUG_PREFIX + "readMessage: url:" + url);
                                         // Counts url keys, so totalFiles covers all updates; for
                                         // example, two updates with 3 and 1 files give 4.
                                         totalFiles++;
                                     }
                                     else if(filekey.equals("sha1")) {
                                         sha1 = filevalue.asRawValue().getString();
                                         DBG.print(DEBUG_PREFIX + "readMessage: sha1:" + sha1);
                                     }
                                 }
                                 FileUpdate fileupdt = new FileUpdate(url, sha1);
                                 updt.files.add(fileupdt);
                                 
                             }
                             // An update starts merged only with exactly one file: 1 file gives
                             // true, 3 files give false. An update with no "files" key keeps the
                             // default true but fails the file-count check.
                             updt.merged = (updt.files.size() == 1);
                         }
                     }
                     
                     updatesList.add(updt);
                     
                 }
                 
             }
         }
         
         
         // BEGIN checks in message
         

         if( _version != CURRENT_PROTOCOL_VERSION )
             throw new Exception( "ERROR : the field version is required and must be " + CURRENT_PROTOCOL_VERSION );

         // An empty update list is accepted only when versions was requested.
         if((updatesList.size() == 0)&&(!_versions))
             throw new Exception("ERROR : updates can't be empty (and no versions asked)");

         for(int i=0; i< updatesList.size(); i++) {
             AvailableUpdate updt = updatesList.get(i);

             // BEGIN check update
             // -------------------
             if( updt.name == null || updt.name.length() == 0 )
                 throw new Exception( "ERROR : the field name of an update is required and can't be empty" );

             if( updt.file == null || updt.file.isEmpty() )
                 throw new Exception( "ERROR : the field file of an update is required and can't be empty" );

             // Both version slots must be filled and non-empty for every update.
             for(int j=0; j< 2; j++) {
                 if( updt.versions_update[j] == null || updt.versions_update[j].length() == 0 )
                     throw new Exception( "ERROR : the versions source and dest are required and can't be empty" );
             }

             if( updt.files.size() == 0 )
                 throw new Exception( "ERROR : an update must have at least one file : " + updt.name );

             // BEGIN check file
             // ----------------
             for(int k=0; k< updt.files.size();k++) {
                 if( updt.files.get(k).url == null || updt.files.get(k).url.length() == 0 )
                     throw new Exception( "ERROR : the field url required and can't be empty" );

                 if( updt.files.get(k).sha1 == null || updt.files.get(k).sha1.length() == 0 )
                     throw new Exception( "ERROR : the field sha1 is required and can't be empty" );
             }
         }        
     }
     
     public boolean isVerbose() {
         return _verbose;
     }
     
     public boolean isVeryVerbose() {
         return _veryVerbose;
     }
     
     public boolean shouldSendInitialVersion() {
         return _versions;
     }
     
     /**
      * Returns -1 only when the list is null, in which case the loops below run zero times.
      */
     public int getNbreUpdates() {
         if(updatesList != null)
             return updatesList.size();
         else
             return -1;
     }

    /**
     * True once no update is IN_PROGRESS, so FAILED counts as finished. An empty list gives true.
     */
    public boolean  downloadDone(){

        for(int i=0;i< getNbreUpdates(); i++){
            if(getUpdateAt(i).State == AvailableUpdate.downloadState.IN_PROGRESS)
                return false;
        }
        
        return true;
    }
    
    /**
     * FAILED wins at once; otherwise any IN_PROGRESS gives IN_PROGRESS, and all DONE gives DONE.
     * For example, DONE, IN_PROGRESS, FAILED returns FAILED at the third entry.
     */
    public AvailableUpdate.downloadState globalState(){
        
    	AvailableUpdate.downloadState state = AvailableUpdate.downloadState.DONE; 
    	
    	for(int i=0; i< getNbreUpdates(); i++){
    		if(getUpdateAt(i).State == AvailableUpdate.downloadState.FAILED)
    			return AvailableUpdate.downloadState.FAILED;
    		else if(getUpdateAt(i).State == AvailableUpdate.downloadState.IN_PROGRESS)
    			state = AvailableUpdate.downloadState.IN_PROGRESS;
    	}
    	
    	return state;
    }
    
    /**
     * True only if every update is merged, and true for an empty list.
     */
    public boolean isMerged(){
        
    	for(int i=0; i< getNbreUpdates(); i++){
    		
    		if(!getUpdateAt(i).merged)
    			return false;
    	}
    	return true;
    }
    
    /**
     * True as soon as any update has mergeFailed set; false for an empty list.
     */
    public boolean isMergeFailed(){
        
        for(int i=0; i< getNbreUpdates(); i++){
            
            if(getUpdateAt(i).mergeFailed)
                return true;
        }
        return false;
    }
    
    /**
     * An out-of-range index is logged and returns null. The loops above stay below getNbreUpdates,
     * so they never get null.
     */
    public AvailableUpdate getUpdateAt(int index){
    	
    	if( index < 0 || index >= getNbreUpdates()){
    		DBG.error("MessageUpdate.getUpdateAt unexpected index"+ "{"+index+"}" + ", nbre of elements " + getNbreUpdates());
    		return null;
    	}
       	
    	return updatesList.get(index); 
    		
    }

}
