/*
 * Turns LineRecordEntity objects into rows of LINE_RECORD_ENTITY and back for greenDAO's
 * AbstractDao, which calls these methods while it builds and runs the SQL. Properties fixes the
 * column order, and the same order must hold in createTable, in both bindValues methods (as the
 * ordinal plus one) and in both readEntity methods (as the cursor offset); a mismatch puts a value
 * in the wrong field without any error. DaoMaster calls createTable and dropTable, and DaoSession
 * makes the instance that callers use.
 */
package com.zalvetia.taobusticket.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.zalvetia.taobusticket.greendao.entity.LineRecordEntity;

/**
 * DAO for table "LINE_RECORD_ENTITY".
 * Written as greenDAO's generator lays it out (no generator runs in this build): keep it in
 * step with the entity.
 */
public class LineRecordEntityDao extends AbstractDao<LineRecordEntity, Long> {

    /**
     * The same name is written out again, quoted, in createTable and in dropTable, so a rename
     * must change all three.
     */
    public static final String TABLENAME = "LINE_RECORD_ENTITY";

    /**
     * Properties of entity LineRecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are the ordinal, the Java type, the field name, whether the property is
         * the primary key, and the column name; only Id is the key, and its column is _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartAddr = new Property(1, String.class, "startAddr", false, "START_ADDR");
        public final static Property StartId = new Property(2, String.class, "startId", false, "START_ID");
        public final static Property StartDisName = new Property(3, String.class, "startDisName", false, "START_DIS_NAME");
        public final static Property StartDisCode = new Property(4, String.class, "startDisCode", false, "START_DIS_CODE");
        public final static Property ArrivalAddr = new Property(5, String.class, "arrivalAddr", false, "ARRIVAL_ADDR");
        public final static Property ArrivalId = new Property(6, String.class, "arrivalId", false, "ARRIVAL_ID");
        public final static Property ArrivalDisName = new Property(7, String.class, "arrivalDisName", false, "ARRIVAL_DIS_NAME");
        public final static Property ArrivalDisCode = new Property(8, String.class, "arrivalDisCode", false, "ARRIVAL_DIS_CODE");
        public final static Property TripType = new Property(9, String.class, "tripType", false, "TRIP_TYPE");
        /**
         * Col1 and Col2 take part in every bind and every read even though they are saved empty,
         * so removing them means changing the entity, the table and every method here together.
         */
        public final static Property Col1 = new Property(10, String.class, "col1", false, "COL1");
        public final static Property Col2 = new Property(11, String.class, "col2", false, "COL2");
    }


    public LineRecordEntityDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession uses this form and passes itself, so the DAO works within that session's identity
     * scope.
     */
    public LineRecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing; false makes that an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row, so a line inserted
        // again always gets a higher id than any before it.
        db.execSQL("CREATE TABLE " + constraint + "\"LINE_RECORD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"START_ADDR\" TEXT," + // 1: startAddr
                "\"START_ID\" TEXT," + // 2: startId
                "\"START_DIS_NAME\" TEXT," + // 3: startDisName
                "\"START_DIS_CODE\" TEXT," + // 4: startDisCode
                "\"ARRIVAL_ADDR\" TEXT," + // 5: arrivalAddr
                "\"ARRIVAL_ID\" TEXT," + // 6: arrivalId
                "\"ARRIVAL_DIS_NAME\" TEXT," + // 7: arrivalDisName
                "\"ARRIVAL_DIS_CODE\" TEXT," + // 8: arrivalDisCode
                "\"TRIP_TYPE\" TEXT," + // 9: tripType
                "\"COL1\" TEXT," + // 10: col1
                "\"COL2\" TEXT);"); // 11: col2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there is an error; DevOpenHelper
        // passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LINE_RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LineRecordEntity entity) {
        // Statements are reused from one entity to the next, so the bindings are cleared first;
        // without that, a null field would keep the previous entity's value instead of being
        // written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so on insert SQLite picks the next key.
        if (id != null) {
            // SQLite parameters start at 1, so each field binds at its Properties ordinal plus
            // one: id, ordinal 0, binds at 1, and col2, ordinal 11, binds at 12.
            stmt.bindLong(1, id);
        }

        String startAddr = entity.getStartAddr();
        if (startAddr != null) {
            stmt.bindString(2, startAddr);
        }

        String startId = entity.getStartId();
        if (startId != null) {
            stmt.bindString(3, startId);
        }

        String startDisName = entity.getStartDisName();
        if (startDisName != null) {
            stmt.bindString(4, startDisName);
        }

        String startDisCode = entity.getStartDisCode();
        if (startDisCode != null) {
            stmt.bindString(5, startDisCode);
        }

        String arrivalAddr = entity.getArrivalAddr();
        if (arrivalAddr != null) {
            stmt.bindString(6, arrivalAddr);
        }

        String arrivalId = entity.getArrivalId();
        if (arrivalId != null) {
            stmt.bindString(7, arrivalId);
        }

        String arrivalDisName = entity.getArrivalDisName();
        if (arrivalDisName != null) {
            stmt.bindString(8, arrivalDisName);
        }

        String arrivalDisCode = entity.getArrivalDisCode();
        if (arrivalDisCode != null) {
            stmt.bindString(9, arrivalDisCode);
        }

        String tripType = entity.getTripType();
        // An empty tripType, meaning all types, is bound as an empty string, not NULL; only a null
        // field is left unbound.
        if (tripType != null) {
            stmt.bindString(10, tripType);
        }

        String col1 = entity.getCol1();
        if (col1 != null) {
            stmt.bindString(11, col1);
        }

        String col2 = entity.getCol2();
        if (col2 != null) {
            stmt.bindString(12, col2);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement form above, for the greenDAO paths that use Android's
     * SQLiteStatement directly; the two must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LineRecordEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String startAddr = entity.getStartAddr();
        if (startAddr != null) {
            stmt.bindString(2, startAddr);
        }

        String startId = entity.getStartId();
        if (startId != null) {
            stmt.bindString(3, startId);
        }

        String startDisName = entity.getStartDisName();
        if (startDisName != null) {
            stmt.bindString(4, startDisName);
        }

        String startDisCode = entity.getStartDisCode();
        if (startDisCode != null) {
            stmt.bindString(5, startDisCode);
        }

        String arrivalAddr = entity.getArrivalAddr();
        if (arrivalAddr != null) {
            stmt.bindString(6, arrivalAddr);
        }

        String arrivalId = entity.getArrivalId();
        if (arrivalId != null) {
            stmt.bindString(7, arrivalId);
        }

        String arrivalDisName = entity.getArrivalDisName();
        if (arrivalDisName != null) {
            stmt.bindString(8, arrivalDisName);
        }

        String arrivalDisCode = entity.getArrivalDisCode();
        if (arrivalDisCode != null) {
            stmt.bindString(9, arrivalDisCode);
        }

        String tripType = entity.getTripType();
        if (tripType != null) {
            stmt.bindString(10, tripType);
        }

        String col1 = entity.getCol1();
        if (col1 != null) {
            stmt.bindString(11, col1);
        }

        String col2 = entity.getCol2();
        if (col2 != null) {
            stmt.bindString(12, col2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, 0 for a plain query on this
        // table, and the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LineRecordEntity readEntity(Cursor cursor, int offset) {
        // The arguments follow the cursor's column order, matching LineRecordEntity's all-fields
        // constructor; a NULL column becomes null, not an empty string or 0.
        LineRecordEntity entity = new LineRecordEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // startAddr
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // startDisName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // startDisCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // arrivalAddr
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // arrivalId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // arrivalDisName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // arrivalDisCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // tripType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // col1
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // col2
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LineRecordEntity entity, int offset) {
        // Overwrites every field of the given entity with the same column mapping as the
        // constructor form above, so a field that is NULL in the row becomes null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStartAddr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartDisName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartDisCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setArrivalAddr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setArrivalId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setArrivalDisName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setArrivalDisCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTripType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCol1(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCol2(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(LineRecordEntity entity, long rowId) {
        // Writes the new row id back into the entity, so it can be updated or deleted by key right
        // after the insert; for an INTEGER PRIMARY KEY column the row id is the _id value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LineRecordEntity entity) {
        // Returns null for a null entity, and also for one not yet inserted, whose id is still
        // null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LineRecordEntity entity) {
        // Unlike getKey, this reads the entity without a null check, so it expects a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO's update methods write this entity back to its row by id.
        return true;
    }

}
