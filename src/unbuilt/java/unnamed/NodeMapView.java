/*
 * Read-only map backed by a HashTrieNode root plus a stored entry count, with keys, entries and
 * values exposed as views that hold this map. Lookups pass the key's hash, with 0 for null, and
 * start at shift 0 from the root.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class NodeMapView extends BaseMap {
    public final HashTrieNode node;
    /**
     * Stored rather than counted, so getSize is constant time; it must match the number of entries
     * under node.
     */
    public final int size;

    /**
     * Shared empty map over the empty node, with size 0.
     */
    public static final NodeMapView EMPTY = new NodeMapView(HashTrieNode.EMPTY, 0);

    public NodeMapView(HashTrieNode node, int size) {
        Intrinsics.checkNotNullParameter(node, "node");
        this.node = node;
        this.size = size;
    }

    @Override
    public final boolean containsKey(Object obj) {
        // A null key hashes to 0, the same as in get, so both look for a null key in the same
        // place.
        return this.node.containsKey(obj != null ? obj.hashCode() : 0, 0, obj);
    }

    @Override
    public final Set getEntries() {
        return new MapSetView(this, 1);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Map)) {
            return false;
        }
        int size = getSize();
        Map map = (Map) obj;
        if (size != map.size()) {
            return false;
        }
        boolean isSameType = map instanceof NodeMapView;
        HashTrieNode thisNode = this.node;
        if (isSameType) {
            return thisNode.equalsWith(((NodeMapView) obj).node, ValueComparators.MAP_VALUE_EQUALS);
        }
        if (map instanceof TrieMapBuilder) {
            return thisNode.equalsWith(((TrieMapBuilder) obj).node, ValueComparators.BUILDER_VALUE_EQUALS);
        }
        return super.equals(obj);
    }

    @Override
    public final Object get(Object obj) {
        return this.node.get(obj != null ? obj.hashCode() : 0, 0, obj);
    }

    @Override
    public final Set getKeys() {
        return new MapSetView(this, 0);
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final Collection getValues() {
        return new MatchCollection(1, this);
    }
}
