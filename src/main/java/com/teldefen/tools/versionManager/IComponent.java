/*
 * Declares the two factory methods that hand out version-manager ports, one per client name.
 */
package com.teldefen.tools.versionManager;


public interface IComponent {

    VersionManager prvVersionManager (String clientName);

    VersionManager prvNEVersionManager (String clientName);

}
