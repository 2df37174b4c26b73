package app.screenshare

import room.ScreenShareDataSource

/** Connects to the room through its data source (see ScreenShareRoomManager.connectToRoom). */
class ScreenShareStarter(val liveKitRoomManager: ScreenShareDataSource)
