/*
 * Java front for native user-interface calls. Apart from init and the timeout accessors, every
 * public operation is a native method with no Java body, so argument checking, blocking and
 * threading are settled on the native side. The package-private constructors set the inherited
 * _comExcept flag and then run _initialize with the client name, so only code in this package can
 * create a proxy. Most text-taking operations are declared twice, once with BuffRef and once with
 * String arguments in the same order. Results come back as int return values or through IntRef and
 * BuffRef holders, and the only Java-side state is the last timeout set, guarded by the instance
 * lock.
 */
package com.teldefen.tools.mui;

import com.teldefen.tools.cpn.Port;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

/**
 * MuiProxy class definition.
 */
public class MuiProxy extends Port
{
  //..........................................................................
  // definition
  //..........................................................................

  private int _internalComTimeout = -1;

  //..........................................................................
  // constructor
  //..........................................................................

  MuiProxy ( String clientName )
  {
    // The one-argument form always sets _comExcept to false, assigning it before _initialize so
    // the flag already holds its value when native setup runs.
    _comExcept = false;
    _initialize(clientName);
  }

  /**
   * Same setup, but the caller chooses the _comExcept value.
   */
  MuiProxy ( String clientName, boolean except )
  {
    _comExcept = except;
    _initialize(clientName);
  }

  /**
   * Private native setup that each constructor calls as its last step and nothing else in this
   * class calls, so it runs exactly once per proxy.
   */
  private native void _initialize ( String clientName );

  //..........................................................................
  // private/public methods
  //..........................................................................

  private native void _init ();

  /**
   * Public wrapper for the private native _init. It adds no lock and no checks, and neither
   * constructor calls it.
   */
  public void init ()
  {
    _init();
  }


  /**
   * Only setComTimeout calls this native setter, which keeps _internalComTimeout in step with the
   * value passed down.
   */
  private native void _setComTimeout ( int comTimeout );

  /**
   * Stores the value first and then forwards it, both under the instance lock, so a concurrent
   * getComTimeout cannot run between the two steps. No range check is made, so zero or negative
   * values pass through unchanged.
   */
  public synchronized void setComTimeout ( int comTimeout )
  {
    _internalComTimeout = comTimeout;
    _setComTimeout(_internalComTimeout);
  }

  /**
   * Returns the Java-side copy rather than asking native code, and before the first setComTimeout
   * call it is the initial -1.
   */
  public synchronized int getComTimeout()
  {
    return _internalComTimeout;
  }


  /**
   * Returns an int from native code, and this form and the String form below take the name and the
   * path in the same order.
   */
  public native int registerApplication ( BuffRef applicationName,
                                          BuffRef applicationPath );

  public native int registerApplication ( String applicationName,
                                          String applicationPath );

  /**
   * The caller supplies both an appKey and a viewKey and still gets an int back, and the Java side
   * checks neither key.
   */
  public native int createView ( int appKey,
                                 int viewKey,
                                 BuffRef viewName );

  public native int createView ( int appKey,
                                 int viewKey,
                                 String viewName );

  /**
   * Argument order is viewKey then linkedViewKey, and neither key is checked here.
   */
  public native void linkViews ( int viewKey,
                                 int linkedViewKey );

  /**
   * Selects a view by key, while showViewOfGroup below selects one by group name.
   */
  public native void showView ( int viewKey );

  public native void showViewOfGroup ( BuffRef groupName );

  public native void showViewOfGroup ( String groupName );

  /**
   * Takes a view key, a widget type and a position and returns an int. createAndConfigureWidget,
   * declared further down, takes a parentKey instead and adds visible, enabled, name and text in
   * the same call.
   */
  public native int createWidget ( int viewKey,
                                   int widgetType,
                                   int x,
                                   int y );

  /**
   * Takes only the widget key, while removeWidget below also needs the parent key.
   */
  public native void deleteWidget ( int widgetKey );

  public native void removeWidget ( int widgetKey,
                                    int parentKey );


  /**
   * The popup flag and its timeout are always sent together in one call.
   */
  public native void setPopup ( int widgetKey,
                                boolean popup,
                                int timeout );


  public native void setIcon ( int iconKey );

  /**
   * The appKey and shortcutKey parameters share their names with the fields of
   * MuiShortcutEventData.
   */
  public native void addShortcut ( int appKey,
                                   int shortcutKey,
                                   BuffRef shortcutName );

  public native void addShortcut ( int appKey,
                                   int shortcutKey,
                                   String shortcutName );

  //...... widget properties

