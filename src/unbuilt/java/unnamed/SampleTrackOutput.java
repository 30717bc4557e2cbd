/*
 * Callbacks an extractor drives for one track: format data, sample metadata and data, flush and
 * end of stream.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;

public interface SampleTrackOutput {
   void onFormat(ParsableBytes data) throws ParserException;

   void onEndOfStream();

   void onFlush();

   void onSampleMetadata(long time, int flags);

   void onSampleData(ExtractorSink sink, TrackIds trackIds);
}
