package com.teldefen.tools.mui;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * _list holds the picture names in the order sent to the library, so an index here means the same
 * picture there.
 */
public class WGauge extends Widget {

    private final Vector<String> _list = new Vector<>();
    private String _icon;

    public WGauge(int key, Application app, int width, int height, int typeID, boolean isVisible,
            boolean isEnabled, CallbackListener listener, int callbackMask, String imageMask, String style, String icon,
            String gaugePictures, int gaugePictureIndex
    ) throws WidgetException {
        // Pictures must be added before the index is set, since setCurrentPicture checks the index
        // against _list. In the other order, the initial index would always be ignored.
        super(true, key, app, Mui.WidgetType.WGAUGE, callbackMask, width, height, typeID, isVisible, isEnabled, listener, imageMask, style);
        setIcon(icon);
        setGaugePictures(gaugePictures);
        setCurrentPicture(gaugePictureIndex);
    }

    public String getIcon()
    {
        return _icon;
    }

   /**
    * Used to show an icon on the gauge
    * @param filename the filename of the picture. Can be null to remove current picture 
    */
    public void setIcon(String filename)
    {
        // An empty name counts as null. REMOVE_PICTURE is sent even when no icon was set.
        if(filename == null || filename.length() == 0)
        {
            _icon = null;
            if(isNativeCallsEnabled())
                _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.REMOVE_PICTURE.getValue(), 0);
            return;
        }

        // The name is resent only when it changes.
        if(_icon == null || !_icon.equals(filename))//Not same pictures so update libray 
        {
            _icon = filename;
            if(isNativeCallsEnabled())
                _application.getMuiProxy().setStringProperty(_widgetKey, Mui.PropertyType.PICTURE.getValue(), _icon);
        }
    }

   /**
    * Used to add a picture to the list of gauge pictures
    * @param filename the filename of the picture    
    */
    public void addPicture(String filename)
    {
        if(filename == null || filename.length() == 0)
            return;

        // Duplicates are neither rejected nor merged, so the same file added twice takes two
        // indexes.
        if(isNativeCallsEnabled())
            _application.getMuiProxy().setStringProperty(_widgetKey, Mui.PropertyType.ADD_PICTURE.getValue(), filename);

        _list.add(filename);
    }
    
   /**
    * Used to remove the list of pictures availables
    * @see #addPicture(String)
    */
    public void clear()
    {
        if(isNativeCallsEnabled())
            _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.REMOVE_ALL_PICTURES.getValue(), 0);

        _list.clear();
    }

   /**
    * Used tho force changing the picture to the one described by index
    * @param index the index
    */
    public void setCurrentPicture(int index)
    {
        // An out-of-range index is ignored: with 3 pictures, index 3 or -1 does nothing.
        if(index < 0 || index >= _list.size())
            return;

        if(isNativeCallsEnabled())
            _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.DISPLAY_PICTURE_INDEX.getValue(), index);
    }

   /**
    * Used to change the index depending the filename given
    * @param filename the filename to set
    */
    public void setCurrentPicture(String filename)
    {
        if(filename == null || filename.length() == 0)
            return;

        // With duplicate names, the first occurrence wins.
        int index = _list.indexOf(filename);
        if(index < 0)
            return;
        if(isNativeCallsEnabled())
            _application.getMuiProxy().setIntegerProperty(_widgetKey, Mui.PropertyType.DISPLAY_PICTURE_INDEX.getValue(), index);
    }

    /**
     * Called by the constructor to add gauge pictures
     * @param gaugePictures : List of picture separate by ;
     */
    private void setGaugePictures(String gaugePictures)
    {
        if(gaugePictures == null)
            return;

        // StringTokenizer skips empty tokens, so "a;;b" adds two pictures and "" or ";" adds none.
        StringTokenizer st = new StringTokenizer(gaugePictures, ";");
        while (st.hasMoreTokens()) {
            String pic = st.nextToken();
            this.addPicture(pic);
        }
    }
}
