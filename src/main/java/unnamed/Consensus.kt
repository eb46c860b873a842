/*
 * Lets threads race to settle one decision per object and keeps the first one written. apply
 * prepares a value and offers it through decide only while _consensus still holds the noDecision
 * sentinel. decide uses compare-and-set, so one offer replaces the sentinel and callers that lose
 * the race get the stored value instead. Subclasses supply prepare and completeWith.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

private val consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(
    Consensus::class.java,
    Any::class.java,
    "_consensus"
)

internal abstract class Consensus<T> : SortableItem() {

    @Volatile
    @JvmField
    var _consensus: Any? = ResultSentinels.noDecision

    override fun getNode(): Consensus<*> = this

    open fun getDelay(): Long = 0

    override fun apply(data: Any?): Any? {
        // 如果尚未决定，就需要制定
        val decision = _consensus.let { d ->
            if (d === ResultSentinels.noDecision) {
                decide(prepare(data as T))
            } else {
                d
            }
        }

        // 继续完成操作
        @Suppress("UNCHECKED_CAST")
        completeWith(data as T, decision)

        return decision
    }

    /**
     * 决策。如果已经有其他线程做出了决定，该方法返回{@link #_consensus}，否则将给定的结果提交为决定。
     */
    fun decide(decision: Any?): Any? {
        // The sentinel cannot be offered, because storing it would look as if nothing had been
        // decided.
        if (DebugMode.assertionsEnabled() && decision === ResultSentinels.noDecision) {
            throw AssertionError()
        }
        return _consensus.let {
            // 如果已经有人做出了决定
            if (it !== ResultSentinels.noDecision) {
                // 返回已经做出的决定
                it
            } else {
                // 如果没有人做出决定 尝试更新
                if (consensusUpdater.compareAndSet(
                        this@Consensus,
                        ResultSentinels.noDecision,
                        decision
                    )
                ) {
                    // 如果成功更新 则返回给定的决定
                    decision
                } else {
                    // 如果无法写入 返回已经决定的_consensus
                    _consensus
                }
            }
        }
    }

    /**
     * 为决定准备结果。
     * @return 返回的值将发送给decide
     */
    abstract fun prepare(data: T): Any?

    /**
     * 决定后完成处理。
     * @param consensus 返回由{@link #decide}返回的值
     */
    abstract fun completeWith(data: T, consensus: Any?)
}
