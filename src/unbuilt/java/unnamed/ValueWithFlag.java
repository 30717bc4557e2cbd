/*
 * Immutable pairing of a ValueSource with a boolean flag.
 */
package unnamed;

public final class ValueWithFlag {
	public final boolean flag;
	public final ValueSource source;

	public ValueWithFlag(ValueSource valueSource, boolean z) {
		this.source = valueSource;
		this.flag = z;
	}
}
