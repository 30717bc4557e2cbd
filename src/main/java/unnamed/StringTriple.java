/*
 * Immutable triple of strings. Equality compares all three fields in a null-tolerant way through
 * Util.areEqual and requires the exact same class.
 */
package unnamed;

import com.google.android.exoplayer2.util.Util;

public final class StringTriple {

    public final String first;

    public StringTriple(String first, String second, String third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final String second;

    public final String third;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || StringTriple.class != obj.getClass()) {
            return false;
        }

        StringTriple other = (StringTriple) obj;

        return Util.areEqual(this.first, other.first) &&
                Util.areEqual(this.second, other.second) &&
                Util.areEqual(this.third, other.third);
    }

    /**
     * Combines the fields as 31 * (31 * hash(first) + hash(second)) + hash(third), where a null
     * second or third counts as 0. Example: first "a", second and third null gives 31 * 97 = 3007,
     * then 31 * 3007 = 93217.
     */
    public int hashCode() {
        final int prime = 31;
        int result = prime * this.first.hashCode();
        result = prime * (result + (this.second == null ? 0 : this.second.hashCode()));
        return result + (this.third == null ? 0 : this.third.hashCode());
    }
}
