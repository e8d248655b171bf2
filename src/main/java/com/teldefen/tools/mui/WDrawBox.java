/*
 * A drawing-surface widget that keeps no drawing state of its own: each method forwards one
 * command for this widget's key to the application's Mui proxy, and does nothing at all when
 * native calls are disabled, so anything drawn then is lost. beginDraw and endDraw send begin and
 * end markers as properties, while shapes, images and raw buffers go through the proxy's
 * drawObject, drawBuffer and setBuffer calls.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.std.BuffRef;

public class WDrawBox extends Widget {
    public WDrawBox(int key, Application app, int width, int height, int typeID, boolean isVisible,
            boolean isEnabled, CallbackListener listener, int callbackMask, String imageMask, String style) throws WidgetException {
        super(true, key, app, Mui.WidgetType.WDRAWBOX, callbackMask, width, height, typeID, isVisible, isEnabled,
                listener, imageMask, style);
    }

    /**
     * The clear flag is sent as the boolean value of the BEGIN_DRAW property.
     */
    public void beginDraw(boolean clear)
    {
        if(isNativeCallsEnabled())
            _application.getMuiProxy().setBooleanProperty(_widgetKey, Mui.PropertyType.BEGIN_DRAW.getValue(), clear);
    }

    public void endDraw()
    {
        if(isNativeCallsEnabled())
            _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.END_DRAW.getValue(), 0);
    }

    /**
     * Uses the same drawObject call as the shapes, with the second point sent as 0, 0.
     */
    public void setPixel(int x, int y)
    {
        if(isNativeCallsEnabled())
            _application.getMuiProxy().drawObject(_widgetKey, Mui.DrawObjectType.PIXEL.getValue(), x, y, 0, 0);
    }

    /**
     * Both corners are passed on unchanged; no ordering or clipping is done here.
     */
    public void drawRectangle(int x1, int y1, int x2, int y2)
    {
        if(isNativeCallsEnabled())
            _application.getMuiProxy().drawObject(_widgetKey, Mui.DrawObjectType.RECTANGLE.getValue(), x1, y1, x2, y2);
    }

    /**
     * Differs from drawRectangle only by the RECTANGLE_FULL type.
     */
    public void fillRectangle(int x1, int y1, int x2, int y2)
    {
        if(isNativeCallsEnabled())
            _application.getMuiProxy().drawObject(_widgetKey, Mui.DrawObjectType.RECTANGLE_FULL.getValue(), x1, y1, x2, y2);
    }

    public void drawLine(int x1, int y1, int x2, int y2)
    {
        if(isNativeCallsEnabled())
            _application.getMuiProxy().drawObject(_widgetKey, Mui.DrawObjectType.LINE.getValue(), x1, y1, x2, y2);
    }

    /**
     * Sends DRAW_IMAGE with the source box fields all 0.
     */
    public void drawImage(int x, int y, String filename)
    {
        if(isNativeCallsEnabled())
            _application.getMuiProxy().drawBuffer(_widgetKey, 0, Mui.DrawBufferType.DRAW_IMAGE.getValue(), x, y, 0, 0, 0, 0, filename);
    }
    
    /**
     * Sends DRAW_IMAGE_BOX with fromx, fromy, width and height as the source box.
     */
    public void drawImage(int x, int y, String filename, int fromx, int fromy, int width, int height)
    {
        if(isNativeCallsEnabled())
            _application.getMuiProxy().drawBuffer(_widgetKey, 0, Mui.DrawBufferType.DRAW_IMAGE_BOX.getValue(), x, y, fromx, fromy, width, height, filename);
    }

    /**
     * Goes through setBuffer, not drawBuffer, and passes both buffer references as given.
     */
    public void drawBuffer(int x, int y, int width, int height, BuffRef buff, BuffRef alphaBuff)
    {
        if(isNativeCallsEnabled())
            _application.getMuiProxy().setBuffer(_widgetKey, x, y, width, height, buff, alphaBuff);
    }
}
