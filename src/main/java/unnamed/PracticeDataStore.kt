/*
 * Holds one process-wide slot. put overwrites any earlier detail, and get returns the last one
 * put, or null before any put or after remove. A detail therefore outlives the screens that use it
 * until remove or the next put.
 */
package unnamed

import com.torsavo.cloudlearning.data.model.bean.PracticeDetailResponse

/**
 * The lesson's practice detail, handed from the homework detail screen (put) to the practice screen
 * and its dialogs (get), which are opened with an empty bundle.
 */
object PracticeDataStore {
    private var practiceDetail: PracticeDetailResponse? = null

    fun put(detail: PracticeDetailResponse?) {
        practiceDetail = detail
    }

    fun get(): PracticeDetailResponse? = practiceDetail

    fun remove() {
        practiceDetail = null
    }
}
