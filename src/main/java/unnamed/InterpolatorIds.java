/*
 * Holds integer resource IDs for two interpolators as constants.
 */
package unnamed;

public abstract class InterpolatorIds
{
	public static final int mr_fast_out_slow_in = 2131492878;
	public static final int mr_linear_out_slow_in = 2131492879;
}
