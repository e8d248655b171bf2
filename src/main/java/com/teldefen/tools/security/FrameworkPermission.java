package com.teldefen.tools.security;

import java.security.BasicPermission;
import java.security.Permission;

/**
 * The {@link FrameworkPermission} class is created to provide a generic system security policy.
 * The main purpose of this is to provide a simple way to set a constraint to limit the access of a resource.
 * <pre>
 * Grammar looks like this:
 * {@code java.security.BasicPermission} extension.
 * The target name is the access policy name.
 * There is no actions list.
 * </pre>
 */
public final class FrameworkPermission extends BasicPermission {
    /**
     * For serialization purpose, this is the UID associated with the class.
     */
    private static final long serialVersionUID = 1488113391910856960L;

    /**
     * Set when the singleton is built during class initialization. A security manager installed
     * later is not seen by checkPermission.
     */
    private static java.lang.SecurityManager _securityManager = null;
    /**
     * This must stay below _securityManager. Static initializers run in order, so the
     * constructor's assignment is not overwritten by the null initializer.
     */
    private static FrameworkPermission _instance = new FrameworkPermission();

    /**
     * Query the unique permission instance of the class.
     *
     * @return {@link FrameworkPermission} Security permission reference.
     */
    public static FrameworkPermission getInstance() {
        return _instance;
    }

    /*! \brief Empty constructor (private)
     *
     * The constructor is created to define the permission access constraint.
     * The constructor is private to prevent for multiple instance, by default
     * there will be a single instance.
     *
     * @related FrameworkPermission
     * @related `java.lang.SecurityManager`
     */
    private FrameworkPermission() {
        super("FrameworkPermission");
        // Get reference to current security manager.
        _securityManager = java.lang.System.getSecurityManager();
    }

    /*! \brief Checks if the current permission is present.
     *
     *
     * Used to check permission by getting the singleton of {@link FrameworkPermission}
     * and using the permission reference to check against the current security manager
     * for permission access.
     *
     * @related FrameworkPermission
     * @related `java.lang.SecurityManager`
     */
    public static void checkPermission() {
        // With no security manager at class load, the check is skipped and every caller passes.
        if (_securityManager != null) {
            // Check for permission.
            _securityManager.checkPermission(FrameworkPermission.getInstance());
        }
    }

    /*! \brief Checks if the current permission implies the other one.
     *
     * @param permission permission reference to check against
     *
     * @return true if `permission` is a {@link FrameworkPermission}, false otherwise
     */
    @Override
    public boolean implies(Permission permission) {
        // Any FrameworkPermission implies any other, whatever its name.
        if (permission instanceof FrameworkPermission) {
            return true;
        }
        return false;
    }

    /*! \brief Returns the actions list.
     * By default, the {@link FrameworkPermission} constraint does not define
     * any actions. Retuns an empty string.
     *
     * @return an empty string
     */
    @Override
    public String getActions() {
        return "";
    }

    /*! \brief Overrided, compares this object with `obj`.
     *
     * @param obj the object to compare with.
     *
     * @return true if `obj` is an instance of {@link FrameworkPermission}.
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Equality ignores the name. BasicPermission hashes by name, which is always
        // "FrameworkPermission" here, so equal objects keep equal hash codes.
        if (obj instanceof FrameworkPermission) {
            return true;
        }
        return false;
    }

    /*! \brief Overrided, Compute the hash code of the object.
     *
     * @related `java.lang.Object`
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

}
