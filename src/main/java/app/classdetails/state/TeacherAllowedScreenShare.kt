/*
 * Dialog state value that holds a class id and an operation id.
 */
package app.classdetails.state

data class TeacherAllowedScreenShare(
    val classId: String,
    val operationId: String
) : ClassDetailsDialogState
