/*
 * Holds a nullable group name and a list of untyped, nullable students.
 */
package app.group

data class GroupData(val name: String?, val students: List<Any?>)
