/*
 * Stand-in for the device: the SQL library (mdi_sql_natives) behind SqlDB, handed on to H2.
 * A key sql://component/name is a database file below the stand-in's folder (teldefen.files);
 * create opens a connection, prepare runs a statement, stepCount moves to the next row
 * (done at the end) and step reads its columns, types (SQLConnection's ObjectDBType) and values.
 */
package com.teldefen.stubs;

import com.teldefen.tools.std.BoolRef;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.std.MDKey;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

final class Sql {

    private static final class Session {
        Connection connection;
        ResultSet rows;
    }

    private static final Map<Integer, Session> SESSIONS = new HashMap<>();
    private static int lastId;

    private Sql() {
    }

    static void install() {
        String db = "com.teldefen.tools.sql.SqlDB.";
        Device.handle(db + "create", (self, a) -> create((MDKey) a[0]));
        Device.handle(db + "close", (self, a) -> {
            Session session = a.length > 1 ? remove((Integer) a[1]) : null;
            if (session != null) {
                session.connection.close();
            }
            return session != null;
        });
        Device.handle(db + "prepare", (self, a) -> {
            Session session = session((Integer) a[1]);
            try {
                PreparedStatement statement = session.connection.prepareStatement(a[2].toString());
                session.rows = statement.execute() ? statement.getResultSet() : null;
                return true;
            } catch (SQLException e) {
                session.rows = null;
                return false;
            }
        });
        Device.handle(db + "stepCount", (self, a) -> {
            Session session = session((Integer) a[1]);
            boolean next = session != null && session.rows != null && session.rows.next();
            ((BoolRef) a[2]).value = !next;
            return session == null ? -1 : next ? session.rows.getMetaData().getColumnCount() : 0;
        });
        Device.handle(db + "step", (self, a) -> {
            Session session = session((Integer) a[1]);
            if (session == null || session.rows == null) {
                return false;
            }
            ResultSetMetaData meta = session.rows.getMetaData();
            BuffRef[] columns = (BuffRef[]) a[2];
            int[] types = (int[]) a[3];
            BuffRef[] values = (BuffRef[]) a[4];
            for (int i = 0; i < columns.length; i++) {
                Object value = session.rows.getObject(i + 1);
                columns[i].clear().append(meta.getColumnLabel(i + 1).getBytes(StandardCharsets.UTF_8));
                types[i] = value == null ? 5 : type(meta.getColumnType(i + 1));
                byte[] bytes = value instanceof byte[] ? (byte[]) value
                        : String.valueOf(value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
                values[i].clear().append(bytes);
            }
            return true;
        });
    }

    private static int type(int sqlType) {
        switch (sqlType) {
            case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER: case Types.BIGINT: case Types.BOOLEAN:
                return 1;
            case Types.REAL: case Types.FLOAT: case Types.DOUBLE: case Types.DECIMAL: case Types.NUMERIC:
                return 2;
            case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY: case Types.BLOB:
                return 4;
            default:
                return 3;
        }
    }

    private static int create(MDKey key) throws SQLException {
        if (key == null || key.getURI() == null) {
            return -1;
        }
        File file = new File(System.getProperty("teldefen.files", "files"), "sql/" + key.getURI().substring("sql://".length()));
        Session session = new Session();
        session.connection = DriverManager.getConnection("jdbc:h2:" + file.getAbsolutePath() + ";DATABASE_TO_UPPER=FALSE");
        synchronized (Sql.class) {
            SESSIONS.put(++lastId, session);
            return lastId;
        }
    }

    private static synchronized Session session(int id) {
        return SESSIONS.get(id);
    }

    private static synchronized Session remove(int id) {
        return SESSIONS.remove(id);
    }
}
