package com.teldefen.javaImpl.connection;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * MDI implementation of Connection interface 
 */
public interface ConnectionImpl extends Connection
{
    /**
     * sets parameters of Connection
     * @param parameters
     * @param timeout
     * @param breakException
     * @throws IOException
     */
    public void setParams(String parameters, int timeout, boolean breakException)
    																throws IOException;
    /**
     * initializes communication
     * @return true if communication is initialized
     * @throws IOException if device cannot be opened
     */
    public boolean open() throws IOException;
}
