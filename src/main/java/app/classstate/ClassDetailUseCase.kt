/*
 * Holds a classroom repository reference and declares no behavior.
 */
package app.classstate

import app.classroom.ClassroomRepository

class ClassDetailUseCase(val repository: ClassroomRepository)
