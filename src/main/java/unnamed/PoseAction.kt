/*
 * Constants only; declaration order fixes each ordinal, with UNKNOWN at 0.
 */
package unnamed

/**
 * The action a reference pose stands for (ActionPose.action); a pose check reports the matched one.
 */
enum class PoseAction {
    UNKNOWN, READY, CANCEL, CONFIRM, FINISH
}
