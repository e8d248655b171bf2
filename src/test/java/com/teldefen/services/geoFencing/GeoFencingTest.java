/*
 * Writes a .geo file holding two circles and a polyline, then lets geoFencing check it every 200
 * ms against a stubbed GPS whose position comes from two volatile fields. Moving the position in
 * and out of the areas must raise area-list events and update MDI_AREA_LIST in the DB. The port is
 * then queried directly for hits and names, including points around a wide circle and a road
 * segment where large coordinates are involved.
 */
package com.teldefen.services.geoFencing;

import static org.junit.Assert.assertEquals;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.teldefen.services.jvm.Framework;
import com.teldefen.services.jvm.Listen;
import com.teldefen.stubs.ConfigLibrary;
import com.teldefen.stubs.Device;
import com.teldefen.tools.cpn.ComponentLoader;
import com.teldefen.tools.config.DB;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.IntRef;
import com.teldefen.tools.std.MDKey;

public class GeoFencingTest {
    /**
     * volatile because the GPS stub reads these on the component's side while the test thread
     * writes them.
     */
    private static volatile int lat;
    private static volatile int lon;

    /** A circle area of the .geo format: type 1, id, name on 40 bytes, latitude, longitude, ray. */
    private static void circle(DataOutputStream out, int id, String name, int latitude, int longitude, int ray) throws Exception {
        // 55 bytes in all: 1 + 2 + 40 + 12. Arrays.copyOf pads the name with zeros or cuts it to
        // 40 bytes.
        out.writeByte(1);
        out.writeShort(id);
        out.write(Arrays.copyOf(name.getBytes(), 40));
        out.writeInt(latitude);
        out.writeInt(longitude);
        out.writeInt(ray);
    }

    /** A polyline area: type 3, id, name on 40 bytes, 3 points (length 0x83), ray, then each point's latitude and longitude. */
    private static void polyline(DataOutputStream out, int id, String name, int ray, int... latLongs) throws Exception {
        out.writeByte(3);
        out.writeShort(id);
        out.write(Arrays.copyOf(name.getBytes(), 40));
        // The length byte is 0x80 plus the point count, so the six ints passed below give 0x83.
        out.writeByte(0x80 + latLongs.length / 2);
        out.writeInt(ray);
        for (int latLong : latLongs) {
            out.writeInt(latLong);
        }
    }

    @Test
    public void positionsInAndOutOfTheMapAreas() throws Exception {
        File dir = Files.createTempDirectory(Path.of("target"), "geofencing").toFile();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(dir, "city.geo")))) {
            // The short 7 is the number that the area lists later report before the colon, as in
            // "7:3;".
            out.writeShort(7);
            out.writeInt(20);
            out.writeInt(20);
            circle(out, 3, "Paris", 4885660, 235220, 1000);
            circle(out, 4, "Wide", 1000000, 1000000, 100000);
            // The first road segment runs from (4000000, 200000) to (4000000, 300000) at a
            // constant first coordinate; the queries near the end measure their distance from it.
            polyline(out, 5, "Road", 1000, 4000000, 200000, 4000000, 300000, 4100000, 300000);
        }
        ConfigLibrary.put("config://com::teldefen::services::geoFencing/directory[0]", dir.getAbsolutePath());
        ConfigLibrary.put("config://com::teldefen::services::geoFencing/periodInMs", "200");
        Device.handle("com.teldefen.drivers.gps.Gps.getPosition", (self, a) -> {
            ((IntRef) a[0]).value = lon;
            ((IntRef) a[1]).value = lat;
            return 1;
        });
        BlockingQueue<EventData> changes = Listen.to(AreaListChangeEventData.info());
        Framework.start();

        // 500 north of the Paris centre, inside its 1000 ray, so the list becomes "7:3;", the file
        // number then the area id.
        lat = 4885660 + 500;
        lon = 235220;
        AreaListChangeEventData change = (AreaListChangeEventData) changes.poll(10, TimeUnit.SECONDS);
        assertEquals("7:3;", change.value.toString());
        DB db = ((com.teldefen.tools.config.Component) ComponentLoader.getInstance()
                .getComponent("com.teldefen.tools.config", "DB")).prvDB("GeoFencingTest");
        BuffRef areas = new BuffRef(64);
        // The DB read is expected to return 0 and give the same list as the event.
        assertEquals(0, db.get(MDKey.createDBKey("MDI_AREA_LIST"), areas));
        assertEquals("7:3;", areas.toString());

        // At latitude 0 the position is in no area, so the next event carries an empty list.
        lat = 0;
        assertEquals("", ((AreaListChangeEventData) changes.poll(10, TimeUnit.SECONDS)).value.toString());

        GeoFencing port = ((IComponent) ComponentLoader.getInstance()
                .getComponent("com.teldefen.services.geoFencing", "GeoFencing")).prvGeoFencing("GeoFencingTest");
        IntRef fileId = new IntRef();
        IntRef areaId = new IntRef();
        // 900 east of the centre is inside the 1000 ray, so area 3 is found.
        port.getAreaFromPos(4885660, 235220 + 900, fileId, areaId);
        assertEquals(3, areaId.value);
        BuffRef name = new BuffRef(40);
        port.getAreaName(fileId.value, areaId.value, name);
        assertEquals("Paris", name.toString());
        // 1.5 degree from the centre of a 1-degree circle: out (no int overflow)
        port.getAreaFromPos(1000000 + 150000, 1000000, fileId, areaId);
        assertEquals(-1, areaId.value);
        // The offset (70000, 70000) lies about 98995 from the centre, just inside the 100000 ray.
        port.getAreaFromPos(1000000 + 70000, 1000000 + 70000, fileId, areaId);
        assertEquals(4, areaId.value);
        // 500 and 3000 from the road's first segment, whose line equation passes the int range
        port.getAreaFromPos(4000000 + 500, 250000, fileId, areaId);
        assertEquals(5, areaId.value);
        port.getAreaFromPos(4000000 + 3000, 250000, fileId, areaId);
        assertEquals(-1, areaId.value);
    }
}
