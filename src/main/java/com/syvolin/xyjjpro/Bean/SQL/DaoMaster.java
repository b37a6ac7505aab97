/*
 * Sets up the SQLite schema for eleven entity tables and hands out sessions over it.
 * createAllTables and dropAllTables run each DAO's table statement, the helpers call them when the
 * platform opens a database file at version 40, and the constructor registers every DAO class so
 * that newSession can build a DaoSession from the resulting config map. newDevSession chains these
 * steps: open a writable database through DevOpenHelper, wrap it in a master, then open a session.
 */
package com.syvolin.xyjjpro.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 40): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both the open helper and the superclass; raising it makes an existing database
     * file at a lower version go through onUpgrade the next time it is opened.
     */
    public static final int SCHEMA_VERSION = 40;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // A table added here must also be added to dropAllTables and to the constructor's
        // registrations, or it is never dropped on upgrade or never reachable from a session.
        LogBeanDao.createTable(db, ifNotExists);
        RemoteDevBeanDao.createTable(db, ifNotExists);
        AutoBeanDao.createTable(db, ifNotExists);
        GroupBeanDao.createTable(db, ifNotExists);
        FriendBeanDao.createTable(db, ifNotExists);
        ShareBeanDao.createTable(db, ifNotExists);
        VibraryBeanDao.createTable(db, ifNotExists);
        SearchBeanDao.createTable(db, ifNotExists);
        RemoteGroupBeanDao.createTable(db, ifNotExists);
        NoticBeanDao.createTable(db, ifNotExists);
        FileBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        LogBeanDao.dropTable(db, ifExists);
        RemoteDevBeanDao.dropTable(db, ifExists);
        AutoBeanDao.dropTable(db, ifExists);
        GroupBeanDao.dropTable(db, ifExists);
        FriendBeanDao.dropTable(db, ifExists);
        ShareBeanDao.dropTable(db, ifExists);
        VibraryBeanDao.dropTable(db, ifExists);
        SearchBeanDao.dropTable(db, ifExists);
        RemoteGroupBeanDao.dropTable(db, ifExists);
        NoticBeanDao.dropTable(db, ifExists);
        FileBeanDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Runs only for a file with no schema version yet, so tables are created without IF
            // NOT EXISTS; an existing table of the same name would make the statement fail.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true because an older schema may lack some of these tables; the onCreate
            // call that follows rebuilds all of them empty at the new version, so rows stored
            // before the upgrade are not kept.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file, and that is when onCreate or onUpgrade runs.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // These registrations fill daoConfigMap, which DaoSession looks up by DAO class; a class
        // left out here makes the session constructor throw a NullPointerException on its clone
        // call.
        registerDaoClass(LogBeanDao.class);
        registerDaoClass(RemoteDevBeanDao.class);
        registerDaoClass(AutoBeanDao.class);
        registerDaoClass(GroupBeanDao.class);
        registerDaoClass(FriendBeanDao.class);
        registerDaoClass(ShareBeanDao.class);
        registerDaoClass(VibraryBeanDao.class);
        registerDaoClass(SearchBeanDao.class);
        registerDaoClass(RemoteGroupBeanDao.class);
        registerDaoClass(NoticBeanDao.class);
        registerDaoClass(FileBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Defaults to a session-wide identity scope, so loading the same key twice in one session
        // returns the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
