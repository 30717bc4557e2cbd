/*
 * Declares lookup of a File by CacheKey and storing under a CacheKey with a given
 * ItemAutoMenuBinding7.
 */
package unnamed;

import java.io.File;

public interface CacheFileProvider {
  File getFile(CacheKey key);

  void store(CacheKey key, ItemAutoMenuBinding7 writer);
}
