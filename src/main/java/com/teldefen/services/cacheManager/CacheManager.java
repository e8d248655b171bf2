package com.teldefen.services.cacheManager;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

/**
 * Interface with the agent
 * caching sytem.
 *
 * The goal of this component is to interract with the different
 * papiCacheManager instance to apply different action on the cache system.
 * 
 */

abstract public class CacheManager extends Port
{
  /**
   * Return the network connection state known by the Caching System
   *
   * @return true if the network is connected
   */
  public abstract boolean isConnected();

  /**
   * Start or stop the cacheManger
   *
   * @param doIt true to start the cache manager, false otherwise
   */
  public abstract void useCacheManager(boolean doIt);

  /**
   * Purge the cache directory of the Caching System
   *
   * @return true on sucessfull
   */
  public abstract boolean purgeCache();

  /**
   * Synchronize the cache of the Caching System.
   *
   * @return true if the call was successful, false otherwise
   */
  public abstract boolean syncCache();

  /**
   * Erase the cache of the Caching System, keeping the entries
   * matching the given regexp
   *
   * @return true on sucessfull
   */
  public abstract boolean eraseCache(BuffRef regexpKeep);

  /**
   * @copydoc eraseCache
   */
  public abstract boolean eraseCache(String regexpKeep);

  /**
   * NOP
   */
  public void init() {}
}
