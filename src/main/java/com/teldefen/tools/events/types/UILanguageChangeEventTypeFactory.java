/*
 * Builds UILanguageChangeEventType objects from EventData through one eagerly created singleton,
 * whose getName returns a fixed string equal to its simple class name.
 */
package com.teldefen.tools.events.types;

import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventFactory;

public class UILanguageChangeEventTypeFactory implements EventFactory {
    
    public final static UILanguageChangeEventTypeFactory INSTANCE = new UILanguageChangeEventTypeFactory();
    
    private UILanguageChangeEventTypeFactory() {
    }

    @Override
    public EventData create(EventData eventData) {
        return new UILanguageChangeEventType(eventData);
    }

    @Override
    public String getName() {
        return "UILanguageChangeEventTypeFactory";
    }
}