  public native void addSubWidgetInWFreePanel ( int panelKey,
                                                int widgetKey,
                                                int x,
                                                int y,
                                                int z );

  /**
   * Places the widget by index rather than by the x, y and z that the free-panel form takes.
   */
  public native void addSubWidgetInWOrientedPanel ( int panelKey,
                                                    int widgetKey,
                                                    int index );

  /**
   * Puts a pageIndex ahead of the same x, y and z used by the free-panel form.
   */
  public native void addSubWidgetInWPagePanel ( int panelKey,
                                                int widgetKey,
                                                int pageIndex,
                                                int x,
                                                int y,
                                                int z );

  /**
   * Moves the widget with x and y only, with no z argument, unlike addSubWidgetInWFreePanel.
   */
  public native void moveSubWidgetInWFreePanel ( int panelKey,
                                                 int widgetKey,
                                                 int x,
                                                 int y );

  /**
   * One of the typed property setters setIntegerProperty, setStringProperty, setBooleanProperty
   * and setFloatProperty, which all take widgetKey, then propertyKey, then the value.
   */
  public native void setIntegerProperty ( int widgetKey,
                                          int propertyKey,
                                          int value );

  public native void setStringProperty ( int widgetKey,
                                         int propertyKey,
                                         BuffRef value );

  public native void setStringProperty ( int widgetKey,
                                         int propertyKey,
                                         String value );

  /**
   * The list name and the element text are BuffRef here and String in the next overload, and
   * eltIndex and eventKey are plain ints in both.
   */
  public native void setTextListEltEvent ( int widgetKey,
                                           BuffRef listName,
                                           BuffRef eltText,
                                           int eltIndex,
                                           int eventKey );

  public native void setTextListEltEvent ( int widgetKey,
                                           String listName,
                                           String eltText,
                                           int eltIndex,
                                           int eventKey );

  /**
   * Passes eltIndex through with no bounds check on the Java side.
   */
  public native void updateTextElt ( int widgetKey,
                                     int eltIndex,
                                     BuffRef text );

  public native void updateTextElt ( int widgetKey,
                                     int eltIndex,
                                     String text );

  /**
   * Follows the widgetKey, propertyKey, value order of setIntegerProperty under the separate
   * video-property name.
   */
  public native void setIntegerVideoProperty ( int widgetKey,
                                               int propertyKey,
                                               int value );

  public native void setStringVideoProperty ( int widgetKey,
                                              int propertyKey,
                                              BuffRef value );

  public native void setStringVideoProperty ( int widgetKey,
                                              int propertyKey,
                                              String value );

  /**
   * Passes one widget's position and disposition value, none of which are checked here.
   */
  public native void setDispositionProperty ( int widgetKey,
                                              int x,
                                              int y,
                                              int disposition );

  /**
   * setLocale has four overloads: six-argument forms in BuffRef and String, and eight-argument
   * forms that add weekendDays and calendarType at the end.
   */
  public native void setLocale ( BuffRef localeName,
                                 int dateFormat,
                                 int timeFormat,
                                 int numberFormat,
                                 int unitSystem,
                                 int firstDayOfWeek );

  public native void setLocale ( String localeName,
                                 int dateFormat,
                                 int timeFormat,
                                 int numberFormat,
                                 int unitSystem,
                                 int firstDayOfWeek );

  public native void setLocale ( BuffRef localeName,
                                 int dateFormat,
                                 int timeFormat,
                                 int numberFormat,
                                 int unitSystem,
                                 int firstDayOfWeek,
                                 int weekendDays,
                                 int calendarType );

  public native void setLocale ( String localeName,
                                 int dateFormat,
                                 int timeFormat,
                                 int numberFormat,
                                 int unitSystem,
                                 int firstDayOfWeek,
                                 int weekendDays,
                                 int calendarType );

  public native void setApplicationPublicName ( BuffRef publicName );

  public native void setApplicationPublicName ( String publicName );

  //...... rendering commands

  public native void drawObject ( int x,
                                  int y,
                                  int width,
                                  int height,
                                  int objectKey,
                                  int color );

  /**
   * The buffer name and its data are both text arguments, BuffRef here and String in the next
   * overload, and they follow the x, y, width, height and depth ints.
   */
  public native void setBuffer ( int x,
                                 int y,
                                 int width,
                                 int height,
                                 int depth,
                                 BuffRef bufferName,
                                 BuffRef data );

  public native void setBuffer ( int x,
                                 int y,
                                 int width,
                                 int height,
                                 int depth,
                                 String bufferName,
                                 String data );

