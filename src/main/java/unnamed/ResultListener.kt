package unnamed

/**
 * 结果侦听器
 */
interface ResultListener {
    /**
     * 当结果出现时
     * @param action ActionType
     * @param result Result
     */
    fun onResult(action: PoseAction, result: ActionCheckEngine.State)
}
