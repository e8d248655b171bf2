package com.teldefen.services.carto;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;

/**
 * <code>CartoChart</code> class is the client proxy for <b>CartoChart</b> functionalities.
 *
 * CartoChart's primary purpose is to gather all API called for creating an entire charts style.
 */
public class CartoChart extends Port {
    /**
     * Holds the last value given to setComTimeout so getComTimeout can answer without a native
     * call. It stays -1 until the first setComTimeout, so -1 means this proxy has never set a
     * timeout.
     */
    private int _internalComTimeout = -1;

    /**
     * Package-private, so only classes in this package can create the proxy. This form always
     * leaves _comExcept false.
     */
    CartoChart(String serverName) {
        // Assigned before _initialize, so the flag already holds its final value when the native
        // initialisation runs.
        _comExcept = false;
        _initialize(serverName);
    }

    /**
     * Same as the one-argument constructor, except that the caller chooses the _comExcept value.
     */
    CartoChart(String serverName, boolean _comExcept1) {
        // Set before _initialize, as in the other constructor, so the native call runs with the
        // chosen value.
        _comExcept = _comExcept1;
        _initialize(serverName);
    }

    /*!creates a cartoChart*/
    private native void _initialize(String serverName);

    /*!creates a cartoChart*/
    private native void _init();

    /*!creates a cartoChart*/
    public void init() {
        // Public entry to the private native _init. It only forwards, so the order of init
        // relative to the other native calls is left to the caller.
        _init();
    }

    /**
     * Native half of setComTimeout. It stays private so nothing can change the native timeout
     * without also updating _internalComTimeout.
     */
    private native void _setComTimeout(int comTimeout);

    /**
     * Sets timeout (in milliseconds).
     */
    public synchronized void setComTimeout(int comTimeout) {
        // The store and the native call both run under the object lock, and getComTimeout takes
        // the same lock. A reader therefore never sees the new value before it has been sent. Two
        // concurrent setters cannot interleave, so the stored value always matches the last value
        // sent. The value is not range-checked, so zero or a negative number goes through as
        // given.
        _internalComTimeout = comTimeout;
        // Passes the field rather than the argument. Both are equal here because the field was
        // just assigned under the same lock.
        _setComTimeout(_internalComTimeout);
    }

    /**
     * Gets timeout (in milliseconds).
     */
    public synchronized int getComTimeout() {
        // Reports only what this proxy last sent and does not query the native side. Returns -1 if
        // setComTimeout has never been called on this object.
        return _internalComTimeout;
    }

    /**
     * <code>setClassVisibility(...)</code> is a native function for activating or desactivating the visibility for a specified element class.
     *
     * @param className is a buffRef that holds the class name
     * @param layer is and interger that defined the distance from camera where the layer will be displayed
     * @param minLevel is the minimum level from displaying the elementClass
     * @param maxLevel is the maximum level for displaying the elementClass
     * @param visible is a boolean that defines the elementClass is visible or not
     * @return True if elementClass visibility has been changed, false otherwise
     */
    public native boolean setClassVisibility(BuffRef className, int layer, int minLevel, int maxLevel, boolean visible);

    /**
     * Calling C++ function without BuffRef in the parameter
     */
    public native boolean setClassVisibility(String className, int layer, int minLevel, int maxLevel, boolean visible);

    /**
     * <code>deleteStyles(...)</code> is a native function for deleting all previously created styles for a given layer number.
     *
     * @param className is the name of a classe
     * @param layer is an int that defined the distance from camera where the layer will be displayed
     * @param minLevel is and integer defined the minimum level for displaying the style
     * @return True if the styles were successfully deleted, false otherwise
     */
    public native boolean deleteStyles(BuffRef className, int layer, int minLevel);

    /**
     * Calling C++ function without BuffRef in the parameter
     */
    public native boolean deleteStyles(String className, int layer, int minLevel);

    /**
     * <code>deleteAllStyles(...)</code> is a native function for deleting a the last style that was create for a given layer number.
     *
     * @param className is the name of a classe
     * @param layer is a int that defined the distance from camera where the layer will be displayed
     * @return True if the style was successfully deleted, false otherwise.
     */
    public native boolean deleteAllStyles(BuffRef className, int layer);

    /**
     * Calling C++ function without BuffRef in the parameter
     */
    public native boolean deleteAllStyles(String className, int layer);