  /**
   * Identifies the buffer with the same kind of bufferName argument that setBuffer takes, after
   * the srcX, srcY, destX, destY and alpha ints.
   */
  public native void drawBuffer ( int x,
                                  int y,
                                  int width,
                                  int height,
                                  int srcX,
                                  int srcY,
                                  int destX,
                                  int destY,
                                  int alpha,
                                  BuffRef bufferName );

  public native void drawBuffer ( int x,
                                  int y,
                                  int width,
                                  int height,
                                  int srcX,
                                  int srcY,
                                  int destX,
                                  int destY,
                                  int alpha,
                                  String bufferName );

  /**
   * Has no return value, so the IntRef holders are the only parameters through which a width and
   * height can come back.
   */
  public native void getFormatSize ( int formatKey,
                                     IntRef width,
                                     IntRef height );

  /**
   * Padding values are given in the order left, top, right, bottom.
   */
  public native void setPadding ( int widgetKey,
                                  int left,
                                  int top,
                                  int right,
                                  int bottom );

  /**
   * Eight ints come before the title, which is the only text argument, as BuffRef here and String
   * in the next overload.
   */
  public native void setTopbarProperties ( int x,
                                           int y,
                                           int width,
                                           int height,
                                           int backgroundColor,
                                           int textColor,
                                           int iconKey,
                                           int style,
                                            BuffRef title);

  public native void setTopbarProperties ( int x,
                                           int y,
                                           int width,
                                           int height,
                                           int backgroundColor,
                                           int textColor,
                                           int iconKey,
                                           int style,
                                           String title );

  public native void returnToPreviousScreen ();

  /**
   * min, max, step and value go to native code unchecked, so nothing here enforces min <= max or
   * that value lies in range, and liveEvent travels as a separate flag.
   */
  public native void setRangeStepValue ( int widgetKey,
                                         int min,
                                         int max,
                                         int step,
                                         int value,
                                         boolean liveEvent );

  public native void doneLoadingApplication ();

  //...... chaining instructions

  public native int createAndConfigureWidget ( int parentKey,
                                               int widgetType,
                                               int x,
                                               int y,
                                               boolean visible,
                                               boolean enabled,
                                               BuffRef name,
                                               BuffRef text );

  /**
   * String form of the chaining call above, and it returns an int just as the BuffRef form does.
   */
  public native int createAndConfigureWidget ( int parentKey,
                                               int widgetType,
                                               int x,
                                               int y,
                                               boolean visible,
                                               boolean enabled,
                                               String name,
                                               String text );

  /**
   * Button variant in which the button type follows x and y, and label, icon and action are the
   * three text arguments.
   */
  public native int createAndConfigureWButton ( int parentKey,
                                                int x,
                                                int y,
                                                int buttonType,
                                                boolean visible,
                                                boolean enabled,
                                                BuffRef label,
                                                BuffRef icon,
                                                BuffRef action );

  public native int createAndConfigureWButton ( int parentKey,
                                                int x,
                                                int y,
                                                int buttonType,
                                                boolean visible,
                                                boolean enabled,
                                                String label,
                                                String icon,
                                                String action );

  /**
   * Text-widget variant in which color and font are passed as text alongside the text itself,
   * after textType.
   */
  public native int createAndConfigureWidgetText ( int parentKey,
                                                   int x,
                                                   int y,
                                                   int textType,
                                                   boolean visible,
                                                   boolean enabled,
                                                   BuffRef color,
                                                   BuffRef text,
                                                   BuffRef font );

  public native int createAndConfigureWidgetText ( int parentKey,
                                                   int x,
                                                   int y,
                                                   int textType,
                                                   boolean visible,
                                                   boolean enabled,
                                                   String color,
                                                   String text,
                                                   String font );

  /**
   * Only a BuffRef form exists, because a Java String is immutable and could not carry a language
   * value back to the caller.
   */
  public native void getLanguage ( BuffRef language );

  /**
   * Seven IntRef holders and no return value. The five-holder overload below differs in count,
   * starting with timeUnit and ending with a single consumUnit.
   */
  public native void getUnits ( IntRef distanceUnit,
                                IntRef speedUnit,
                                IntRef temperatureUnit,
                                IntRef pressureUnit,
                                IntRef consumAbsUnit,
                                IntRef consumRelUnit,
                                IntRef consumEffecUnit );

  public native void getUnits ( IntRef timeUnit,
                                IntRef speedUnit,
                                IntRef temperatureUnit,
                                IntRef pressureUnit,
                                IntRef consumUnit );

  /**
   * Returns an int for the given widget key, and nothing on the Java side caches it.
   */
  public native int getTouchscreenTimeoutKey ( int widgetKey );

