package com.teldefen.services.carto;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;

/**
 * <code>CartoDisplay</code> class is the client proxy for <b>CartoDisplay</b>
 * functionalities.
 * <p>
 * CartoDisplay's primary purpose is to allow to customized add relevant
 * elements to the map (not the way they are displayed -> API for this purpose
 * are in CartoHTML package.
 * <p>
 * <b>What's an element? Why to set an element visibility?</b>
 * An element is a point, a segment, a polygon or a path add by the client over the map.
 * No elements are displayed when Browser starts.</b>
 * To set the visibility of an element there are 3 levels of hierarchy:
 * <ul>
 * <li>At Class Level</>
 * <li>At Element Level<
 * </ul>
 * The element class is the logical id (as a B string) assign by the client to an element.
 * The element id is a id that is return by the server (and never changed). This id is
 * used for deleting, updating, moving or querying an element.
 *
 * That one of the most efficient way of identify an element.
 */
public class CartoDisplay extends Port {
    /**
     * Last timeout set through this proxy, or -1 if none has been set yet. Only setComTimeout
     * changes it.
     */
    private int _internalComTimeout = -1;

    /**
     * Package-private, so proxies are created only from within this package. This form always
     * passes _comExcept as false.
     */
    CartoDisplay(String serverName) {
        // Set before _initialize so the native initialisation already runs with this flag value.
        _comExcept = false;
        _initialize(serverName);
    }

    /**
     * Same as the one-argument constructor, with the _comExcept value chosen by the caller.
     */
    CartoDisplay(String serverName, boolean _comExcept1) {
        // Kept ahead of _initialize for the same reason as in the other constructor.
        _comExcept = _comExcept1;
        _initialize(serverName);
    }

    /**
     * Called only from the constructors, once per proxy, with the server name the proxy was built
     * for.
     */
    private native void _initialize(String serverName);

    /**
     * Initializes interface methods
     */
    private native void _init();

    /**
     * Public entry to the private native _init. It forwards without checks, so when to call it
     * relative to the element calls is up to the caller.
     */
    public void init() {
        // Each proxy class in this package has its own _init; calling init here affects only this
        // CartoDisplay object.
        _init();
    }

    /**
     * Sets timeout (in milliseconds).
     */
    private native void _setComTimeout(int comTimeout);

    /**
     * Sets timeout (in milliseconds).
     */
    public synchronized void setComTimeout(int comTimeout) {
        // Store then forward under the object lock. getComTimeout holds the same lock, so it never
        // returns a value that has not yet been passed to _setComTimeout. No range check is made;
        // zero or negative values are forwarded as given.
        _internalComTimeout = comTimeout;
        // Forwards the field just written instead of the argument; within this lock the two are
        // equal.
        _setComTimeout(_internalComTimeout);
    }

    /**
     * Gets timeout (in milliseconds).
     */
    public synchronized int getComTimeout() {
        // Returns the locally kept copy only. Before any setComTimeout it is -1, not a value read
        // from the native side.
        return _internalComTimeout;
    }

    /**
     * This API allows the client to create an element class.
     * <p>
     * If the class already exists (in the framework tree), it
     * adds the client to the users' list (and , in addition,
     * return the elementClassId.
     * </p>
     * <p>
     * Note that,
     * <ul>
     *      <li>elementClassRef can't be set to null (else an exception will be thrown)</>
     *      <li>elementClassRef can't be empty (else an exception will be thrown)</>
     *      <li>clientName is an internal logical class element id HOWEVER
     *      to display an element, the client MUST call the createXXXelement call.</>
     * </ul>
     * This function doesn't display anything except in debug.
     * </p>
     * <p> See Also @setElementClassVisibility, @updateElement </p>
     */
    public native int createElementClass(int layer, BuffRef elementClassName);

    /**
     * This a overloaded function for calling createElementClass with a String
     * parameter.
     */
    public native int createElementClass(int layer, String elementClassName);

    /**
     * This API allows the client to get an element class.
     * <p>
     * If the class already exists (in the framework tree), this class
     * return the elementClassId.
     * </p>
     */
    public native int getElementClass(BuffRef elementClassName);

