/*
 * Each row entry occupies one slot in three same-length arrays, and nextIndices chains the used
 * slots in ascending variable id starting from head. add accumulates into an entry, put overwrites
 * it and remove unlinks it; every insertion or removal also updates the variable's usageCount and,
 * where requested, its row membership. Slots are allocated at tail as an append frontier until the
 * arrays fill. After that, freed slots marked -1 are reused, and when none remain every array is
 * doubled. Variables are found from stored ids through the TableVariable array in cache.third, and
 * positional reads walk the chain, so they take linear time.
 */
package unnamed;

import java.util.Arrays;

// Sparse row of variable values, kept as a linked list sorted by variable id inside parallel arrays.
public final class ValueTable {
    public final ItemAutoMenuBinding cache;
    public final TableRow owner;

    /**
     * size counts the linked entries and bounds every walk; capacity is the array length and
     * starts at 8.
     */
    public int size = 0;
    public int capacity = 8;

    public int[] variableIds = new int[capacity];
    public int[] nextIndices = new int[capacity];
    public float[] values = new float[capacity];

    /**
     * head is the first slot of the chain and is -1 when the row is empty. tail is the last slot
     * handed out by appending. isFull means appending reached the array end, after which freed
     * slots are reused.
     */
    public int head = -1;
    public int tail = -1;
    public boolean isFull = false;

    public ValueTable(TableRow owner, ItemAutoMenuBinding cache) {
        this.owner = owner;
        this.cache = cache;
    }

    public final void add(TableVariable variable, float value, boolean removeFromRow) {
        // Values within 0.001 of zero are treated as zero and are not stored.
        if (value > -0.001F && value < 0.001F) {
            return;
        }
        // Empty row: the entry goes into slot 0 and becomes the whole chain.
        if (head == -1) {
            head = 0;
            values[head] = value;
            variableIds[head] = variable.id;
            nextIndices[head] = -1;
            variable.usageCount++;
            variable.addToRow(owner);
            size++;
            if (!isFull) {
                tail++;
            }
            if (tail >= variableIds.length) {
                isFull = true;
                tail = variableIds.length - 1;
            }
            return;
        }

        int current = head;
        int previous = -1;
        // Walks in id order; previous ends at the last entry with a smaller id, which is the entry
        // a new one is linked after.
        for (int i = 0; current != -1 && i < size; i++, current = nextIndices[current]) {
            int ref = variableIds[current];
            if (ref == variable.id) {
                float value2 = values[current] + value;
                // Example: an entry of 1.0 plus -0.9995 sums to 0.0005, which is snapped to 0, so
                // the entry is unlinked and the variable's usage count drops.
                if (value2 > -0.001F && value2 < 0.001F) {
                    value2 = 0;
                }
                values[current] = value2;
                if (value2 == 0) {
                    if (current == head) {
                        head = nextIndices[current];
                    } else {
                        nextIndices[previous] = nextIndices[current];
                    }
                    if (removeFromRow) {
                        variable.removeFromRow(owner);
                    }
                    if (isFull) {
                        tail = current;
                    }
                    variable.usageCount--;
                    size--;
                }
                return;
            }
            if (ref < variable.id) {
                previous = current;
            }
        }

        // Picks a slot: the next append position, the freed tail slot when full, otherwise the
        // first slot whose id is -1, otherwise new space.
        int index = tail + 1;
        if (isFull) {
            if (variableIds[tail] == -1) {
                index = tail;
            } else {
                index = variableIds.length;
            }
        }
        if (index >= variableIds.length && size < variableIds.length) {
            for (int i = 0; i < variableIds.length; i++) {
                if (variableIds[i] == -1) {
                    index = i;
                    break;
                }
            }
        }
        // Grows all three arrays together. Example: with all 8 slots used, index becomes 8,
        // capacity 16 and tail 7, and the increment below moves tail to 8.
        if (index >= variableIds.length) {
            index = variableIds.length;
            capacity *= 2;
            isFull = false;
            tail = index - 1;
            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }
        variableIds[index] = variable.id;
        values[index] = value;
        // Example: with ids 2 and 5 linked, adding id 3 sets previous to the slot of 2, giving 2,
        // 3, 5. Adding id 1 leaves previous at -1, so id 1 becomes the new head.
        if (previous != -1) {
            nextIndices[index] = nextIndices[previous];
            nextIndices[previous] = index;
        } else {
            nextIndices[index] = head;
            head = index;
        }
        variable.usageCount++;
        variable.addToRow(owner);
        size++;
        if (!isFull) {
            tail++;
        }
        if (tail >= variableIds.length) {
            isFull = true;
            tail = variableIds.length - 1;
        }
    }

