/*
 * Maps SelectedCityInfo objects to SELECTED_CITY_INFO: an autoincrement _id, nullable NAME, X and
 * Y text columns and a NOT NULL IS_HOME flag. The base greenDAO class calls bindValues to fill
 * insert and update statements, readKey and readEntity to rebuild objects from cursor rows, and
 * updateKeyAfterInsert to store the generated id on the entity. X and Y are kept as text, so
 * whatever string the entity holds is stored and returned unchanged, without parsing.
 */
package com.example.nzkjcdz.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.example.nzkjcdz.ui.site.bean.SelectedCityInfo;

// 按 greenDAO 3.2.2 生成器的格式手写（构建中不运行生成器）
/**
 * DAO for table "SELECTED_CITY_INFO".
*/
public class SelectedCityInfoDao extends AbstractDao<SelectedCityInfo, Long> {

    public static final String TABLENAME = "SELECTED_CITY_INFO";

    /**
     * Properties of entity SelectedCityInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property; ordinal 0 maps to the _id column and is what getKey, hasKey and
         * updateKeyAfterInsert use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Declared as String, so no numeric check happens here; a caller that needs numbers must
         * parse X and Y itself.
         */
        public final static Property X = new Property(2, String.class, "x", false, "X");
        public final static Property Y = new Property(3, String.class, "y", false, "Y");
        /**
         * IS_HOME is the only NOT NULL column besides the key, stored as 0 or 1.
         */
        public final static Property IsHome = new Property(4, boolean.class, "isHome", false, "IS_HOME");
    }


    public SelectedCityInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the bind indexes (one-based) and cursor offsets (zero-based)
        // used in every method below.
        db.execSQL("CREATE TABLE " + constraint + "\"SELECTED_CITY_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"X\" TEXT," + // 2: x
                "\"Y\" TEXT," + // 3: y
                "\"IS_HOME\" INTEGER NOT NULL );"); // 4: isHome
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SELECTED_CITY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SelectedCityInfo entity) {
        // Clearing first matters because statements are reused: a null name, x or y would
        // otherwise keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            // Null strings are skipped, so the cleared binding writes NULL into the column.
            stmt.bindString(2, name);
        }

        String x = entity.getX();
        if (x != null) {
            stmt.bindString(3, x);
        }

        String y = entity.getY();
        if (y != null) {
            stmt.bindString(4, y);
        }
        // Always bound, since the primitive flag can't be null; true binds 1, false binds 0.
        stmt.bindLong(5, entity.getIsHome() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SelectedCityInfo entity) {
        // Same bindings for the platform SQLiteStatement path; the two overloads must stay
        // identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String x = entity.getX();
        if (x != null) {
            stmt.bindString(3, x);
        }

        String y = entity.getY();
        if (y != null) {
            stmt.bindString(4, y);
        }
        stmt.bindLong(5, entity.getIsHome() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset shifts every read when the entity's columns start later in a joined cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SelectedCityInfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; the isNull checks turn NULL columns into null
        // fields, so a city saved without a name reads back with name null.
        SelectedCityInfo entity = new SelectedCityInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // x
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // y
            cursor.getShort(offset + 4) != 0 // isHome
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SelectedCityInfo entity, int offset) {
        // Refreshes an existing object in place, keeping references held by the identity cache
        // current.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setX(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setY(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsHome(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SelectedCityInfo entity, long rowId) {
        // Copies the SQLite row id into the entity so later updates and deletes target the same
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SelectedCityInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SelectedCityInfo entity) {
        // A null entity makes this throw, while getKey returns null for it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
