/*
 * Matches a model to a fetcher by kind: 0 takes byte arrays, 1 strings starting with data:image, 2
 * files, and any other kind UrlModel. buildLoadData pairs a key for the model with a fetcher built
 * from factory, whose expected type also depends on kind. Width, height and options are only
 * passed on in the UrlModel case, and buildForStream ignores them too.
 */
package unnamed;

import java.io.File;

public class MultiModelLoader implements SourceLoader {
   public final int kind;
   public final Object factory;

   public MultiModelLoader(int kind, Object factory) {
      this.kind = kind;
      this.factory = factory;
   }

   @Override
   public final boolean handles(Object model) {
      switch(this.kind) {
      // Apart from kind 1, every model is accepted, but a model of the wrong type throws
      // ClassCastException at the cast.
      case 0:
         byte[] bytes = (byte[])model;
         return true;
      case 1:
         return model.toString().startsWith("data:image");
      case 2:
         File file = (File)model;
         return true;
      default:
         UrlModel url = (UrlModel)model;
         return true;
      }
   }

   @Override
   public mr2Result buildLoadData(Object model, int width, int height, LoadOptions options) {
      LoadRequest request;
      switch(this.kind) {
      case 0:
         byte[] bytes = (byte[])model;
         request = new LoadRequest(new SourceKey(bytes), new ArrayFetcher(1, bytes, (ByteConverter)this.factory));
         break;
      case 1:
         String dataUrl = model.toString();
         request = new LoadRequest(new SourceKey(model), new LocalFetcher(0, dataUrl, (LoginDbUtil)this.factory));
         break;
      case 2:
         File file = (File)model;
         request = new LoadRequest(new SourceKey(file), new LocalFetcher(1, file, (FileOpener)this.factory));
         break;
      default:
         request = this.buildForStream((UrlModel)model, width, height, options);
      }

      return request;
   }

   public LoadRequest buildForStream(UrlModel url, int width, int height, LoadOptions options) {
      return new LoadRequest(url, new StreamFetcher((CallFactory)this.factory, url));
   }
}