    /**
     * <code>setImage(...)</code> is a native function for setting a ppm image  as illustration for the elementClass.
     * <param name="className"> is the name of a classe</param>
     * <param name="layer"> is the Number of the layer where the image will be displayed</param>
     * <param name="minLevel"> is and interger that defined the distance from camera where the layer will be displayed</param>
     * <param name="styleName"> is the name of the style we want set the new image for</param>
     * <param name="priority"> is the priority of the style to choose from for last selected style when the user tries to display the image</param>
     * <param name="imageName"> is the name of the image we want to set</param>
     * <param name="visible"> is a boolean that defines the elementClass is visible or not</param>
     * <returns>True if elementClass image has been changed, false otherwise</returns>
     */
    public native boolean setImage(BuffRef className, int layer, BuffRef styleName, int minLevel, BuffRef imageName, boolean visible, int priority);

    /**
     * Calling C++ function without BuffRef in the parameter
     */
    public native boolean setImage(String className, int layer, String styleName, int minLevel, String imageName, boolean visible, int priority);

    /**
     * <code>setImage(...)</code> overloading with an image id as parameter, is a native function for setting an image as illustration for the elementClass.
     * <param name="className">is the name of a classe</param>
     * <param name="layer"> is the Number of the layer where the image will be displayed</param>
     * <param name="minLevel">is and interger that defined the distance from camera where the layer will be displayed</param>
     * <param name="styleName"> is the name of the style we want set the new image for</param>
     * <returns>True if elementClass image has been changed, false otherwise</returns>
     */
    public native boolean setImage(BuffRef className, int layer, BuffRef styleName, int minLevel, int imageId, int width, int height);

    /**
     * Calling C++ function without BuffRef in the parameter
     */
    public native boolean setImage(String className, int layer, String styleName, int minLevel, int imageId, int width, int height);

    /**
     * Same argument order as the seven-argument image-id overload, with extraValue1 and
     * extraValue2 appended at the end for the native side.
     */
    public native boolean setImage(BuffRef className, int layer, BuffRef styleName, int minLevel, int imageId, int width, int height, int extraValue1, int extraValue2);

    /**
     * String form of the nine-argument overload. className and styleName are plain Strings instead
     * of BuffRef; the order is unchanged.
     */
    public native boolean setImage(String className, int layer, String styleName, int minLevel, int imageId, int width, int height, int extraValue1, int extraValue2);

    /**
     * <code>setFont(...)</code> is a native function for setting the font for the display of a class.
     * <param name="className"> is the name of the class</param>
     * <param name="layer"> is the number of the layer we want to display  </param>
     * <param name="minLevel"> is the distance from camera where the layer will be displayed</param>
     * <param name="styleName"> is the name of a style</param>
     * <param name="fontName"> is the font we want for displaying the class</param>
     * <param name="fontSize"> is the size of the font we want for displaying the class</param>
     * <param name="color"> is the color of the font we want for displaying the class</param>
     * <param name="outlineColor"> is the color of the outlineFont we want for displaying the class</param>
     * <param name="width"> is the width of the outline for the outlineFont</param>
     * <returns>True if  the font of the class has been been successfully changed, false otherwise</returns>
     */
    public native boolean setFont(BuffRef className, int layer, BuffRef styleName, int minLevel, BuffRef fontName, int fontSize, int color, int outlineColor, int width);

    /**
     * Calling C++ function without BuffRef in the parameter
     */
    public native boolean setFont(String className, int layer, String styleName, int minLevel, String fontName, int fontSize, int color, int outlineColor, int width);

    /**
     * <code>setVisibility(...)</code> is a native function for masking a  given class for a specified zoom interval.
     * <param name="className"> is the name of the class</param>
     * <param name="layer"> is the Number of the layer where the class will be displayed</param>
     * <param name="minLevel"> is the distance from camera where the layer will be displayed</param>
     * <param name="styleName"> is the name of a style</param>
     * <param name="priority"> is the priority for selecting a style</param>
     * <param name="maxLevel"> is the Max zoom level the class will be displayed for</param>
     * <param name="visible"> is a boolean that indicates the visibility of the class</param>
     * <returns>True if there class was masked successfully, false otherwise</returns>
     */
    public native boolean setVisibility(BuffRef className, int layer, BuffRef styleName, int minLevel, int maxLevel, int priority, boolean visible);

    /**
     * Calling C++ function without BuffRef in the parameter
     */
    public native boolean setVisibility(String className, int layer, String styleName, int minLevel, int maxLevel, int priority, boolean visible);

    /**
     * <code>addNewStyle(...)</code> is a native function for creating a new style.
     * <param name="className"> the name of the class</param>
     * <param name="layer"> the number of the layer where the class will be displayed</param>
     * <param name="minLevel"> the minimum zoom level for showing the class</param>
     * <param name="styleName"> the name of the style to set</param>
     * <returns>True if the style has been created successfully, false otherwise</returns>
     */
    public native boolean addNewStyle(BuffRef className, int layer, BuffRef styleName, int minLevel);

    /**
     * Calling C++ function without BuffRef in the parameter
     */
    public native boolean addNewStyle(String className, int layer, String styleName, int minLevel);
}
