package com.teldefen.services.cacheManager;

/**
 * Entry points other components use to obtain the CacheManager interface.
 */
public interface IComponent
{
    /**
     *  private interface access
     *  @param clientName  client component name.
     */
    public CacheManager prvCacheManager (String clientName);

    /**
     *  non-private interface access
     *  @param clientName  client component name.
     */
    public CacheManager prvNECacheManager (String clientName);

}
