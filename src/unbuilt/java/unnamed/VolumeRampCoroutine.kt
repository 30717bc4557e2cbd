package unnamed

// Animates a float from 0 towards the value derived from the timestamp, reporting each frame to hc.
suspend fun v64.rampVolume(source: y64, timestamp: Long, sampler: cu3) {
    val mediaTimeSec = source.g(timestamp)
    val frameCallback = hc(sampler, source, this, 2)
    val animationSpec = tf1.e0(7, null)
    val converter = r55.a
    // Each call starts the ramp at zero, never from an earlier value, and moves toward
    // mediaTimeSec.
    val start: Float = 0.0f
    val position = 0.0f
    val velocity = tf(position)
    val animation = pt4(animationSpec, converter, start, mediaTimeSec, velocity)
    val state = rf(converter, start, velocity, 56)
    xt1.m(state, animation, Long.MIN_VALUE, og4(frameCallback))
}
