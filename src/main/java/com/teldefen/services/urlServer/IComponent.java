/*
 * Declares the two UrlServer factory methods that Component implements, one for each except
 * setting.
 */
package com.teldefen.services.urlServer;

public interface IComponent
{
    UrlServer prvUrlServer(String clientName);
    UrlServer prvNEUrlServer(String clientName);
}
