package interaction

/** An interaction that changes a list of interactions. */
interface ListChange
