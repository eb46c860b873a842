package unnamed

import okio.Buffer.UnsafeCursor as Cursor
import okio.Source

object SourceCursorHelper {
  /**
   * Cursors are not supported; always returns `null`.
   */
  @JvmStatic
  fun openCursor(source: Source): Cursor? {
    // Callers must handle the null and read the source directly.
    return null
  }
}