  /**
   * Takes sixteen arguments. The six text values (keyLabel, shiftedLabel and four colors) are
   * BuffRef here and String in the next overload, while staticAlphaColor stays an int.
   */
  public native void addKeyboardKey( int keyboardKey,
                                     BuffRef keyLabel,
                                     int x,
                                     int y,
                                     int width,
                                     int height,
                                     int keyCode,
                                     int keyType,
                                     int keyStyle,
                                     BuffRef shiftedLabel,
                                     int group,
                                     BuffRef downColor,
                                     BuffRef upColor,
                                     BuffRef disabledColor,
                                     BuffRef staticFillColor,
                                     int staticAlphaColor );

  public native void addKeyboardKey( int keyboardKey,
                                     String keyLabel,
                                     int x,
                                     int y,
                                     int width,
                                     int height,
                                     int keyCode,
                                     int keyType,
                                     int keyStyle,
                                     String shiftedLabel,
                                     int group,
                                     String downColor,
                                     String upColor,
                                     String disabledColor,
                                     String staticFillColor,
                                     int staticAlphaColor );

  /**
   * caretPos and maxTextLength are passed as given, and the Java side does not compare either with
   * the length of text.
   */
  public native void setLineEdit ( int widgetKey,
                                   int textMinWidth,
                                   int maxTextLength,
                                   int lineEditMode,
                                   int caretPos,
                                   BuffRef text );

  public native void setLineEdit ( int widgetKey,
                                   int textMinWidth,
                                   int maxTextLength,
                                   int lineEditMode,
                                   int caretPos,
                                   String text );


  /**
   * The text sits between textKey and the position and alignment ints.
   */
  public native void setText ( int widgetKey,
                               int textKey,
                               BuffRef text,
                               int textPosition,
                               int textAlignment );

  public native void setText ( int widgetKey,
                               int textKey,
                               String text,
                               int textPosition,
                               int textAlignment );

  /**
   * label and value are text arguments, and lineEditKey and eventKey are plain ints passed with
   * the widget key.
   */
  public native void keyboardKeyGroupAction ( int widgetKey,
                                              int lineEditKey,
                                              BuffRef label,
                                              BuffRef value,
                                              int eventKey );

  public native void keyboardKeyGroupAction ( int widgetKey,
                                              int lineEditKey,
                                              String label,
                                              String value,
                                              int eventKey );

  /**
   * Returns an int. The application name and both argument strings are text, while languageKey is
   * an int.
   */
  public native int loadApplication ( BuffRef applicationName,
                                      int languageKey,
                                      BuffRef applicationArgs,
                                      BuffRef customArgs );

  public native int loadApplication ( String applicationName,
                                      int languageKey,
                                      String applicationArgs,
                                      String customArgs );

  /**
   * Three ints tie a widget to an event key and a type, and none is checked here.
   */
  public native void setWidgetCallback ( int widgetKey,
                                         int eventKey,
                                         int type );

  public native void login ( int appKey,
                             int userLevel );

  public native void launchCalibration ( int calibrationKey );

  /**
   * componentName is the only text argument, and stateKey and subComponentKey are ints.
   */
  public native void setStyle ( int widgetKey,
                                BuffRef componentName,
                                int stateKey,
                                int subComponentKey );

  public native void setStyle ( int widgetKey,
                                String componentName,
                                int stateKey,
                                int subComponentKey );

  /**
   * The params array reference goes to native code as is, and its length is not checked on the
   * Java side.
   */
  public native void gestureEvent ( int widgetKey,
                                    int type,
                                    int[] params );

  public native void setBooleanProperty ( int widgetKey,
                                          int propertyKey,
                                          boolean value );

  /**
   * The text argument is named componentName in this form and actionString in the String form
   * below, but it has the same position in both.
   */
  public native void setTShortcutEvent ( int widgetKey,
                                         BuffRef componentName,
                                         int modifier,
                                         int key,
                                         int repeat,
                                         int propertyKey );

  public native void setTShortcutEvent ( int widgetKey,
                                         String actionString,
                                         int modifier,
                                         int key,
                                         int repeat,
                                         int propertyKey );

  /**
   * Two int arrays are passed along with the old widget key, and nothing here checks their
   * lengths.
   */
  public native void replaceWidget ( int oldWidgetKey,
                                     int[] widgetKeyList,
                                     int[] propertyKeyList );

  /**
   * Float counterpart of setIntegerProperty, with the same argument order.
   */
  public native void setFloatProperty ( int widgetKey,
                                        int propertyKey,
                                        float value );

}
