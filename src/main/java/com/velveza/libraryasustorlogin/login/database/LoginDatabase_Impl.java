/*
 * Gives Room the concrete parts of LoginDatabase: one watched table, the shared RoomSchemaDelegate
 * and a single DAO that is built lazily. DaoFactory with 3 builds the object that loginInfoDao
 * casts to DataLoader. The Lazy keeps that object, so every call after the first returns the same
 * DAO.
 */
package com.velveza.libraryasustorlogin.login.database;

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

import unnamed.DataLoader;
import unnamed.DaoFactory;
import unnamed.RoomSchemaDelegate;

/**
 * The LoginDatabase that Room builds: its schema is RoomSchemaDelegate's, and each DAO is built once, on
 * first use.
 */
public final class LoginDatabase_Impl extends LoginDatabase {
   /**
    * Uses the same kotlin lazy as the newer database, so the DAO is built only once even when
    * threads race on the first call.
    */
   public final Lazy loginInfoDaoLazy = LazyKt.lazy(new DaoFactory(3, this));

   @Override
   public final List getAutoMigrations(Map autoMigrationSpecs) {
      return new ArrayList();
   }

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      // Only table_loginInfo is watched, so only writes to it notify this database's observers.
      return new InvalidationTracker(this, new LinkedHashMap(), new LinkedHashMap(), "table_loginInfo");
   }

   @Override
   public final RoomOpenDelegate createOpenDelegate() {
      return new RoomSchemaDelegate(this);
   }

   @Override
   public final void clearAllTables() {
      // Deletes every row of table_loginInfo but keeps the table, with no foreign-key handling.
      super.performClear(false, "table_loginInfo");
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
      // DataLoader maps to an empty list because it needs no type converters.
      typeConverters.put(Reflection.getOrCreateKotlinClass(DataLoader.class), CollectionsKt.emptyList());
      return typeConverters;
   }

   @Override
   public final DataLoader loginInfoDao() {
      return (DataLoader) this.loginInfoDaoLazy.getValue();
   }
}
