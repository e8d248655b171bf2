/*
 * Holds one parsed update entry (name, file, source and destination versions, and its files) and
 * folds the download states of its files into one state for the whole update. MessageUpdate builds
 * these entries and reads their State, merged and mergeFailed fields through its own aggregate
 * checks.
 */
package com.teldefen.services.updateManager;

import com.teldefen.tools.dbg.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvailableUpdate {

	private  static final int VERSION_SIZE = 2;
	private  static final String DEBUG_PREFIX = "AvailableUpdate.";
	private  static final Component CPN = Component.getInstance();
	private  static final Debug DBG = CPN.getDebug();

    public enum downloadState {IN_PROGRESS, DONE, FAILED  }
    public downloadState State = downloadState.IN_PROGRESS;

    public String name;
    public String file;
    public String[]    versions_update;
    public Map<Integer, FileUpdate> _downloadIDs;
    public List<FileUpdate> files;
    MessageUpdate _messageUpdate = null;
    public boolean merged = true;
    public boolean mergeFailed = false;
    
    public AvailableUpdate( MessageUpdate messageUpdate){
        name = null;
        file = null;
        _downloadIDs = new HashMap<Integer, FileUpdate>();
        files = new ArrayList<FileUpdate>();
        _messageUpdate = messageUpdate; 
        versions_update = new String[VERSION_SIZE];
    }
    
    /**
     * Scans files in order. The first IN_PROGRESS file sets State to IN_PROGRESS and returns false
     * at once. Otherwise State ends as FAILED if any file failed, or DONE if none did, and the
     * method returns true. For example, DONE, FAILED, DONE gives FAILED and true, and an empty
     * list gives DONE.
     */
    public boolean  updateState(){
    	
    	if(files != null){
    		State = downloadState.DONE;
    		for(int i=0; i< files.size(); i++){
    			
    			if(files.get(i).State == downloadState.IN_PROGRESS){
    				State = downloadState.IN_PROGRESS;
    				return false;
    			}
    			else if(files.get(i).State == downloadState.FAILED)
    				State = downloadState.FAILED;
    		}
    	}
    	
    	
    	return true;
    	
    	
    }

}
