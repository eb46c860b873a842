/*
 * Carries one background music command in cmd, meant to be one of the four CMD constants.
 */
package com.torsavo.cloudlearning.data.model.bean

class BackgroundMusicControl(var cmd: Int) {
        companion object{
            const val CMD_PLAY = 0
            const val CMD_RESUME = 1
            const val CMD_PAUSE = 2
            const val CMD_STOP = 3
        }
}
