package com.teldefen.services.messageGate;

import java.io.Serializable;

/**
 *  
 * ReconfigureMessage used to update channel config
 *
 */
class ReconfigureMessage implements Serializable
{
   /**
    * generated serialVersionUID
    */
   private static final long serialVersionUID = 7382323457485859249L;

   public static final int DEFAULT_WANTACK = 3;

   /**
    * The channel is built with a null first argument. serverConfig is always true for messages
    * made this way.
    */
   public ReconfigureMessage(int channel, boolean dictionnary, int wantack, boolean unitack)
   {
      this.channel = new ChannelId(null, channel, dictionnary);
      this.wantack = wantack;
      this.unitack = unitack;
      serverConfig = true;
   }

   /**
    * acktimeout is stored in wantack, and serverConfig is taken from the caller.
    */
   public ReconfigureMessage(ChannelId ch, int acktimeout, boolean unitack, boolean serverConfig)
   {
      this.channel = ch;
      this.wantack = acktimeout;
      this.unitack = unitack;
      this.serverConfig = serverConfig;
   }

   /**
    * Lowers the value by one but never below 2: 5 becomes 4, 3 becomes 2, and 2 stays 2.
    */
   public void decreaseAcktimeout()
   {
      wantack--;
      if (wantack <= 1)
      {
         wantack = 2;
      }
   }

   public String toString()
   {
      return "channel:" + channel + " wantack:" + wantack + " unitack:" + unitack + "serverConfig:" + serverConfig;
   }

   /**
    * channel id used for reconfigure
    */
   public ChannelId channel;
   /**
    * wantack value on the channel
    */
   public int wantack;
   /**
    * wantack on a unit or device level
    */
   public boolean unitack = false;
   /**
    * boolean informing if the configuration relies on
    * server configuration or is just relative to the
    * VADM evolution
    */
   public boolean serverConfig = false;
}
