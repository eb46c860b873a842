package unnamed

/**
 * 异常回调。
 * 参数 [Throwable]
 * 返回参数 [Unit]
 */
abstract class ThrowableCallback: (Throwable) -> Unit {

    /**
     * Subclasses must provide both handle and the function type's invoke, which stays abstract
     * here.
     */
    abstract fun handle(throwable: Throwable)
}
