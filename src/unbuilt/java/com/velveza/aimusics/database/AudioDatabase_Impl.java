package com.velveza.aimusics.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.AudioDao;
import unnamed.ConfigStateFlow;
import unnamed.Continuations;
import unnamed.DaoFactory;
import unnamed.EmptyList2;
import unnamed.InvalidationTracker;
import unnamed.OpenHelper;
import unnamed.Reflection;
import unnamed.RoomSchemaDelegate;

public final class AudioDatabase_Impl extends AudioDatabase {
    /**
     * The DAO is built once, on the first call to audioDao(), and then reused.
     */
    public final ConfigStateFlow audioDaoLazy = Continuations.lazy(new DaoFactory(2, this));

   @Override
   public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
      // No auto-migrations are declared.
      return new ArrayList();
   }

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      LinkedHashMap shadowTablesMap = new LinkedHashMap();
      LinkedHashMap viewTables = new LinkedHashMap();
      // These are the tables whose changes are tracked for invalidation. A new table has to be
      // listed here to be observed.
      return new InvalidationTracker(this, shadowTablesMap, viewTables, new String[]{"table_audioInfo", "table_playlistInfo", "table_playlist_audio_relationship", "table_downloadInfo", "table_sharelink"});
   }

   @Override
   public final OpenHelper createOpenHelper() {
      return new RoomSchemaDelegate(this);
   }

   @Override
   public final Set getRequiredAutoMigrationSpecs() {
      return new LinkedHashSet();
   }

   @Override
   public final LinkedHashMap getTypeConverters() {
      LinkedHashMap typeConverters = new LinkedHashMap();
      // Maps AudioDao to EmptyList2.INSTANCE in the type-converter table.
      typeConverters.put(Reflection.kotlinClass(AudioDao.class), EmptyList2.INSTANCE);
      return typeConverters;
   }

   @Override
   public final AudioDao audioDao() {
      return (AudioDao)this.audioDaoLazy.getValue();
   }
}
