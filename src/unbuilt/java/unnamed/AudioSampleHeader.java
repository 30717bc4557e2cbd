/*
 * Extends PayloadReader with a fixed table of four sample rates, from 5512 to 44100, plus a
 * changeable rate index and two flags.
 */
package unnamed;

public final class AudioSampleHeader extends PayloadReader {
   public static final int[] sampleRates;
   public int sampleRateIndex;
   public boolean hasFlagA;
   public boolean hasFlagB;

   public AudioSampleHeader(Object output) {
      super(output);
   }

   static {
      int[] rates = new int[]{5512, 11025, 22050, 44100};
      sampleRates = rates;
   }
}
