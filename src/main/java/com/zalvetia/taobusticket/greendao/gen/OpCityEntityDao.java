/*
 * Maps OpCityEntity objects to the OP_CITY_ENTITY table through greenDAO's AbstractDao, with a
 * Long key in the _id column. createTable and dropTable issue the DDL. greenDAO calls bindValues
 * to fill insert and update statements, readEntity and readKey to turn cursor rows back into
 * objects, and updateKeyAfterInsert to copy the new row id into the entity. The Properties
 * ordinals, the CREATE TABLE column list, the bind indexes (ordinal plus one) and the cursor
 * offsets all share one column order. A new column must go in the same position in all four.
 */
package com.zalvetia.taobusticket.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.zalvetia.taobusticket.greendao.entity.OpCityEntity;

/**
 * DAO for table "OP_CITY_ENTITY".
 * Written as greenDAO's generator lays it out (no generator runs in this build): keep it in
 * step with the entity.
 */
public class OpCityEntityDao extends AbstractDao<OpCityEntity, Long> {

    public static final String TABLENAME = "OP_CITY_ENTITY";

    /**
     * Properties of entity OpCityEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key, and each ordinal is also the cursor offset that
         * readEntity reads from.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CityCode = new Property(1, String.class, "cityCode", false, "CITY_CODE");
        public final static Property DistrictInfo = new Property(2, String.class, "districtInfo", false, "DISTRICT_INFO");
    }


    public OpCityEntityDao(DaoConfig config) {
        super(config);
    }

    public OpCityEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite assign the key when an entity is inserted with a null
        // id; the two TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"OP_CITY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CITY_CODE\" TEXT," + // 1: cityCode
                "\"DISTRICT_INFO\" TEXT);"); // 2: districtInfo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OP_CITY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OpCityEntity entity) {
        // Clearing first matters because the statement is reused. A null field skips its bind
        // call, and without the clear the previous entity's value would stay bound at that index
        // instead of NULL.
        stmt.clearBindings();

        // Bind indexes are one-based, so id goes to 1, cityCode to 2 and districtInfo to 3,
        // matching cursor offsets 0 to 2 in readEntity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(2, cityCode);
        }

        String districtInfo = entity.getDistrictInfo();
        if (districtInfo != null) {
            stmt.bindString(3, districtInfo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OpCityEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(2, cityCode);
        }

        String districtInfo = entity.getDistrictInfo();
        if (districtInfo != null) {
            stmt.bindString(3, districtInfo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. A NULL _id returns null rather
        // than the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OpCityEntity readEntity(Cursor cursor, int offset) {
        // Each column is checked for NULL before reading, because getLong and getString alone
        // cannot tell an absent value apart, and the entity must keep null for it.
        OpCityEntity entity = new OpCityEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cityCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // districtInfo
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OpCityEntity entity, int offset) {
        // Fills an existing entity in place from the same offsets, so an object already held can
        // be refreshed without creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDistrictInfo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(OpCityEntity entity, long rowId) {
        // Receives the row id SQLite generated, so an entity inserted with a null id, as
        // CityPickerActivity does, gets its key set.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OpCityEntity entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OpCityEntity entity) {
        // Unlike getKey this dereferences entity, so it must not be null; an entity whose id is
        // null reports no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
