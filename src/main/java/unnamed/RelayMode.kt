package unnamed

/** What the relay notice tells about: the relay itself, or a feature the relay limits. */
enum class RelayMode { DEFAULT, RELAY, LOGIN }
