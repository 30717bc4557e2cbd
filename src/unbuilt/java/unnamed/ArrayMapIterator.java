/*
 * Walks a flat array of alternating key and value slots, advancing two slots per call. The kind
 * field chooses whether each step yields a TaggedPair of key and value, the key alone, or the
 * value alone.
 */
package unnamed;

public final class ArrayMapIterator extends PairArrayIterator {

    public final int kind;

    public ArrayMapIterator(int i) {
        super(0);
        this.kind = i;
    }

    @Override
    public Object next() {
        // For example, with index at 2, kind 0 returns a pair of items[2] and items[3]. Kind 1
        // returns items[2], and any other kind returns items[3]. In each case index moves to 4.
        switch (this.kind){
            case 0:{
                int i = this.index;
                this.index += 2;
                Object[] objArr = this.items;
                return new TaggedPair(1, objArr[i], objArr[i + 1]);
            }
            case 1:{
                int i = this.index;
                this.index += 2;
                return this.items[i];
            }
            default:{
                int i = this.index;
                this.index += 2;
                return this.items[i + 1];
            }
        }
    }
}
