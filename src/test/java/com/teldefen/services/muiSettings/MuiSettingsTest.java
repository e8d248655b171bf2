/*
 * Registers one application with a GUI flag, a group with a French locale and a parameter with two
 * values through the MuiSettings port. It then opens the application with init and reads each part
 * back through the iterator getters. The true argument restarts an iteration and false moves to
 * the next element. The test expects a locale to attach to the group or value added just before
 * it.
 */
package com.teldefen.services.muiSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

public class MuiSettingsTest {

    /** An application's settings registered through the port are read back through its iterators. */
    @Test
    public void registeredSettingsAreReadBack() {
        Framework.start();
        MuiSettings port = ((IComponent) ComponentLoader.getInstance()
                .getComponent("com.teldefen.services.muiSettings", "MuiSettings")).prvMuiSettings("MuiSettingsTest");

        // Registration comes first; the calls that follow add to this application.
        assertTrue(port.registerApplication("navigation"));
        assertTrue(port.setIsGUI(true));
        assertTrue(port.addGroup("audio"));
        assertTrue(port.addGroupLocale("fr", "Son"));
        // Type 1 and group "audio"; the name, type and group are read back as "voice/1/audio".
        assertTrue(port.addParameter("voice", 1, "audio"));
        assertTrue(port.addParameterValue("male"));
        assertTrue(port.addParameterValueLocale("fr", "homme"));
        assertTrue(port.addParameterValue("female"));

        BuffRef name = new BuffRef(64), code = new BuffRef(8), text = new BuffRef(64), group = new BuffRef(64);
        // init fails for an application that was never registered.
        assertFalse(port.init(new BuffRef("unknown")));
        assertTrue(port.init(new BuffRef("navigation")));
        BoolRef gui = new BoolRef();
        assertTrue(port.isGUI(gui));
        assertTrue(gui.value);

        // true starts the group iteration; the false call after the locale check finds no second
        // group.
        assertEquals(Consts.CODE_SUCCESS, port.getGroup(name, true));
        assertEquals("audio", name.toString());
        assertEquals(Consts.CODE_SUCCESS, port.getGroupLocales(code, text, true));
        // Locale code and text are read together as "fr=Son".
        assertEquals("fr=Son", code + "=" + text);
        assertEquals(Consts.CODE_NO_MORE_ELEMENTS, port.getGroup(name, false));

        IntRef type = new IntRef(), inputType = new IntRef();
        assertEquals(Consts.CODE_SUCCESS, port.getParameter(name, type, inputType, group, new BoolRef(), true));
        assertEquals("voice/1/audio", name + "/" + type.value + "/" + group);
        assertEquals(Consts.CODE_SUCCESS, port.getParameterValues(name, true));
        assertEquals("male", name.toString());
        // Only the first value has a locale, and it is read while that value is current.
        assertEquals(Consts.CODE_SUCCESS, port.getParameterValueLocale(code, text, true));
        assertEquals("fr=homme", code + "=" + text);
        assertEquals(Consts.CODE_SUCCESS, port.getParameterValues(name, false));
        assertEquals("female", name.toString());
        // Two values were added, so the third step reports no more elements.
        assertEquals(Consts.CODE_NO_MORE_ELEMENTS, port.getParameterValues(name, false));
    }
}
