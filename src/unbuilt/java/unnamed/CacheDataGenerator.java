/*
 * Tries to serve a load from the disk cache. For each source key and each resource class that can
 * be decoded and then transcoded to the requested type, it builds a cache key and looks up a file.
 * It then asks that file's model loaders for one whose fetcher has a load path. The cursor fields
 * persist between startNext calls, so a later call resumes where the last one stopped. The fetcher
 * reports back through onDataReady or onLoadFailed, which forward the current key, fetcher and
 * cache key to the callback.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Looks up cached files on disk for the current request and starts a fetch with the first model
 * loader that can handle such a file.
 */
public final class CacheDataGenerator implements DataGenerator, LoadDataCallback {

  public final LoadHelper helper;
  public final FetchCallback callback;

  /**
   * Starts at -1 so that the first increment in startNext selects index 0.
   */
  public int loadPathIndex;
  public SourceKey currentKey;
  public int keyIndex;

  public List modelLoaders;
  public int modelLoaderIndex;
  /**
   * Volatile, so a cancel on another thread sees the latest entry.
   */
  public volatile LoadEntry loadData;

  public File cacheFile;

  public CachedResourceKey cacheKey;

  public CacheDataGenerator(LoadHelper helper, FetchCallback callback) {
    loadPathIndex = -1;
    this.helper = helper;
    this.callback = callback;
  }

  @Override
  public final boolean startNext() {
    boolean started = false;

    List loadDatas = helper.getKeys();
    // With no source keys there is nothing to look up, and false is returned.
    if (loadDatas.isEmpty()) {
      return started;
    }

    // Resource classes for the model are cached in the registry; on a miss they are computed and stored.
    ComponentRegistry registry = helper.context.getRegistry();
    Class modelClass = helper.model.getClass();
    Class requestedResourceClass = helper.resourceClass;
    Class transcodeClass = helper.transcodeClass;
    ObjectPair classCache = registry.resourceClassCache;
    // A single reusable lookup key is taken out of the atomic reference, leaving null there so two
    // threads never fill it at once, and it is put back after the map read. If another thread
    // holds it, a new triple is made.
    ClassTriple lookupKey = (ClassTriple) ((AtomicReference) classCache.second).getAndSet(null);
    if (lookupKey == null) {
      lookupKey = new ClassTriple(modelClass, requestedResourceClass, transcodeClass);
    } else {
      lookupKey.first = modelClass;
      lookupKey.second = requestedResourceClass;
      lookupKey.third = transcodeClass;
    }
    List resourceClasses;
    synchronized ((KeyedMap) classCache.first) {
      resourceClasses = (List) ((KeyedMap) classCache.first).get(lookupKey);
    }
    ((AtomicReference) classCache.second).set(lookupKey);
    // On a miss, every resource class that a decoder makes from any data class the model loads
    // into, and that some transcoder turns into the transcode class, is collected once.
    if (resourceClasses == null) {
      ArrayList found = new ArrayList<>();
      resourceClasses = found;
      ObjectPair loaderRegistry = registry.loaderRegistry;
      ArrayList dataClasses;
      synchronized (loaderRegistry) {
        dataClasses = ((LoaderTable) loaderRegistry.second).getDataClasses(modelClass);
      }
      for (int i = 0; i < dataClasses.size(); i++) {
        Class dataClass = (Class) dataClasses.get(i);
        ArrayList candidates = registry.decoderRegistry.getResourceClasses(dataClass, requestedResourceClass);
        for (int j = 0; j < candidates.size(); j++) {
          Class candidate = (Class) candidates.get(j);
          if (!registry.transcoderRegistry.getTranscodeClasses(candidate, transcodeClass).isEmpty()
              && !found.contains(candidate)) {
            found.add(candidate);
          }
        }
      }
      // The result is stored under a new triple, because the reusable lookup key's fields are
      // overwritten on later lookups.
      ObjectPair cacheToUpdate = registry.resourceClassCache;
      List unmodifiableClasses = Collections.unmodifiableList(resourceClasses);
      synchronized ((KeyedMap) cacheToUpdate.first) {
        ((KeyedMap) cacheToUpdate.first).put(
            new ClassTriple(modelClass, requestedResourceClass, transcodeClass), unmodifiableClasses);
      }
    }

    if (resourceClasses.isEmpty()) {
      // Finding no load path is an error unless a File is wanted; then this generator only reports
      // that it could not start.
      if (!File.class.equals(helper.transcodeClass)) {
        throw new IllegalStateException(
            "Failed to find any load path from "
                + helper.model.getClass()
                + " to "
                + helper.transcodeClass);
      }
      return started;
    }
    // Walks the (key, resource class) pairs with the class index moving fastest until a cache hit
    // yields loaders not yet tried. With 2 keys and 3 classes it tries key 0 with classes 0, 1 and
    // 2, then key 1 with classes 0 to 2, then returns false.
    while (modelLoaders == null || !hasNextModelLoader()) {
      loadPathIndex++;
      if (loadPathIndex >= resourceClasses.size()) {
        keyIndex++;
        if (keyIndex >= loadDatas.size()) {
          return started;
        }
        loadPathIndex = 0;
      }

      SourceKey sourceId = (SourceKey) loadDatas.get(keyIndex);
      Class resourceClass = (Class) resourceClasses.get(loadPathIndex);
      ImageTransformation transformation = helper.getTransformation(resourceClass);

      cacheKey = new CachedResourceKey(helper.context.arrayPool, sourceId, helper.signature, helper.width, helper.height, transformation, resourceClass, helper.options);
      cacheFile = helper.diskCacheProvider.getDiskCache().get(cacheKey);
      // On a miss modelLoaders keeps its old value, so the loop keeps looking.
      if (cacheFile != null) {
        currentKey = sourceId;
        modelLoaders = helper.context.getRegistry().getModelLoaders(cacheFile);
        modelLoaderIndex = 0;
      }
    }

    loadData = null;
    // The index moves on even when a loader builds nothing, so the next call goes on from the next
    // loader. A loader counts only if it builds load data and the helper has a load path for its
    // fetcher's data class.
    while (!started && hasNextModelLoader()) {
      FileLoader modelLoader = (FileLoader) modelLoaders.get(modelLoaderIndex++);
      loadData =
          modelLoader.buildLoadData(
              cacheFile, helper.width, helper.height, helper.options);
      if (loadData != null && helper.getLoadPath(loadData.fetcher.getDataClass()) != null) {
        started = true;
        // At most one fetch starts per call, with this generator as the fetcher's callback.
        loadData.fetcher.loadData(helper.priority, this);
      }
    }

    return started;
  }

  private boolean hasNextModelLoader() {
    // The caller must make sure modelLoaders is not null.
    return modelLoaderIndex < modelLoaders.size();
  }

  @Override
  public final void cancel() {
    // Reading into a local means a concurrent change to loadData cannot take effect between the
    // null check and the cancel.
    LoadEntry local = loadData;
    if (local != null) {
      local.fetcher.cancel();
    }
  }

  @Override
  public final void onDataReady(Object data) {
    callback.onDataFetcherReady(
        currentKey, data, loadData.fetcher, 4, cacheKey);
  }

  @Override
  public final void onLoadFailed(Exception e) {
    callback.onDataFetcherFailed(cacheKey, e, loadData.fetcher, 4);
  }
}
