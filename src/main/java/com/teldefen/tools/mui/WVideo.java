package com.teldefen.tools.mui;

/**
 * Video widget.  <br>
 * Provides possibility to create Video widget that are associate to a <em>Video</em> resource
 *
 * @see Video
 */
public class WVideo extends Widget {
    /**
     * Null means no video is bound.
     */
    private Video _video = null;    // item

    /**
     * Video widget constructor
     *
     * @param key Unique Key of the WVideo Widget
     * @param app Reference of the application
     * @param width Width of the widget
     * @param height Height of the widget
     * @param typeID TypeID of the widget
     * @param isVisible Visible state true/false
     * @param isEnabled Enabled state true/false
     * @param listener CallbackListener
     * @param callbackMask Set callback type (WCallback)
     * @param imageMask Set imageMask, can be used for frame or size changes | NULL if not used | newW/H & viewFrameW/H applied
     * @param style Set style name | NULL not used
     * @throws WidgetException raise WidgetException
     */
    public WVideo(int key, Application app, int width, int height, int typeID, boolean isVisible, boolean isEnabled,
                  CallbackListener listener, int callbackMask, String imageMask, String style)
            throws WidgetException {

        super(true, key, app, Mui.WidgetType.WVIDEO, callbackMask, width, height, typeID, isVisible, isEnabled, listener, imageMask, style);
    }

    /** Get bind item resource linked to the Video widget
     * @return the item linked to the Video widget
     */
    public Video getVideo() {
        return _video;
    }

    /** Bind an item resource to the Video widget
     * @param video bind resource to the Video widget
     */
    public void setVideo(Video video) {
        // Is not a new video?
        if (video == _video) { return; }

        // Set new item resource
        _video = video;

        // -1 is sent in place of an ID when the video is unbound (null).
        int id = -1;
        if (_video != null) { id = _video.getID(); }

        if (this.isNativeCallsEnabled())
        {
            // The field changes even when native calls are disabled, and the identity check above
            // uses it, so rebinding the same instance later sends nothing.
            this._application.getMuiProxy().setIntegerVideoProperty(this._widgetKey, Mui.SetVideoType.VIDEO_SET.getValue(), id);
        }
    }

}
