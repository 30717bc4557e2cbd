package com.velveza.aimusics.database;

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

import unnamed.AudioDao;
import unnamed.DaoFactory;
import unnamed.RoomSchemaDelegate;

/**
 * Supplies the concrete Room database behind AudioDatabase: no auto-migrations, an invalidation
 * tracker and a clear routine over the same five tables, an open delegate that handles the schema,
 * and one DAO built lazily. The table list appears twice, in createInvalidationTracker and in
 * clearAllTables, so adding or renaming a table means editing both places. RoomSchemaDelegate
 * calls internalInitInvalidationTracker when a connection opens.
 */
public final class AudioDatabase_Impl extends AudioDatabase {
    /**
     * The DAO is built on the first audioDao() call and reused after that; the Lazy makes sure
     * each database instance creates it at most once.
     */
    public final Lazy audioDaoLazy = LazyKt.lazy(new DaoFactory(2, this));

   @Override
   public final List getAutoMigrations(Map autoMigrationSpecs) {
      return new ArrayList();
   }

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      LinkedHashMap shadowTablesMap = new LinkedHashMap();
      LinkedHashMap viewTables = new LinkedHashMap();
      // The tracker watches exactly these five tables; both maps are empty, so it has no shadow
      // tables or views to resolve.
      return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[]{"table_audioInfo", "table_playlistInfo", "table_playlist_audio_relationship", "table_downloadInfo", "table_sharelink"});
   }

   @Override
   public final RoomOpenDelegate createOpenDelegate() {
      return new RoomSchemaDelegate(this);
   }

   @Override
   public final void clearAllTables() {
      // Deletes rows from the same five tables that the tracker watches; a table missing from this
      // list would keep its rows.
      super.performClear(false, "table_audioInfo", "table_playlistInfo", "table_playlist_audio_relationship", "table_downloadInfo", "table_sharelink");
   }

   /** Lets RoomSchemaDelegate start the invalidation tracker when the database opens. */
   public final void internalInitInvalidationTracker(Object connection) {
      // Casts the untyped argument, so anything other than a SQLiteConnection throws
      // ClassCastException here.
      super.internalInitInvalidationTracker((SQLiteConnection) connection);
   }

   @Override
   public final Set getRequiredAutoMigrationSpecs() {
      return new LinkedHashSet();
   }

   @Override
   public final LinkedHashMap getRequiredTypeConverterClasses() {
      LinkedHashMap typeConverters = new LinkedHashMap();
      // Maps AudioDao to an empty list in the type-converter table.
      typeConverters.put(Reflection.getOrCreateKotlinClass(AudioDao.class), CollectionsKt.emptyList());
      return typeConverters;
   }

   @Override
   public final AudioDao audioDao() {
      // The cast is needed because the Lazy field has no type argument; the value always comes
      // from the DaoFactory given above.
      return (AudioDao)this.audioDaoLazy.getValue();
   }
}
