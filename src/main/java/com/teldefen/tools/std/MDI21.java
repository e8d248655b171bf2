/*
 * Gathers fixed protocol values: integer codes for data kinds and acknowledgement modes, a closed
 * set of message acknowledgement instances, a reference timestamp, and a debug formatter that
 * renders a BuffRef as its length and decimal byte values.
 */
package com.teldefen.tools.std;

public final  class MDI21{
	
	/**
	 * Codes run from 0 to 16 without gaps; they are plain ints, so nothing rejects values outside
	 * that range.
	 */
	public static class MD_Data {
		public static final int MD_Data_PR_NOTHING     = 0;
		public static final int MD_Data_PR_transport   = 1;
		public static final int MD_Data_PR_header      = 2;
		public static final int MD_Data_PR_headerack   = 3;     
		public static final int MD_Data_PR_disconnect  = 4;
		public static final int MD_Data_PR_ping        = 5;
		public static final int MD_Data_PR_basevalue   = 6;
		public static final int MD_Data_PR_message     = 7;
		public static final int MD_Data_PR_messageack  = 8;
		public static final int MD_Data_PR_reconfiguremsg=9;
		public static final int MD_Data_PR_trackingdata=10;
		public static final int MD_Data_PR_trackingack =11;
		public static final int MD_Data_PR_reconfiguretrk=12;
		public static final int MD_Data_PR_filestart      =13;
		public static final int MD_Data_PR_filepart       =14;
		public static final int MD_Data_PR_fileack        =15;
		public static final int MD_Data_PR_reserved       =16;		
	}
	

	
	public static class MD_Wantack {
		public static final int MD_Wantack_PR_NOTHING = 0;
		public static final int MD_Wantack_PR_none    = 1;
		public static final int MD_Wantack_PR_all0    = 2; /* 0 second  */
		public static final int MD_Wantack_PR_all10   = 3; /* 10 seconds */
		public static final int MD_Wantack_PR_all30   = 4; /* 30 seconds */
		public static final int MD_Wantack_PR_all60   = 5; /* 60 seconds */
		public static final int MD_Wantack_PR_all100  = 6; /* 100 seconds */
		public static final int MD_Wantack_PR_all200  = 7; /* 200 seconds */
		public static final int MD_Wantack_PR_all300  = 8; /* 300 seconds */
	}
	
        
        /**
         * The private constructor limits the type to the three instances below, so they can be
         * compared by reference; value() gives 0, 1 or 2.
         */
        public static final class MD_Message_Ack{
            private int _value;
            private MD_Message_Ack(int v){
                _value = v;
            }
            
            public int value(){ return _value; }
            public static final MD_Message_Ack ACK = new MD_Message_Ack(0);
            public static final MD_Message_Ack NACK = new  MD_Message_Ack(1);
            public static final MD_Message_Ack BAD_CHANNEL = new MD_Message_Ack(2);            
        }
        
        public final static int MD_REF_TIMESTAMP = 1262304000;		

        /**
         * Prints the full length, then at most the first 1024 bytes as unsigned decimals each
         * followed by a comma; bytes 0x41 and 0xFF give "[2] <65,255,>". getBytes(1024) returns a
         * copy, so the buffer is not changed.
         */
        public static String MD_print_buff(BuffRef pkt){
            StringBuilder sb = new StringBuilder();
            sb.append('[').append(pkt.length()).append(']').append(' ');
            sb.append('<');
            for(int i =0;i<pkt.length();i++){
                if(i>=1024) {
                    break;
                }
                sb.append(pkt.getBytes(1024)[i]&0x000000FF).append(',');
            }
            sb.append('>');
            return sb.toString();
        }
}
