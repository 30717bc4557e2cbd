/*
 * Paging event for a static list with no items. Every instance equals every other and shares one
 * hash code.
 */
package unnamed;

public final class EmptyStaticList extends PagingEvent {
    @Override // unnamed.PagingEvent
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EmptyStaticList)) {
            return false;
        }
        if (!EmptyList2.INSTANCE.equals(EmptyList2.INSTANCE)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The constant 961 keeps hashCode consistent with equals, which accepts any
        // EmptyStaticList.
        return 31 * 31;
    }

    public final String toString() {
        EmptyList2 emptyList2 = EmptyList2.INSTANCE;
        // First and last item come from lookups on the empty list, and sourceLoadStates is printed
        // as null.
        return StringUtils.trimMargin("PageEvent.StaticList with 0 items (\n                    |   first item: " + CollectionUtil.firstOrNull(emptyList2) + "\n                    |   last item: " + CollectionUtil.lastOrNull(emptyList2) + "\n                    |   sourceLoadStates: null\n                    |)");
    }
}
