// Stands in for the download options of AwesomeDownloader (not served).
package com.jiang.awesomedownloader.option

class DownloadOption {
    /** Connect and read timeout, in seconds. */
    var timeout: Int = 30
}
