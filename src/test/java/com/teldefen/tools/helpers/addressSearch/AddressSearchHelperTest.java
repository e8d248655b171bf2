/*
 * Drives AddressSearchHelper through a city entry and a road entry, with the geocoder's calls
 * answered from NAMES and a keyboard proxy that records what the helper shows. findItems keeps,
 * for each locator id, the names of the requested completion type that start with the typed text
 * ignoring case, up to the requested count; the count, nth-item and select calls read that list
 * back. Street location always answers 42, which becomes the address's location key and the
 * argument for its coordinates. The validated address must reach the listener given to show with
 * France, Paris, Rue de Rivoli and those coordinates.
 */
package com.teldefen.tools.helpers.addressSearch;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.stubs.Device;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.helpers.location.LocationI;
import com.teldefen.tools.mui.OnEditListener;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;

public class AddressSearchHelperTest {
    private static final String GEO = "com.teldefen.services.carto.CartoGeoCode.";

    /** The map's names by completion type: 0 countries, 10 cities, 20 roads. */
    private static final Map<Integer, List<String>> NAMES = Map.of(0, List.of("France"),
            10, List.of("Paris", "Pau"), 20, List.of("Rue de Rivoli", "Rue de Rome"));

    /** A city and a road typed, completed and validated: the address goes to the listener. */
    @Test
    public void typedCityAndRoadAreCompletedAndTheValidatedAddressHandedOn() throws Exception {
        // Each created locator gets the next id, starting from 0.
        AtomicInteger locators = new AtomicInteger();
        Map<Integer, List<String>> found = new ConcurrentHashMap<>();
        Device.handle(GEO + "createAddressLocator", (self, a) -> locators.getAndIncrement());
        Device.handle(GEO + "findItems", (self, a) -> {
            List<String> matching = new ArrayList<>();
            for (String name : NAMES.getOrDefault((Integer) a[1], List.of())) {
                if (name.toLowerCase().startsWith(a[2].toString().toLowerCase()) && matching.size() < (Integer) a[3]) {
                    matching.add(name);
                }
            }
            // Stores the matches under locator a[0], replacing earlier ones, and always answers
            // true. For type 20 and "rue de ri", Rue de Rivoli matches and Rue de Rome does not.
            return found.put((Integer) a[0], matching) != null || true;
        });
        Device.handle(GEO + "getNumberOfMatchingItems", (self, a) -> found.getOrDefault((Integer) a[0], List.of()).size());
        Device.handle(GEO + "getNthItem", (self, a) -> ((BuffRef) a[2]).clear().append(found.get((Integer) a[0]).get((Integer) a[1])) != null);
        // Selecting succeeds only for an index inside the stored matches.
        Device.handle(GEO + "selectItem", (self, a) -> (Integer) a[1] < found.get((Integer) a[0]).size());
        Device.handle(GEO + "getSelectedCountryCode", (self, a) -> ((BuffRef) a[1]).append("FR") != null);
        BlockingQueue<String> located = new LinkedBlockingQueue<>();
        Device.handle(GEO + "locateStreetNumber", (self, a) -> 42);
        Device.handle(GEO + "getLocationCoordinates", (self, a) -> {
            ((IntRef) a[1]).value = 235220;
            ((IntRef) a[2]).value = 4885660;
            return located.add("coordinates of " + a[0]);
        });
        Device.handle("com.teldefen.services.carto.CartoNavInfo.getCountry", (self, a) -> ((BuffRef) a[0]).append("France") != null);
        Framework.start();
        ComponentLoader loader = ComponentLoader.getInstance();
        com.teldefen.services.carto.IComponent carto = (com.teldefen.services.carto.IComponent) loader.getComponent("com.teldefen.services.carto", "CartoGeoCode");
        com.teldefen.tools.config.IComponent config = (com.teldefen.tools.config.IComponent) loader.getComponent("com.teldefen.tools.config", "DB");

        BlockingQueue<String> keyboard = new LinkedBlockingQueue<>();
        AddressSearchHelper helper = AddressSearchHelper.INSTANCE;
        helper.init(carto.prvCartoGeoCode("test"), carto.prvCartoNavInfo("test"), config.prvDB("test"));
        // The only source of FR is getSelectedCountryCode, so it supplies the first icon entry.
        assertEquals("FR", helper.getCountriesIconsList()[0]);
        helper.setKeyboardProxy(new IKeyboardProxy() {
            public void setEnableTab(int mask) {
            }

            public void switchToNextTab() {
            }

            public void setCompletionList(String[] list, boolean canValidate, int syncId) {
                // A null list is skipped, so the queue holds only real completions and the polls
                // below match them in order.
                if (list != null) {
                    keyboard.add(syncId + ":" + String.join(",", list) + ":" + canValidate);
                }
            }

            public void setSuggestedText(String text, int syncId) {
                // Negative sync ids are skipped for the same reason.
                if (syncId >= 0) {
                    keyboard.add(syncId + ":" + text);
                }
            }
        });
        BlockingQueue<LocationI> validated = new LinkedBlockingQueue<>();
        helper.show(validated::add, null, 0);

        helper.onStartEditing(AddressSearchHelper.ADDRESS_TAB.TAB_CITY);
        helper.onEdit(AddressSearchHelper.ADDRESS_TAB.TAB_CITY, "pa", 1);
        // "pa" matches Paris and Pau, in NAMES order, and the entry may be validated.
        assertEquals("1:Paris,Pau:true", keyboard.poll(5, TimeUnit.SECONDS));
        // The first match is then suggested as the text.
        assertEquals("1:Paris", keyboard.poll(5, TimeUnit.SECONDS));
        helper.onSelected(AddressSearchHelper.ADDRESS_TAB.TAB_CITY, "Paris", 0);

        helper.onStartEditing(AddressSearchHelper.ADDRESS_TAB.TAB_ROAD);
        helper.onEdit(AddressSearchHelper.ADDRESS_TAB.TAB_ROAD, "rue de ri", 2);
        // "rue de ri" keeps only Rue de Rivoli.
        assertEquals("2:Rue de Rivoli:true", keyboard.poll(5, TimeUnit.SECONDS));
        assertEquals("2:Rue de Rivoli", keyboard.poll(5, TimeUnit.SECONDS));
        helper.onSelected(AddressSearchHelper.ADDRESS_TAB.TAB_ROAD, "Rue de Rivoli", 0);
        ((OnEditListener) helper).onValidate("keyboard", null, "Rue de Rivoli");

        LocationI address = validated.poll(5, TimeUnit.SECONDS);
        assertEquals("France/Paris/Rue de Rivoli", address.getCountry() + "/" + address.getCity() + "/" + address.getRoad());
        // Coordinates were requested for location 42, as returned by locateStreetNumber.
        assertEquals("coordinates of 42", located.poll());
        // Longitude and latitude come from getLocationCoordinates, and the key from
        // locateStreetNumber.
        assertEquals("235220,4885660,42", address.getLongitude() + "," + address.getLatitude() + "," + address.getLocationKey());
    }
}
