/*
 * Maps TestBean objects to rows of the TEST_BEAN table, whose column 0 is the autoincrement _id
 * key and column 1 the nullable TEST_STR text. DaoMaster uses the static createTable and dropTable
 * to build the schema. The instance methods are hooks AbstractDao calls: bindValues fills
 * statements, readKey and readEntity turn cursor rows back into keys and beans, and
 * updateKeyAfterInsert writes the new row id into the bean.
 */
package com.bravevo.meihaoapp.utils.greenDao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bravevo.meihaoapp.bean.TestBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEST_BEAN".
 */
public class TestBeanDao extends AbstractDao<TestBean, Long> {

    public static final String TABLENAME = "TEST_BEAN";

    /**
     * Properties of entity TestBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal 0 must match the column order in createTable and the cursor offsets read
         * below; true marks the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TestStr = new Property(1, String.class, "testStr", false, "TEST_STR");
    }


    public TestBeanDao(DaoConfig config) {
        super(config);
    }

    public TestBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Builds the table from two columns; their order here fixes the bind indexes 1 and 2 and
        // the cursor offsets 0 and 1 used below.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TEST_STR\" TEXT);"); // 1: testStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEST_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TestBean entity) {
        // Without clearBindings, a field skipped below for being null would keep whatever value
        // was bound last; a cleared slot binds as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so the INTEGER PRIMARY KEY AUTOINCREMENT column receives
            // NULL and SQLite assigns the next row id.
            stmt.bindLong(1, id);
        }
 
        String testStr = entity.getTestStr();
        if (testStr != null) {
            stmt.bindString(2, testStr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TestBean entity) {
        // Same binding as the DatabaseStatement overload; if a column is added or reordered, both
        // overloads must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String testStr = entity.getTestStr();
        if (testStr != null) {
            stmt.bindString(2, testStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checked with isNull first so a NULL _id becomes a null key instead of a number, since
        // getLong has no null result.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TestBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, e.g. with offset 3 the id is
        // read from column 3 and testStr from column 4.
        TestBean entity = new TestBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // testStr
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TestBean entity, int offset) {
        // Refreshes an existing bean in place from the row, using the same offset rule and null
        // handling as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTestStr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TestBean entity, long rowId) {
        // For a table with INTEGER PRIMARY KEY, SQLite's rowid is the _id value, so after this the
        // bean holds its real key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TestBean entity) {
        // Returns null both for a null entity and for a bean that has no id yet.
        return entity!=null?entity.getId():null;
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(TestBean entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
