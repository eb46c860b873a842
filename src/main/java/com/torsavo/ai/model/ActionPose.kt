package com.torsavo.ai.model

import unnamed.PoseAction

/**
 * A Pose with an action label that starts as PoseAction.UNKNOWN.
 */
class ActionPose : Pose() {
    var action = PoseAction.UNKNOWN
}
