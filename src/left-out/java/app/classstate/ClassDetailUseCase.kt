package app.classstate

import app.classroom.ClassroomRepository

/**
 * Only holds a ClassroomRepository; it declares no members of its own.
 */
class ClassDetailUseCase(private val classDetailRepository: ClassroomRepository)