    public final void clear() {
        int current = head;
        for (int i = 0; current != -1 && i < size; i++, current = nextIndices[current]) {
            // Ids index the TableVariable array held in cache.third; null entries are skipped.
            TableVariable variable = ((TableVariable[]) cache.third)[variableIds[current]];
            if (variable != null) {
                variable.removeFromRow(owner);
            }
        }
        // Only the chain is reset; array contents and usage counts are left as they are, and the
        // next insertion starts again at slot 0.
        head = -1;
        tail = head;
        isFull = false;
        size = 0;
    }

    public final float getVariableValue(TableVariable variable) {
        int current = head;
        for (int i = 0; current != -1 && i < size; i++, current = nextIndices[current]) {
            if (variableIds[current] == variable.id) {
                return values[current];
            }
        }
        // An absent variable reads as 0, the same as a zero value.
        return 0;
    }

    public final int getSize() {
        return size;
    }

    public final TableVariable getVariableAt(int index) {
        int current = head;
        for (int i = 0; current != -1 && i < size; i++, current = nextIndices[current]) {
            // index counts positions along the id-ordered chain, not array slots; past the end the
            // method returns null.
            if (i == index) {
                return ((TableVariable[]) cache.third)[variableIds[current]];
            }
        }
        return null;
    }

    public final float getValueAt(int index) {
        int current = head;
        for (int i = 0; current != -1 && i < size; i++, current = nextIndices[current]) {
            if (i == index) {
                return values[current];
            }
        }
        return 0;
    }

    public final void put(TableVariable variable, float value) {
        // Unlike add, only an exact zero removes an entry, and that removal always detaches the
        // variable from the row.
        if (value == 0) {
            remove(variable, true);
            return;
        }
        int current = head;
        if (current == -1) {
            head = 0;
            values[head] = value;
            variableIds[head] = variable.id;
            nextIndices[head] = -1;
            variable.usageCount++;
            variable.addToRow(owner);
            size++;
            if (!isFull) {
                tail++;
            }
            if (tail >= variableIds.length) {
                isFull = true;
                tail = variableIds.length - 1;
            }
            return;
        }

        int previous = -1;
        for (int i = 0; current != -1 && i < size; i++, current = nextIndices[current]) {
            int ref = variableIds[current];
            if (ref == variable.id) {
                // An existing entry is overwritten in place, leaving its usage count and row
                // membership unchanged.
                values[current] = value;
                return;
            }
            if (ref < variable.id) {
                previous = current;
            }
        }
        int index = tail + 1;
        if (isFull) {
            if (variableIds[tail] == -1) {
                index = tail;
            } else {
                index = variableIds.length;
            }
        }
        if (index >= variableIds.length && size < variableIds.length) {
            for (int i = 0; i < variableIds.length; i++) {
                if (variableIds[i] == -1) {
                    index = i;
                    break;
                }
            }
        }
        if (index >= variableIds.length) {
            index = variableIds.length;
            capacity *= 2;
            isFull = false;
            tail = index - 1;
            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }
        variableIds[index] = variable.id;
        values[index] = value;
        if (previous != -1) {
            nextIndices[index] = nextIndices[previous];
            nextIndices[previous] = index;
        } else {
            nextIndices[index] = head;
            head = index;
        }
        variable.usageCount++;
        variable.addToRow(owner);
        size++;
        if (!isFull) {
            tail++;
        }
        // Also marks the table full when every slot is in use, so the next insertion looks for
        // freed slots or grows the arrays.
        if (size >= variableIds.length) {
            isFull = true;
        }
        if (tail >= variableIds.length) {
            isFull = true;
            tail = variableIds.length - 1;
        }
    }

    public final float remove(TableVariable variable, boolean removeFromRow) {
        int current = head;
        int previous = -1;
        for (int i = 0; current != -1 && i < size; i++) {
            if (variableIds[current] == variable.id) {
                if (current == head) {
                    head = nextIndices[current];
                } else {
                    nextIndices[previous] = nextIndices[current];
                }
                if (removeFromRow) {
                    variable.removeFromRow(owner);
                }
                variable.usageCount--;
                size--;
                // Marks the slot free for the -1 test in slot allocation; when the table is full,
                // tail moves to this slot so the next insertion picks it.
                variableIds[current] = -1;
                if (isFull) {
                    tail = current;
                }
                // Returns the removed value, or 0 when the variable was not present.
                return values[current];
            }
            previous = current;
            current = nextIndices[current];
        }
        return 0;
    }

    @Override
    public final String toString() {
        String representation = "";
        int current = head;
        for (int i = 0; current != -1 && i < size; i++, current = nextIndices[current]) {
            // Each entry appends its value and then its variable, looked up by id.
            representation = StringUtil.concat(representation, " -> ") + values[current] + " : ";
            representation += ((TableVariable[]) cache.third)[variableIds[current]];
        }
        return representation;
    }
}
