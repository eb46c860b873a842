/*
 * Job node that, once invoked, resumes the stored Unit continuation normally, whatever the
 * completion cause.
 */
package unnamed

/**
 * 私有类，作为父Job与子Continuation的连接节点
 */
private class ResumeUnitCancelHandler(
        job: Job,
        private val continuation: Continuation<Unit>
) : JobNode<Job>(job) {

    override fun invoke(cause: Throwable?) {
        // 以正常模式恢复协程的执行，继续挂起点后的逻辑
        // 而不是恢复协程的异常（所以不调用 resumeWithException 恢复异常）
        continuation.resume(Unit)
    }
}