    /**
     * This a overloaded function for calling getElementClass with a String
     * parameter.
     */
    public native int getElementClass(String elementClassName);

    /**
     * This API allows the client to delete an element class.
     * <p>
     * If the class doesn't exist, it is noop
     * </p>
     * <p>
     * If there's a non null element class, it is recursive (except for
     * elements created with the client, at leaf level, not yet deleted)
     * </p>
     * <p>
     * See Also @getElementClass
     * </p>
     */
    public native boolean destroyElementClass(int elementClassId);

    /**
     * This API allows the client to add a segment to the list
     * of managed elements.
     * <p>
     * The name of the element MUST be unique (elementRef can't be set to null  and can't
     * be empty (except an exception will be throw)), then startX and startY are the coordinates
     * of the start point whereas finalX and finalY are the coordinates of the end point.
     * </p>
     * <p>This function return the element id>= 0 of the newly created element.
     * If not, the return value is set to -1.
     * </p>
     * <p>
     * To display the element on the screen, the visibility MUST be set to true.
     * The default behavior is (when creating an element), visibility set to false.
     * </p>
     * <p> See Also
     * @getBoundingRectangleInLocations, @updateElement
     * @setElementsClassVisibility, @setElementVisibility<p>
     */
    public native int createLineElement(int elementClassId, int startX, int startY, int finalX, int finalY);

    /**
     * This API allows the client to add a circle (centered on a point) to the list
     * of of managed elements.
     * <p>
     * The name of the element MUST be unique (elementRef can't be set to null  and can't
     * be empty (except an exception will be throw)), then startX and startY are the coordinates
     * of the start point whereas finalX and finalY are the coordinates of the end point.
     * </p>
     * <p>
     * radius is a int, strictly superior to 0.
     * The unit of the radius is in meters.
     * </p>
     * <p>
     * This function return the element id>= 0 of the newly created element
     * if not, the return value is set to -1.
     * </p>
     * To display the element on the screen, the visibility MUST be set to true.
     * The default behavior is (when creating an element), visibility set to false.
     * </p>
     * <p> See Also
     * @getBoundingRectangleInLocations, @updateElement<p>
     */
    public native int createCircleElement(int elementClassId, int centerX, int centerY, int radiusInMeters);

    /**
     * This API allows the client to add a route to the list
     * of of managed elements. The layout of the path are in the pathRef.
     * The order of the values for the path array is:
     * <ul><li>xStart point 1</li></ul>
     * <ul><li>yStart point 1</li></ul>
     * <ul><li>xStart node 1</li></ul>
     * <ul><li>yStart node 1</li></ul>
     * <ul><li>...</li></ul>
     * <ul><li>end of path x</li></ul>
     * <ul><li>end of path y</li></ul>
     * <p>
     * The position of the elementRef MUST be unique (can't be set to null (except), can't
     * be empty. Finally, the font id of the icon that is set to display on the upper left
     * of the bulle must be a valid font id.
     * </p>
     * <p>
     * This function return the element id>= 0 of the newly created element,
     * == -1 if not.
     * To display the element on the screen, the client can involves the set visibility function.
     * The default behavior is (when creating an element), visibility set to false.
     * </p>
     * <p>
     * See Also @get/setElementVisibility, @set/getElementVisibility, @update
     * @getBoundingRectangleInLocations, @destroyElement, @setElementDisplayMode
     * @clearSelectedElements, @selectElements, @getSelectedElements<p>
     */
    public native int createRouteElement(int elementClassId, int elementId, int startX, int startY);

