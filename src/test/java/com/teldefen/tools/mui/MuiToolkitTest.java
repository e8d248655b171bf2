/*
 * Builds a one-view, one-button application whose MuiProxy calls are answered by Device.handle,
 * then raises screen events and checks where each one lands. Handlers, the listener and the view
 * push records into blocking queues, and each check polls with a timeout to wait for delivery. The
 * button label is recorded both at creation and through setStringProperty, so a locale change
 * shows up as a new label record.
 */
package com.teldefen.tools.mui;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.stubs.Device;
import com.teldefen.stubs.Events;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.std.BuffRef;

public class MuiToolkitTest {
    private static final String PROXY = "com.teldefen.tools.mui.MuiProxy.";
    private static final int APP_KEY = 3, BUTTON_KEY = 7;

    static class Texts extends GenTexts {
        @SuppressWarnings("unchecked")
        Texts() {
            // One string per locale, with English as the starting locale; creating the raw HashSet
            // array is why the constructor suppresses unchecked warnings.
            super(new HashMap<Locale, Object>(Map.of(Locale.ENGLISH, "Hello", Locale.FRENCH, "Bonjour")), new HashSet[1], Locale.ENGLISH);
        }

        @Override
        public String getText(int id) {
            // Ignores the id and returns the held texts as one string, which the test expects to
            // be Hello in English and Bonjour after the French change.
            return (String) _currentTexts;
        }
    }

    static class HelloApp extends Application {
        WButton button;
        final BlockingQueue<Boolean> viewVisible = new LinkedBlockingQueue<>();

        HelloApp(MuiProxy proxy, CallbackListener listener) throws WidgetException {
            this(proxy, listener, new Texts());
        }

        HelloApp(MuiProxy proxy, CallbackListener listener, Texts texts) throws WidgetException {
            super(proxy, "hello", 1, 0, "hello", texts, -1, "tools", false);
            setView(0, new View(this, 0, Mui.Format.FORMAT_FULL, "Hello", -1) {
                @Override
                protected void visibleStateCallback(boolean isVisible) {
                    // Queued so that the test thread can block until the visibility callback
                    // arrives.
                    viewVisible.add(isVisible);
                }
            });
            button = new WButton(-1, this, 100, 40, 0, true, true, listener, 0, null, null, texts, 0);
            new CallbackDispatcher(this);
        }

        @Override
        public void start() {
            getView(0).show();
        }

        @Override
        protected void visibleStateCallback(boolean visible) {
        }

        @Override
        protected void shortcutCallback(int shortcutIndex) {
        }
    }

    /** A click and a value change raised by the screen for the application reach the button's listener, a view's visibility its view; a locale change relabels the button. */
    @Test
    public void clickReachesListenerAndLocaleChangeRelabels() throws Exception {
        Device.handle(PROXY + "registerApplication", (self, a) -> APP_KEY);
        // Writes "en" into the BuffRef argument and answers true, so the application starts in
        // English.
        Device.handle(PROXY + "getLanguage", (self, a) -> ((BuffRef) a[0]).append("en") != null);
        BlockingQueue<String> texts = new LinkedBlockingQueue<>();
        // Records key:label from argument 8; adding to an unbounded queue always returns true, so
        // the answer is always BUTTON_KEY.
        Device.handle(PROXY + "createAndConfigureWButton", (self, a) -> texts.add(BUTTON_KEY + ":" + a[8]) ? BUTTON_KEY : -1);
        // Records the widget key and the new text, then answers false through && false.
        Device.handle(PROXY + "setStringProperty", (self, a) -> texts.add(a[0] + ":" + a[2]) && false);
        BlockingQueue<String> clicks = new LinkedBlockingQueue<>();
        // Each listener method records its own name and the key of its first argument, the widget.
        CallbackListener listener = (CallbackListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {CallbackListener.class}, (p, m, a) -> clicks.add(m.getName() + ":" + ((Widget) a[0]).getKey()) && false);
        Framework.start();
        MuiProxy proxy = ((IComponent) ComponentLoader.getInstance().getComponent("com.teldefen.tools.mui", "MuiProxy")).prvMuiProxy("hello");

        HelloApp app = new HelloApp(proxy, listener);
        app.start();
        assertEquals(BUTTON_KEY + ":Hello", texts.poll(5, TimeUnit.SECONDS));

        // The foreign event is raised first, and both events would produce the same record, so the
        // next poll passes either way and the later one-second poll catches any second delivery.
        Events.raise("com.teldefen.tools.mui", "ButtonClickEvent", "appKey", APP_KEY + 1, "widgetKey", BUTTON_KEY, "clickPosX", 1, "clickPosY", 2);
        Events.raise("com.teldefen.tools.mui", "ButtonClickEvent", "appKey", APP_KEY, "widgetKey", BUTTON_KEY, "clickPosX", 1, "clickPosY", 2);
        assertEquals("clickCallbackDispatch:" + BUTTON_KEY, clicks.poll(5, TimeUnit.SECONDS));
        assertEquals(null, clicks.poll(1, TimeUnit.SECONDS)); // the other application's click is not ours
        Events.raise("com.teldefen.tools.mui", "MuiValueChangeEvent", "appKey", APP_KEY, "widgetKey", BUTTON_KEY, "value", 5);
        assertEquals("valueChangeCallbackDispatch:" + BUTTON_KEY, clicks.poll(5, TimeUnit.SECONDS));

        // A state of 1 is expected to arrive as visible = true.
        Events.raise("com.teldefen.tools.mui", "ViewVisibleStateEvent", "appKey", APP_KEY, "viewKey", 0, "state", 1);
        assertEquals(Boolean.TRUE, app.viewVisible.poll(5, TimeUnit.SECONDS));

        Events.raise("com.teldefen.tools.mui", "LocaleChangeEvent", "language", "fr");
        assertEquals(BUTTON_KEY + ":Bonjour", texts.poll(5, TimeUnit.SECONDS));
    }
}
