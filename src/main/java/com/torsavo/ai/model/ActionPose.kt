package com.torsavo.ai.model

import unnamed.Action

/**
 * A Pose tagged with an action, which defaults to UNKNOWN.
 */
class ActionPose : Pose() {
    var action = Action.UNKNOWN
}
