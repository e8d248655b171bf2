/*
 * Identifies a message channel by number, optional name and a flag that marks dictionary ids.
 * Equality compares names when both sides have one, and otherwise compares number and flag. The
 * two-argument constructor resolves a dictionary id through DynamicChannel.
 */
package com.teldefen.services.messageGate;

import java.io.Serializable;

class ChannelId implements Serializable {

	private static final long serialVersionUID = -7108356767168693544L;

	private String channel = null;
	private int channelid;
    private boolean dictionary;

    ChannelId(String ch, int channelid, boolean dic)
    {
        this.channel = ch;
        this.channelid = channelid;
        this.dictionary = dic;
    }

    /**
     * Copies whatever dictionary2channel returns. With no mapping that is this same object, so the
     * name stays null.
     */
    ChannelId(int channelid, boolean dic)
    {
    	this.channelid = channelid;  
        this.dictionary = dic;
        
        ChannelId tmp = DynamicChannel.getInstance().dictionary2channel(this);
        if (tmp != null)
        {
        	this.channel = tmp.channel;
        	this.channelid = tmp.channelid;
        	this.dictionary = tmp.dictionary;
        }
    }

    public int id() {
        return channelid;
    }

    public String channel() {
        return channel;
    }

    public void channel(String c) {
        this.channel = c;
    }

    public boolean dictionary() {
        return dictionary;
    }

    /**
     * The flag adds 0x1000, above the largest id DynamicChannel accepts (0xFFF). Plain id 5
     * therefore hashes to 5 and dictionary id 5 hashes to 4101.
     */
    public int hashCode()
    {
    	return channelid + (dictionary ? 0x1000 : 0);
    }
    
    public boolean equals(Object obj)
    {
    	if (obj == null)
    		return false;
    	
        if(super.equals(obj))
            return true;
        
        if((obj instanceof ChannelId))
        {
            ChannelId o = (ChannelId)obj;
            // When both sides have a name, only the names count. For example, "a"/3 equals "a"/9,
            // while unnamed 3 equals 3 only if both flags also match.
            if (o.channel != null && channel != null)
            	return o.channel.equals(channel);
            else
            	return (channelid == o.id() && dictionary == o.dictionary());
        }
        
        return false;
    }
    
    public String toString()
    {
        return "[Channel:'" + channel + "' ChannelId:'" + channelid + "' dictionary:'" + dictionary + "']";
    }
}
