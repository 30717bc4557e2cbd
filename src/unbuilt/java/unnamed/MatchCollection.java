/*
 * Presents one of three sources as a read-only collection, with each operation switching on kind
 * to reach that source. For matcher groups the count is groupCount() + 1, so group 0, the whole
 * match, is included: a pattern with two groups gives 3. Such a collection is never empty, and its
 * iterator walks indices from 0 up to that count minus one. The other two kinds pass size,
 * membership and iteration on to the source object.
 */
package unnamed;

import java.util.Iterator;
import java.util.regex.Matcher;

// A read-only collection view whose backing source is chosen by kind:
// 0 = regex match groups, 1 = map values, otherwise = set elements.
public final class MatchCollection extends x {
    public final int kind;
    public final Object source;

    public MatchCollection(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final int a() {
        switch (kind) {
            case 0:
                return ((Matcher) ((ItemAutoMenuBinding) source).j).groupCount() + 1;
            case 1:
                return ((NodeMapView) source).c();
            default:
                return ((ed3) source).c();
        }
    }

    public tf2 getGroup(int i) {
        // Builds one entry from group i's text and a range made from its start and end offsets. It
        // returns null when the range's j field is negative; Matcher.start and end return -1 for a
        // group that took no part in the match.
        Matcher matcher = (Matcher) ((ItemAutoMenuBinding) source).j;
        ft1 range = ix.V(matcher.start(i), matcher.end(i));
        if (range.j >= 0) {
            String group = matcher.group(i);
            xt1.A(group, "group(...)");
            return new tf2(group, range);
        }
        return null;
    }

    @Override
    public final boolean contains(Object obj) {
        switch (kind) {
            case 0:
                // A non-null object of any other type never matches; null falls through to the
                // superclass check.
                if (obj == null ? false : !(obj instanceof tf2)) {
                    return false;
                }
                return super.contains((tf2) obj);
            case 1:
                return ((NodeMapView) source).containsValue(obj);
            default:
                return ((ed3) source).containsValue(obj);
        }
    }

    @Override
    public boolean isEmpty() {
        switch (kind) {
            case 0:
                // The count always includes group 0, so this kind is never empty.
                return false;
            default:
                return super.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0:
                Object rangeConstant = ft1.m;
                // The index bounds are 0 and a() - 1, one index per entry counted by a().
                ft1 indices = new ft1(0, a() - 1, 1);
                b70 sequence = new b70(0, indices);
                nz4 groupIterator = new nz4(new xo0(sequence, new w(10, this), 2));
                return groupIterator;
            case 1:
                m05 node = ((NodeMapView) source).node;
                xt1.B(node, "node");
                // Each tree branch passes its root node together with an array of eight iterator
                // objects, created in advance.
                o05[] valueIterators = new o05[8];
                for (int i = 0; i < 8; i++) {
                    valueIterators[i] = new ArrayMapIterator(2);
                }
                qd3 mapIterator = new qd3(node, valueIterators);
                return mapIterator;
            default:
                n05 setNode = ((ed3) source).j;
                o05[] nodeIterators = new o05[8];
                for (int i2 = 0; i2 < 8; i2++) {
                    nodeIterators[i2] = new q05(2);
                }
                rd3 setIterator = new rd3(setNode, nodeIterators);
                return setIterator;
        }
    }
}
