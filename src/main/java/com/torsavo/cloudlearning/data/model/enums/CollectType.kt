/*
 * Maps each collectable kind, an article or a web address, to an integer code.
 */
package com.torsavo.cloudlearning.data.model.enums

enum class CollectType(val type: Int) {
    Ariticle(0),  //文章
    Url(1); //网址
}
