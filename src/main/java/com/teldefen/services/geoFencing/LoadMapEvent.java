/*
 * Callback that loadMap() invokes on each registered listener whenever it rebuilds the maps.
 */
package com.teldefen.services.geoFencing;

import java.util.EventListener;

interface LoadMapEvent extends EventListener
{
   void mapReloadEvent();
}
