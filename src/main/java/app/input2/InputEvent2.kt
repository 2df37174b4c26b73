package app.input2

/** Base of the converted events, MouseEvent and KeyboardEvent. */
abstract class InputEvent2
