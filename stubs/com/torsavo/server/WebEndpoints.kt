// The web pages' part of the backend replacement (see SchoolServer): the agreements that the login and settings
// screens open in the app's web view, served under web/ as small HTML pages of the school.
package com.torsavo.server

import okhttp3.mockwebserver.MockResponse

/** The agreement pages under web/, by name: their titles. */
private val agreementTitles = mapOf(
    "user-agreement" to "用户协议",
    "privacy-agreement" to "隐私政策",
    "children-privacy" to "儿童隐私保护政策",
    "agreement" to "用户协议及隐私政策"
)

/** Serves the web pages; null for a path outside web/. */
fun SchoolServer.webEndpoints(path: String): MockResponse? {
    if (!path.startsWith("web/")) return null
    val title = agreementTitles[path.removePrefix("web/")] ?: return MockResponse().setResponseCode(404)
    return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head>" +
            "<body><h1>$school$title</h1><p>本${title}适用于${school}家长端应用。</p></body></html>"
    )
}
