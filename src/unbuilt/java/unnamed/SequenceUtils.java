/*
 * Turns a StringSequence into a string or a list, each by a single pass over its iterator.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Utility functions for working with sequences.
 */
public abstract class SequenceUtils extends IterableBase
{
    public SequenceUtils()
    {
    }

    /**
     * Puts the separator before every element except the first, because count is incremented
     * before the check. Elements a, b, c with ", " give "a, b, c". The empty appends add no prefix
     * or suffix.
     */
    public static String joinToString(StringSequence sequence, String separator)
    {
        int count = 0;

        Intrinsics.B(sequence, "<this>");

        StringBuilder sb = new StringBuilder();
        sb.append("");

        Iterator iterator = sequence.iterator();
        while (iterator.hasNext())
        {
            Object element = iterator.next();

            if (++count > 1)
                sb.append(separator);

            AppendUtils.appendElement(sb, element, null);
        }

        sb.append("");
        return sb.toString();
    }

    /**
     * Returns EmptyList2.instance for no elements and PlaylistSelection.listOf for exactly one.
     * Otherwise it returns a new ArrayList in iteration order.
     */
    public static List toList(StringSequence sequence)
    {
        Iterator iterator = sequence.iterator();

        if (!iterator.hasNext())
        {
            return EmptyList2.instance;
        }

        Object next = iterator.next();

        if (!iterator.hasNext())
        {
            return PlaylistSelection.listOf(next);
        }

        ArrayList list = new ArrayList();
        list.add(next);
        while (iterator.hasNext())
        {
            list.add(iterator.next());
        }

        return list;
    }
}