    /**
     * This API allows the client to add a route to the list
     * of managed elements.
     * <p>
     * The layout of the path are in the pathRef. The order
     * of the values for the path array is:
     * <ul><li>xStart point 1</li></ul>
     * <ul><li>yStart point 1</li></ul>
     * <ul><li>...</li></ul>
     * <ul><li>end of path x</li></ul>
     * <ul><li>end of path y</li></ul>
     * </p>
     * <p>
     * The name of the element MUST be unique (elementRef can't be set to null  and can't
     * be empty (except an exception will be throw)).
     * </p>
     * <p>
     * This function return the element id>= 0 of the newly created element,
     * if not, the return value is set to -1.
     * </p>
     * To display the element on the screen, the visibility MUST be set to true.
     * The default behavior is (when creating an element), visibility set to false.
     * </p>
     * <p>
     * See Also @get/setElementVisibility, @set/getElementVisibility, @update
     * @getBoundingRectangleInLocations, @destroyElement, @setElementDisplayMode
     * @clearSelectedElements, @selectElements, @getSelectedElements<p>
     */
    public native int createRouteElement(int elementClassId, int fontId, int layoutRef, int pathRef, int fontOffsetX, int fontOffsetY);

    /**
     * This API allows the client to add a polygon to the list
     * of of managed elements.
     * <p>
     * The name of the element MUST be unique (elementRef can't be set to null  and can't
     * be empty (except an exception will be thrown)).
     * The pointAndValuesArrayRef is the new content for the element: the order for the array values
     * is:
     * <ul><li>number of points</li></ul>
     * <ul><li>x position of the first point</li></ul>
     * <ul><li>y position of the first point</li></ul>
     * <ul><li>x position of the second point</li></ul>
     * <ul><li>y position of the last point</li></ul>
     * If the position of the first point is different than the last one, the polygon will be closed
     * automatically.
     * </p>
     * <p>
     * This function return the element id>= 0 of the newly created element,
     * == -1 if not.
     * To display the element on the screen, the client can involves the set visibility function.
     * The default behavior is (when creating an element), visibility set to false.
     * </p>
     * <p>
     * See Also
     * @setElementVisibility, @getElementVisibility, @updateElement
     * @destroyElement, @setElementDisplayMode
     * @clearSelectedElements, @selectElements, @getSelectedElements<p>
     */
    public native int createPolygonElement(int elementClassId, int numberOfPoints);

    /**
     * This API allows the client to set a position of a polygon point to the list
     * of of managed elements.
     * <p>
     * The name of the element MUST be unique (elementRef can't be set to null  and can't
     * be empty (except an exception will be thrown)).
     * </p>
     * <p>
     * This function return the element id>= 0 of the newly created element,
     * == -1 if not.
     * To display the element on the screen, the client can involves the set visibility function.
     * The default behavior is (when creating an element), visibility set to false.
     * </p>
     * <p>
     * See Also
     * @setElementVisibility, @getElementVisibility, @updateElement
     * @destroyElement, @setElementDisplayMode@clearSelectedElements
     * @selectElements, @getSelectedElements<p>
     */
    public native boolean setPolygonPoint(int pathIndex, int pathLength, int firstPointXRef, int firstPointYRef);

    /**
     * This API allows the client to delete an element from the list
     * of managed elements. The element to delete is indicated by its id.
     * If the id is not found, the API doesn't do anything.
     * <p>
     * Note also that after deleting an element, no default values come back to the set.
     * Also, the client has to manage manually and ONLY itself the content of the list of elements
     * it created.
     * </p>
     * <p>
     * << WARNING: >>The ID is not managed by the client but by the server.
     * </p>
     */
    public native boolean destroyElement(int elementId);

    /**
     * This API allows the client to set the visibility of an element
     * of the given element class.
     * <p>
     * You can't   create an element  using an inexistant class but you can
     * delete an element class that has elements using.
     * </p>
     * <p>
     * Note that,
     * <ul>
     *      <li> the elementId MUST exists (else an exception will be thrown) </li>
     *      <li> if the visibility flag is already set to visibility, the call is a non-op</li>
     * </ul>
     * This function doesn't display anything except in debug.
     * </p>
     * <p>
     * See Also @setElementClassVisibility, @updateElementClass/Element.
     * </p>
     */
    public native boolean setElementVisibility(int elementId, boolean visible);

    /**
     * This API allows the client to read the visibility of an element
     * of the given element class.
     * <p>
     * You can't   create an element  using an inexistant class but you can
     * delete an element class that has elements using.
     * </p>
     * <p>
     * Note that that the elementId MUST exists (else an exception will be thrown).
     * </p>
     * <p>
     * See Also @setElementVisibility
     * </p>
     */
    public native boolean getElementVisibility(int elementId, BoolRef visible);

