package unnamed

/**
 * Snapshot record holding a Long. assign copies the value of another record of this type, and
 * create returns a copy tagged with the given snapshot id.
 */
internal class LongStateRecord internal constructor(snapshotId: Long, value: Long) : StateRecord(snapshotId) {
    var value: Long = value
        private set

    override fun assign(value: StateRecord) {
        this.value = (value as LongStateRecord).value
    }

    override fun create(snapshotId: Long): StateRecord {
        return LongStateRecord(snapshotId, value)
    }
}
