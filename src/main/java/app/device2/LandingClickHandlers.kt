package app.device2

/**
 * Opens a class from the landing list with the `room_details` route's arguments: id,
 * participation code, name, icon id and icon colour.
 */
typealias ClassItemClickHandler = (classId: String, participationCode: String, className: String, iconId: Int, iconColor: Int) -> Unit

/** A click without arguments, such as the landing menu's "join class". */
typealias ComposableSlot = () -> Unit
