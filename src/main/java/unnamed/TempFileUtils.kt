/*
 * Forwards to File.createTempFile, which uses ".tmp" for a null suffix and the system temp
 * directory for a null directory.
 */
package unnamed

import java.io.File

object TempFileUtils {
  @JvmStatic
  fun createTempFile(prefix: String, suffix: String?, directory: File?): File {
    return File.createTempFile(prefix, suffix, directory)
  }
}
