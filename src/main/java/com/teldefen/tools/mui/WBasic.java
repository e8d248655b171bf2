package com.teldefen.tools.mui;

/**
 * Basic widget.
 */
public class WBasic extends Widget {

	/**
	 * WBasic widget constructor.
	 * @param container the application related
	 * @param width the widget width
	 * @param height the widget height
	 */
  public WBasic(int key,
                Application container,
                int width,
                int height,
                int DOFLinkID,
                boolean isVisible,
                boolean isContainerVisible,
                CallbackListener callbacks,
                int callbackFlags,
                String maskImageName,
                String Style) throws WidgetException
  {
    // Adds nothing to Widget. The base constructor does all the work, with the WBASIC type and
    // true as its first argument.
    super(true, key, container, Mui.WidgetType.WBASIC, callbackFlags, width, height, DOFLinkID, isVisible, isContainerVisible, callbacks, maskImageName, Style);
	}
}
