/*
 * Immutable holder for three integer identifiers: an action id, a user action id and a sync id.
 * They are set once in the constructor and read back through getters.
 */
package com.teldefen.tools.mui;

public class ActionIdEvent {
    
   private final int _actionId;
   private final int _userActionId;
   private final int _syncId;
    
   public ActionIdEvent(int actionId, int userActionId, int syncId){
        _actionId = actionId;
        _userActionId = userActionId;
        _syncId = syncId;
   }
   
   public int getActionId(){
        return _actionId;
   }
   
   public int getUserActionId (){
        return _userActionId;
   }
   
   public int getSyncId(){
        return _syncId;
   }
}
