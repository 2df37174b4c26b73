/*
 * Wraps a ScreenShareDataSource, held in a private constructor property.
 */
package app.screenshare

import room.ScreenShareDataSource

class ScreenShareHolder(
    private val screenShareRepository: ScreenShareDataSource
)
