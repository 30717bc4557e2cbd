/*
 * Concrete Room database whose overrides Room calls while building and opening it. The
 * invalidation tracker and clearAllTables name the same four tables. createOpenDelegate hands
 * opening to RoomSchemaDelegate. downloadTaskDao returns the single DownloadTaskDao that
 * DaoFactory makes through a Lazy on first access.
 */
package com.velveza.library.asustorfileaccess.kt.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

import unnamed.DownloadTaskDao;
import unnamed.DaoFactory;
import unnamed.RoomSchemaDelegate;

/**
 * The FileAccessDatabase that Room builds: its schema is RoomSchemaDelegate's, and each DAO is built once, on
 * first use.
 */
public final class FileAccessDatabase_Impl extends FileAccessDatabase {
   /**
    * kotlin's lazy initialises under a lock by default, so concurrent first calls still build only
    * one DAO.
    */
   public final Lazy downloadTaskDaoLazy = LazyKt.lazy(new DaoFactory(4, this));

   @Override
   public final List getAutoMigrations(Map autoMigrationSpecs) {
      // No auto-migrations are declared, so this always returns an empty list.
      return new ArrayList();
   }

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      // Changes to any of these four tables notify observers. A table added to the schema must be
      // listed here too.
      return new InvalidationTracker(this, new LinkedHashMap(), new LinkedHashMap(), "table_upload", "table_download", "table_backup", "table_share");
   }

   @Override
   public final RoomOpenDelegate createOpenDelegate() {
      return new RoomSchemaDelegate(this);
   }

   @Override
   public final void clearAllTables() {
      // This clears the same four tables that the tracker watches.
      super.performClear(false, "table_upload", "table_download", "table_backup", "table_share");
   }

   /** Lets RoomSchemaDelegate start the invalidation tracker when the database opens. */
   public final void internalInitInvalidationTracker(Object connection) {
      super.internalInitInvalidationTracker((SQLiteConnection) connection);
   }

   @Override
   public final Set getRequiredAutoMigrationSpecs() {
      return new LinkedHashSet();
   }

   @Override
   public final LinkedHashMap getRequiredTypeConverterClasses() {
      LinkedHashMap typeConverters = new LinkedHashMap();
      // DownloadTaskDao is mapped to an empty list, so it needs no type converters.
      typeConverters.put(Reflection.getOrCreateKotlinClass(DownloadTaskDao.class), CollectionsKt.emptyList());
      return typeConverters;
   }

   @Override
   public final DownloadTaskDao downloadTaskDao() {
      return (DownloadTaskDao) this.downloadTaskDaoLazy.getValue();
   }
}
