package app.statecore

/** The store that each StateHolder creates and owns. */
class StateStore
