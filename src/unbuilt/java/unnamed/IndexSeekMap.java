/*
 * Gives a seekable timeline over a PageSeeker: it maps a time to a byte position by linear
 * interpolation across the payload range, and derives duration from the granule count and the
 * sample rate.
 */
package unnamed;

import java.math.BigInteger;

public final class IndexSeekMap implements PlaybackTimeline {
   public final PageSeeker timeline;


   @Override
   public final boolean isSeekable() {
      return true;
   }

   public IndexSeekMap(PageSeeker timeline) {
      this.timeline = timeline;
   }

   @Override
   public final RangePair getSeekPoints(long timeUs) {
      PageSeeker timeline = this.timeline;
      long granule = timeline.reader.sampleRate * timeUs / 1000000L;
      long payloadStart = timeline.payloadStart;
      BigInteger granuleValue = BigInteger.valueOf(granule);
      long payloadEnd = timeline.payloadEnd;
      // Example: rate 48000 and 2000000 µs give granule 96000; with a payload span of 1000000
      // bytes starting at 1000 and 960000 total granules, 96000*1000000/960000 is 100000, plus
      // 1000, minus 30000, giving 71000. BigInteger keeps the product from overflowing long, and
      // totalGranules must be nonzero or the divide throws.
      long position = MathUtils.clamp(granuleValue.multiply(BigInteger.valueOf(payloadEnd - payloadStart))
            .divide(BigInteger.valueOf(timeline.totalGranules)).longValue() + payloadStart
            - 30000L, timeline.payloadStart, payloadEnd - 1L);
      SeekTarget target = new SeekTarget(timeUs, position);
      return new RangePair(target, target);
   }

   @Override
   public final long getDurationUs() {
      PageSeeker timeline = this.timeline;
      // Example: 960000 granules at 48000 per second give 20000000 µs.
      return timeline.totalGranules * 1000000L / timeline.reader.sampleRate;
   }
}