    /**
     * This API allows the client to set the visibility of an element
     * of the given element class.
     * <p>
     * You can't   create an element  using an inexistant class but you can
     * delete an element class that has elements using.
     * </p>
     * <p>
     * Note that,
     * <ul>
     *      <li> the flag MUST be set to either true or false.</li>
     *      <li> if the visibility flag is already set to visibility, the call is a non-op</li>
     *      <li> Only the owner of the class can set the visibility of the class</li>
     *      <li> If the class didn't exist in the framework server, (i.e. it has been deleted)
     *      this function is non-op.</li>
     * </ul>
     * This function doesn't display anything except in debug.
     * </p>
     * <p>
     * See Also @createElementClass, @updateElementClass/Element.
     * </p>
     */
    public native boolean setElementClassVisibility(int elementClassId, boolean visible);

    /**
     * This API allows the client to set the label of an element
     * of the given element class.
     * <p>
     * You can't   create an element  using an inexistant class but you can
     * delete an element class that has elements using.
     * </p>
     * <p>
     * Note that,
     * <ul>
     *      <li> the elementId MUST exists (else a exception will be thrown) </li>
     *      <li> the name can't be empty or set to be null (else a exception will be thrown) </li>
     *      <li> the name can't be the empty string (else a exception will be thrown)</li>
     * </ul>
     * This function doesn't display anything except in debug.
     * </p>
     * <p>
     * See Also @setClassLabel, @updateElementClass/Element.
     * </p>
     */
    public native boolean setElementLabel(int elementId, BuffRef elementName);

    /**
     * This an overloaded function for calling setElementLabel with a String
     * parameter.
     */
    public native boolean setElementLabel(int elementId, String elementName);

    /**
     * This API allows the client to set the display mode of an element
     * of the given element class.
     * <p>
     * Note that the elementId MUST exists (else a exception will be thrown).
     * This function doesn't display anything except in debug.
     * </p>
     */
    public native boolean setElementDisplayMode(int elementId, int mode);

    /**
     * This API allows the client to select elements that currently
     * intersects a it's visibility zone (a 2D rectangle).
     * <p>
     * The rectangle is defined by 2 2D-points, (xLowerLeft, yLowerLeft)
     * and (xUpperRight, yUpperRight) for the LowerLeft and UpperRight points.
     * </p>
     * <p>
     * By the default, the selection mode is set to CA_USER.
     * </p><p>
     * To add a the new set of elements, the selection mode may be set
     * to ADD_SELECTION.
     * </p><p>
     * To remove the new set of elements from the selection, selection mode may be set
     * to REMOVE_SELECTION.
     * That latter event raises a event (CA_AVAILABLE) that can be
     * set and receive from a callback or get from a getter.
     * </p><p>
     * After calling that function, the number of selected elements
     * can be read with @getSelectedElementsNumber.
     *  See Also @clearSelectedElements & @getIthSelectedElement.
     */
    public native boolean selectElements(int topLeftX, int topLeftY, int bottomRightX, int bottomRightY, int selectionMode);

    /**
     * This API allows to clear the selected elements.
     * <p>
     * See Also @selectElements & @getIthSelectedElement & @getSelectedElementsNumber.
     */
    public native boolean clearSelectedElements();

    /**
     * Gets the number of selected elements.
     * <p>
     * After calling the function selectElements, the return value contains the total number
     * of selected elements otherwise, 0.
     */
    public native int getSelectedElementsNumber();

    /**
     * Gets the next selected element.
     */
    public native int getIthSelectedElement();

    /**
     * Set the color in RGBA and in hexa for the text of the label element.
     * The user can choose here, the color for the specific text class.
     */
    public native boolean setLabelColor(int elementId, int rgba, int rgdaOutlineColor);

    /**
     * This API allows the client to update an element.
     * <p>
     * Note that that the elementId MUST exists (else an exception will be thrown).
     * </p>
     */
    public native boolean updateElement(int elementId, int updateFlags);
}
